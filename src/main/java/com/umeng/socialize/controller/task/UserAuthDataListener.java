/*
 * Receives a platform configuration map and, if it holds an app key for the chosen platform,
 * starts client authorization. The key and its matching secret from the owner are copied into the
 * client's platformConfig first. Facebook is authorized even without a key entry. Any other
 * platform lacking one gets onError on the caller's listener. The caller's listener gets onStart
 * directly. Authorization results go through innerAuthListener, a wrapper built once in the
 * constructor.
 */
package com.umeng.socialize.controller.task;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.share.SocializeClient;

import java.util.Map;

class UserAuthDataListener implements UMDataListener {

    final AuthController owner;

    UMAuthListener authListener;

    UMAuthListener innerAuthListener;

    SHARE_MEDIA platform;

    Activity activity;

    Bundle extras;

    SocializeClient client;

    public UserAuthDataListener(AuthController owner, Activity activity,
	    SHARE_MEDIA platform, UMAuthListener l, SocializeClient client) {
	this.owner = owner;
	this.platform = platform;
	this.authListener = l;
	this.client = client;
	this.activity = activity;
	this.innerAuthListener = this.createAuthListener();
    }

    private UMAuthListener createAuthListener() {
	return new AuthListenerWrapper(this);
    }

    /**
     * Builds a new wrapper on every call; nothing here caches it.
     */
    protected SocializeClientListener createClientListener() {
	return new ClientListenerWrapper(this);
    }

    @Override
    public void onStart() {

	if (authListener != null) {

	    authListener.onStart(this.platform);
	}
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onComplete(int status, Map map) {

	// The platform's string form is the key looked up both in the incoming map and in the owner's
	// appSecrets.
	String id = platform.toString();
	
	boolean containKey = map == null ? false : map.containsKey(id);
	if (containKey || platform == SHARE_MEDIA.FACEBOOK) {

	   
	    if (containKey) {
		String key = map.get(id).toString();
		// With no appSecrets map the secret is an empty string; a map without this platform yields
		// null.
		String secret = owner.appSecrets == null ? ""
			: (String) owner.appSecrets.get(id);
		client.platformConfig.put("appKey", key);
		client.platformConfig.put("appSecret", secret);

		// The static entity is filled only when unset, so an entity already assigned elsewhere is
		// kept.
		if (SocializeClient.sEntity == null) {
		    SocializeClient.sEntity = owner.entity;
		}

	    }
	    client.authorize(activity, innerAuthListener);

	} else {
	    if (this.authListener != null) {
		this.authListener.onError(new SocializeException("no appkey on " + id),
			this.platform);
	    }
	}

    }
}
