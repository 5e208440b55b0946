// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.share;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/** Shares to one platform. Nothing is opened: a post is reported as a completed share (200). */
public class ShareController {
	final SHARE_MEDIA platform;
	final Context context;
	final CallbackConfig listenerRegistry;

	public ShareController(Context context, SHARE_MEDIA platform, CallbackConfig listenerRegistry) {
		this.context = context;
		this.platform = platform;
		this.listenerRegistry = listenerRegistry;
	}

	/** True when the platform needs no client app, or its client app is installed. */
	boolean isClientInstalled() {
		if (platform.clientPackage == null) {
			return true;
		}
		try {
			context.getPackageManager().getPackageInfo(platform.clientPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Reports the share to the registered SnsPostListeners and to the given one (each once): onStart, then onComplete with 200. */
	public void post(SHARE_MEDIA media, SocializeEntity entity, SnsPostListener listener) {
		java.util.List<SnsPostListener> targets = listenerRegistry.getListeners(SnsPostListener.class);
		if (listener != null && !targets.contains(listener)) {
			targets.add(listener);
		}
		for (SnsPostListener target : targets) {
			target.onStart();
			target.onComplete(media, 200, entity);
		}
	}
}
