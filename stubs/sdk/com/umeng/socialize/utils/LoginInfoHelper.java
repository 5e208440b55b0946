// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The platform the user logged in with, kept in shared preferences. */
public class LoginInfoHelper {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_socialize_login", Context.MODE_PRIVATE);
	}

	public static boolean isPlatformLogin(Context context) {
		return prefs(context).contains("platform");
	}

	public static SHARE_MEDIA getLoginInfo(Context context) {
		return SHARE_MEDIA.convertToEmun(prefs(context).getString("platform", null));
	}

	public static void saveLoginInfo(Context context, String platform) {
		prefs(context).edit().putString("platform", platform).commit();
	}
}
