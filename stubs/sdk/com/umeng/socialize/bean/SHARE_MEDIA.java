// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.bean;

/** Share platforms; toString is the platform's key. A client package means sharing needs that app installed. */
public enum SHARE_MEDIA {
	WEIXIN("weixin", "微信", "com.tencent.mm"),
	WEIXIN_CIRCLE("weixin_circle", "微信朋友圈", "com.tencent.mm"),
	SINA("sina", "新浪微博", null),
	EMAIL("email", "邮件", null),
	SMS("sms", "短信", null),
	FACEBOOK("facebook", "Facebook", "com.facebook.katana");

	private final String key;
	public final String displayName;
	public final String clientPackage;

	SHARE_MEDIA(String key, String displayName, String clientPackage) {
		this.key = key;
		this.displayName = displayName;
		this.clientPackage = clientPackage;
	}

	@Override
	public String toString() {
		return key;
	}

	/** The platform whose key is the given text, or null. */
	public static SHARE_MEDIA convertToEmun(String key) {
		for (SHARE_MEDIA media : values()) {
			if (media.key.equalsIgnoreCase(key)) {
				return media;
			}
		}
		return null;
	}
}
