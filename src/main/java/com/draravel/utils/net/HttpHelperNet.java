/*
 * Shared helpers for the HTTP classes: marker strings returned in place of a body on failure,
 * connectivity checks, the server override for request URLs and a table from status code to
 * message.
 */
package com.draravel.utils.net;

import android.content.Context;
import android.text.TextUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * HTTP 网络请求的一些处理
 * 
 */

public class HttpHelperNet {

	// 网络不可用
	public static final String NewWorkExist = "NewWorkExist";
	// 服务器超时
	public static final String ServerTimeout = "ServerTimeout";
	// 网络不稳定
	public static final String NetWorkNotStable = "NetWorkNotStable";

	// 网络没有数据返回
	public static final String nodata = "nodate"; 

	// 静态方法,取得当前网络状态的接口
	// 通过判断连接是否可用的方法：
	public static boolean isNetWorkExist(Context context) {
		// True as soon as any listed network reports connected; an empty list gives false.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = connectivity.getAllNetworkInfo();

		for (int i = 0; i < info.length; i++) {
			if (info[i].isConnected())
				return true;
		}

		return false;
	}

	// 判断网络类型
	public static int GetNetType(Context context) {
		// 0:没有网络
		// 1:2G/3G
		// 2:WIFI

		int iNetType = 0;

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivity.getActiveNetworkInfo();

		// Returns 2 for Wi-Fi, 1 for mobile and 0 otherwise, also when the checks throw, as they
		// do with no active network.
		try {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				iNetType = 2; // is wifi connected
			}

			if (info != null
					&& info.getType() == ConnectivityManager.TYPE_MOBILE) {
				iNetType = 1; // is MOBILE connected
			}
		} catch (Exception e) {
			e.printStackTrace();
			iNetType = 0;
		}

		return iNetType;
	}

	/**
	 * The setting "member.server" (a system property such as http://127.0.0.1:8080) replaces the
	 * scheme, host and port of every request URL; unset, the URL stays as given.
	 */
	public static String toServer(String url) {
		String server = System.getProperty("member.server");
		if (TextUtils.isEmpty(server) || url == null) {
			return url;
		}
		return url.replaceFirst("^[A-Za-z]+://[^/?#]*", server.replaceAll("/+$", ""));
	}

	// 判断字符串不为空
	public static boolean isNotEmpty(String str) {
		return (str != null && !str.equals("")) ? true : false;
	}

	public static String returnResponseMsg(int code) {

		String strMsg = "";

		// Covers 400, 401, 403, 404, 405 and 500 with Chinese messages; any other code gives an
		// empty string.
		switch (code) {
		case 500:
			strMsg = "服务器错误";
			break;
		case 400:
			strMsg = "请求错误";
			break;
		case 401:
			strMsg = "访问被拒绝";
			break;
		case 403:
			strMsg = "禁止访问";
			break;
		case 404:
			strMsg = "未找到";
			break;
		case 405:
			strMsg = "请求不被允许";
			break;
		}

		return strMsg;
	}

}
