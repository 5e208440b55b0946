// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project; the SDK is not served by any registry.
package com.baidu.location;

public interface BDLocationListener {
	/** Called with the fix, or with null when the device has none. */
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
