// Stand-in for the JPush SDK (cn.jpush.android.api), written for this project; the SDK is not served by any registry.
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

/**
 * There is no push service here: init registers nothing, so the registration id stays empty, as
 * the SDK's is before registration completes.
 */
public class JPushInterface {
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		// no push service to register with
	}

	public static String getRegistrationID(Context context) {
		return "";
	}

	/** The device id (Android's ANDROID_ID). */
	public static String getUdid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onResume(Context context) {
		// no push statistics to record
	}

	public static void onPause(Context context) {
		// no push statistics to record
	}
}
