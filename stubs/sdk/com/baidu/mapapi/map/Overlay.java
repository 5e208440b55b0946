// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.map;

import android.os.Bundle;

/** Something drawn on the map; carries the caller's extra info. */
public class Overlay {
	private Bundle extraInfo;

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
