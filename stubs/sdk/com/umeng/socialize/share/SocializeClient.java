// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

/** A platform's client, configured with its app key and secret. */
public class SocializeClient {
	public static SocializeEntity sEntity;
	public final Map<String, String> platformConfig = new HashMap<String, String>();
	private final SHARE_MEDIA platform;

	public SocializeClient(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	/** Signing in needs the platform's own app, which this stand-in does not have: the listener hears the start, then the error. */
	public void authorize(Activity activity, UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(new SocializeException("no " + platform + " client to authorize app key "
				+ platformConfig.get("appKey")), platform);
	}
}
