// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ErrorHandler {
	/** Logs a platform's failure status. */
	public static void errorHanding(Context context, SHARE_MEDIA platform, int stCode) {
		Log.w("ErrorHandler", platform + " request failed with status " + stCode);
	}
}
