// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

/** Makes and keeps the app's one Android Geocoder (for the application context the SDK is initialised with); the geocoder of this stand-in asks it. */
public class SDKInitializer {
	private static Context context;
	private static Geocoder geocoder;

	public static void initialize(Context ctx) {
		if (context != ctx.getApplicationContext()) {
			context = ctx.getApplicationContext();
			geocoder = new Geocoder(context);
		}
	}

	public static Geocoder getGeocoder() {
		return geocoder;
	}
}
