// Stand-in for the Umeng analytics SDK (com.umeng.analytics), written for this project; the SDK is not served by any registry.
package com.umeng.analytics;

import android.content.Context;

/** Analytics records nothing here: there is no analytics service to send to. */
public class MobclickAgent {
	public static void onPageStart(String page) {
		// nothing recorded
	}

	public static void onPageEnd(String page) {
		// nothing recorded
	}

	public static void onResume(Context context) {
		// nothing recorded
	}

	public static void onPause(Context context) {
		// nothing recorded
	}
}
