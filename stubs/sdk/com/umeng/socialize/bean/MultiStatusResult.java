// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.bean;

public class MultiStatusResult {
	private final int stCode;

	public MultiStatusResult(int stCode) {
		this.stCode = stCode;
	}

	public int getStCode() {
		return stCode;
	}
}
