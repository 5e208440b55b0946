// Stand-in for the Baidu Map SDK (com.baidu.mapapi.model), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.model;

/** A point in degrees (BD-09 on the Baidu map). */
public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "latitude: " + latitude + ", longitude: " + longitude;
	}
}
