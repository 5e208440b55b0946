// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.bean;

/** What is shared. */
public class SocializeEntity {
	private String shareContent;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
}
