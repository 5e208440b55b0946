/*
 * Fetches the current user's info through the helper, and optionally reconciles locally stored
 * platform authorizations with the server's copy before reporting to an optional listener.
 * Reconciling runs only when a user is present and the controller config enables user-info sync.
 * Reconciling stores server usids for platforms not yet authorized locally. It clears local auth
 * and token expiry for platforms the server does not list, and records the login platform when it
 * changed. Any failure while syncing is logged without discarding the fetched info. A missing
 * response reaches the listener as status -102.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.PlatformAccount;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UserCenterInfo;
import com.umeng.socialize.common.SocializeAsyncTask;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.LoginInfoHelper;
import com.umeng.socialize.utils.OAuthHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Task that fetch current login user info
 * 
 * 
 */
class FetchUserTask extends SocializeAsyncTask {
	final SocializeController controller;
	private final Context context;

	private final SocializeHelper helper;

	private final SocializeListeners.FetchUserListener listener;

	FetchUserTask(SocializeController controller, SocializeListeners.FetchUserListener listener,
			SocializeHelper helper, Context context) {
		this.controller = controller;
		this.listener = listener;
		this.helper = helper;
		this.context = context;
	}

	@Override
	protected void onPostExecute(Object result) {
		onUserInfoResult((com.umeng.socialize.net.UserInfoResponse) result);
	}

	@Override
	protected Object doInBackground() {
		return fetchUserInfo();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.listener != null) {
			this.listener.onStart();
		}
	}

	protected com.umeng.socialize.net.UserInfoResponse fetchUserInfo() {
		com.umeng.socialize.net.UserInfoResponse userInfo = null;
		try {
			userInfo = this.helper.getUserInfo(this.context);
			if (userInfo != null) {
				// The inner catch keeps a sync failure from dropping a valid userInfo; only a
				// SocializeException from getUserInfo yields null.
				try {
					if (userInfo.user != null && this.controller.getConfig().isSyncUserInfo()) {
						this.syncPlatforms(this.context, userInfo.user);
					}
				} catch (Exception e) {
					Log.w(SocializeController.TAG, "Sync user center failed..", e);
				}
			}
		} catch (SocializeException e) {
			Log.e(SocializeController.TAG, e.toString());
		}
		return userInfo;
	}

	private void syncPlatforms(Context context, UserCenterInfo ui) {

		if (ui.accounts != null) {
			// data from server
			Map location = OAuthHelper
					.getAuthenticatedPlatform(context);
			// Each account has its own try, so one malformed account is logged and the loop
			// continues with the next.
			for (PlatformAccount qqp : (List<PlatformAccount>) ui.accounts) {
				try {
					if (!TextUtils.isEmpty(qqp.getUsid())) {
						SHARE_MEDIA media = SHARE_MEDIA.convertToEmun(qqp
								.getPlatform());
						if (media != null
								&& !OAuthHelper.isAuthenticated(context, media)) {
							// A usid is written only when the platform is not already
							// authenticated locally, so existing local authorization is never
							// overwritten.
							OAuthHelper.setUsid(context, media, qqp.getUsid());
						}
						if (media != null && location.containsKey(media)) {
							location.remove(media);
						}
					}
				} catch (Exception e) {
					Log.w(SocializeController.TAG, "Sync user center failed..", e);
				}
			}

			// Leftover platforms have no matching server account, so both their stored
			// authorization and token expiry are removed.
			if (location.size() > 0) {
				// data from clients
				for (SHARE_MEDIA media : (Set<SHARE_MEDIA>) location.keySet()) {
					OAuthHelper.remove(context, media);
					OAuthHelper.removeTokenExpiresIn(context, media);
				}
			}

		}

		if (ui.loginAccount != null) {
			SHARE_MEDIA media = SHARE_MEDIA.convertToEmun(ui.loginAccount.getPlatform());

			boolean flag = false;

			// The login platform is saved when no platform login exists yet or when it differs
			// from the saved one, for example saved SINA with server QQ saves QQ. A null media on
			// first login makes toString throw, which fetchUserInfo catches and logs.
			if (LoginInfoHelper.isPlatformLogin(context)) {
				// has login bfore
				SHARE_MEDIA old = LoginInfoHelper.getLoginInfo(context);

				if (media != null && media != old) { // login from
														// another
														// platform
					flag = true;
				} else {
					flag = false;
				}
			} else {
				// the first login through this sdk
				flag = true;
			}

			if (flag) {
				LoginInfoHelper.saveLoginInfo(context, media.toString());
			}
		}
	}

	protected void onUserInfoResult(com.umeng.socialize.net.UserInfoResponse result) {
		super.onPostExecute(result);
		if (this.listener != null) {
			if (result != null) {
				this.listener.onComplete(result.stCode, result.user);
			} else {
				this.listener.onComplete(-102, null);
			}
		}
	}
}
