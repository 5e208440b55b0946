// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/** Per-platform authorization kept in shared preferences: the user id (usid) and the token expiry. */
public class OAuthHelper {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_socialize_oauth", Context.MODE_PRIVATE);
	}

	/** Every platform with a stored usid, mapped to it (a new, changeable map). */
	public static Map<SHARE_MEDIA, String> getAuthenticatedPlatform(Context context) {
		Map<SHARE_MEDIA, String> found = new HashMap<SHARE_MEDIA, String>();
		for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
			String usid = prefs(context).getString(media + "_usid", null);
			if (usid != null) {
				found.put(media, usid);
			}
		}
		return found;
	}

	public static boolean isAuthenticated(Context context, SHARE_MEDIA media) {
		return prefs(context).contains(media + "_usid");
	}

	public static void setUsid(Context context, SHARE_MEDIA media, String usid) {
		prefs(context).edit().putString(media + "_usid", usid).commit();
	}

	public static void remove(Context context, SHARE_MEDIA media) {
		prefs(context).edit().remove(media + "_usid").commit();
	}

	public static void removeTokenExpiresIn(Context context, SHARE_MEDIA media) {
		prefs(context).edit().remove(media + "_expires_in").commit();
	}
}
