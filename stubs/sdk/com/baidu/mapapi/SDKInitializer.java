// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi;

import android.content.Context;

/** Keeps the application context the SDK is initialised with; the geocoder of this stand-in uses it. */
public class SDKInitializer {
	private static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
