// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/** WeChat handler: to friends, or to the moments circle. */
public class UMWXHandler extends UMSsoHandler {
	private final Context context;
	private final String appId;
	private boolean toCircle;

	public UMWXHandler(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
