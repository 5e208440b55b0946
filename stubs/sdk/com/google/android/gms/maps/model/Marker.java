// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project; Play services are not served by any registry here.
package com.google.android.gms.maps.model;

public final class Marker {
	private final LatLng position;
	private final String title;
	final BitmapDescriptor icon;
	private float infoWindowAnchorU, infoWindowAnchorV;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		icon = options.icon;
		infoWindowAnchorU = options.infoWindowAnchorU;
		infoWindowAnchorV = options.infoWindowAnchorV;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	/** Anchor of the info window in icon fractions (0..1 lies on the icon). */
	public void setInfoWindowAnchor(float u, float v) {
		infoWindowAnchorU = u;
		infoWindowAnchorV = v;
	}

	/** Stand-in helper for GoogleMap: an anchor off the icon puts the info window out of sight. */
	public boolean isInfoWindowAnchorOnIcon() {
		return infoWindowAnchorU >= 0 && infoWindowAnchorU <= 1 && infoWindowAnchorV >= 0 && infoWindowAnchorV <= 1;
	}
}
