// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.share.ShareController;

/** One share service (per descriptor): its content, settings and listeners. */
public class UMSocialService {
	private final SocializeEntity entity = new SocializeEntity();
	private final SocializeConfig config = new SocializeConfig();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SocializeConfig getConfig() {
		return config;
	}

	public void registerListener(CallbackConfig.ICallbackListener listener) {
		config.registerListener(listener);
	}

	public void unregisterListener(CallbackConfig.ICallbackListener listener) {
		config.unregisterListener(listener);
	}

	public void setShareContent(String content) {
		entity.setShareContent(content);
	}

	/**
	 * Opens no panel. As if the first platform of the panel were chosen, the share is posted on the
	 * main thread after the caller's code has run, so listeners registered right after openShare
	 * hear it complete.
	 */
	public void openShare(final Activity activity, boolean forceLogin) {
		final SHARE_MEDIA platform = config.getPlatforms().isEmpty() ? null : config.getPlatforms().get(0);
		handler.post(() -> new ShareController(activity, platform, config).post(platform, entity, null));
	}
}
