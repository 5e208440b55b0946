/*
 * Runs a friend-list fetch for one platform and target URL through the helper, then reports the
 * outcome to an optional listener. The listener's onStart is called in the pre-execute hook and
 * onComplete in the post-execute hook. fetchFriends turns a NullPointerException or
 * SocializeException into a logged error and a null response. onFriendsResult maps a null response
 * to status -102 with no friends.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocializeAsyncTask;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class FetchFriendsTask extends SocializeAsyncTask {

	private final SocializeListeners.FetchFriendsListener listener;

	private final SocializeHelper helper;

	private final Context context;

	private final SHARE_MEDIA media;

	private final String target;

	final SocializeController controller;

	FetchFriendsTask(SocializeController controller,
			SocializeListeners.FetchFriendsListener listener,
			SocializeHelper helper, Context context, SHARE_MEDIA plat,
			String targeturl) {
		this.controller = controller;
		this.listener = listener;
		this.helper = helper;
		this.context = context;
		this.media = plat;
		this.target = targeturl;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast assumes the argument is the object doInBackground returned, which is always the
		// FriendsResponse from fetchFriends, possibly null.
		onFriendsResult((com.umeng.socialize.net.FriendsResponse) result);
	}

	@Override
	protected Object doInBackground() {
		return fetchFriends();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.listener != null) {
			this.listener.onStart();
		}
	}

	protected com.umeng.socialize.net.FriendsResponse fetchFriends() {
		com.umeng.socialize.net.FriendsResponse fiendsResponse = null;
		// Only these two exception types are caught; any other exception from getFriends leaves
		// this method uncaught.
		try {
			fiendsResponse = this.helper.getFriends(this.context, this.media,
					this.target);
		} catch (NullPointerException e) {
			Log.e(SocializeController.TAG, e.toString());
		} catch (SocializeException e) {
			Log.e(SocializeController.TAG, e.toString());
		}
		return fiendsResponse;
	}

	protected void onFriendsResult(com.umeng.socialize.net.FriendsResponse result) {
		super.onPostExecute(result);
		if (this.listener != null) {
			if (result != null) {
				this.listener.onComplete(result.stCode, result.friends);
			} else {
				// -102 is the status reported whenever no response object was produced, including
				// after a logged exception.
				this.listener.onComplete(-102, null);
			}
		}
	}
}
