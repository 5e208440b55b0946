// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project; Play services are not served by any registry here.
package com.google.android.gms.maps.model;

/** An icon, kept as the drawable resource it comes from. */
public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
