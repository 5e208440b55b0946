// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.controller.task;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.exception.SocializeException;

/** Passes a client request's start to the owner, and a status other than 200 to the owner's auth listener as an error. */
class ClientListenerWrapper implements SocializeClientListener {
	private final UserAuthDataListener owner;

	ClientListenerWrapper(UserAuthDataListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.onStart();
	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
		if (status != 200 && owner.authListener != null) {
			owner.authListener.onError(new SocializeException("client request failed: " + status), owner.platform);
		}
	}
}
