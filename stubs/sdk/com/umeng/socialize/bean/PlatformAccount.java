// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.bean;

/** A user's account on one platform. */
public class PlatformAccount {
	private final String platform;
	private final String usid;

	public PlatformAccount(String platform, String usid) {
		this.platform = platform;
		this.usid = usid;
	}

	public String getPlatform() {
		return platform;
	}

	public String getUsid() {
		return usid;
	}
}
