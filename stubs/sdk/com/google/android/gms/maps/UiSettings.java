// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project; Play services are not served by any registry here.
package com.google.android.gms.maps;

public final class UiSettings {
	private boolean zoomControlsEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
