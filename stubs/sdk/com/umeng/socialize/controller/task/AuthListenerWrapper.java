// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.controller.task;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

/** Passes the client's authorization callbacks on to the owner's auth listener. */
class AuthListenerWrapper implements UMAuthListener {
	private final UserAuthDataListener owner;

	AuthListenerWrapper(UserAuthDataListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		if (owner.authListener != null) {
			owner.authListener.onStart(platform);
		}
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		if (owner.authListener != null) {
			owner.authListener.onError(e, platform);
		}
	}
}
