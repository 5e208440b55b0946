/*
 * Reports the connection kind as "wifi", "移动网络" (mobile network) or "其他" (other). Wi-Fi is checked
 * before mobile, so a device with both up reports wifi.
 */
package com.draravel.utils.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	
	/*******************************************************************************
	 * 该函数的功能：返回当前网络类型（wifi、移动网络或其他）
	 * 
	 * @param mContext
	 * @return
	 ******************************************************************************/
	public static String isNetCanUse(Context mContext) {
		String flag = "";
		ConnectivityManager conn = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo, as on a device without that radio, counts as not connected.
		// CONNECTING is treated the same as CONNECTED.
		NetworkInfo.State stateG = wifiInfo == null ? null : wifiInfo.getState();
		if (stateG == NetworkInfo.State.CONNECTED || stateG == NetworkInfo.State.CONNECTING) {
			flag = "wifi";
		} else {
			NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			stateG = mobileInfo == null ? null : mobileInfo.getState();
			if (stateG == NetworkInfo.State.CONNECTED || stateG == NetworkInfo.State.CONNECTING) {
				flag = "移动网络";
			} else {
				flag = "其他";
			}
		}
		return flag;
	}

}
