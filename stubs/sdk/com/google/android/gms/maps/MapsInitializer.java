// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project; Play services are not served by any registry here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
	/** The stand-in needs no Play services, so there is nothing to set up: always 0 (ConnectionResult.SUCCESS). */
	public static int initialize(Context context) {
		return 0;
	}
}
