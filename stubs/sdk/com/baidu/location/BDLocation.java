// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project; the SDK is not served by any registry.
package com.baidu.location;

/** A fix in the coordinate type the client was asked for. */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;

	BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}

	/** Address lookup is not part of this fix (as with the SDK when no address is requested). */
	public String getCity() {
		return null;
	}
}
