/*
 * Static helpers that each ask the system afresh for device, app or network facts through a
 * Context or Activity; nothing is cached between calls. Failures in the IMEI, version and IP
 * lookups become null, 0 or "" rather than exceptions. The other helpers catch nothing, so their
 * exceptions reach the caller.
 */
package com.draravel.utils.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class PhoneUitls {

	/**
	 * 屏幕宽高(像素): [0]=宽, [1]=高
	 */
	public static int[] ScreenWH(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 设备号(IMEI)。Android 10 起普通应用读不到(抛 SecurityException)，此时为 null，调用处自己生成 UUID。
	 */
	public static String GetIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (SecurityException e) {
			LogCat.EChan("GetIMEI: " + e.getMessage());
			return null;
		}
	}

	/**
	 * 应用的版本号(versionCode)：调用处把它作为版本检测的 "v" 参数，并与服务器的最新版本号比较。
	 */
	public static int GetPhoneType(Context context) {
		try {
			// Looks up the app's own package, so NameNotFoundException is not expected, but it
			// must be caught as a checked exception; 0 is the fallback.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 应用的版本名(versionName)
	 */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * dip 转为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5 instead of 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		return IsPhoneAndIsEmail.isMobileNO(mobiles);
	}

	/**
	 * className 为完整类名的服务是否在运行
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				// The match is exact and case-sensitive on the full class name, so a simple class
				// name never matches.
				if (info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 状态栏高度(像素)。窗口尚未布局时 frame.top 为 0，此时取系统的 status_bar_height。
	 */
	public static int getStateBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// A positive top means the window is laid out and the status bar occupies the rows above
		// it.
		if (frame.top > 0) {
			return frame.top;
		}
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is missing, and the height is then reported as
		// 0.
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * 本机第一个非回环的 IPv4 地址，没有时为 null
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null
					&& en.hasMoreElements();) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					// Four address bytes select IPv4, since IPv6 addresses have 16. The first
					// match in interface order wins, so with several networks up the choice
					// depends on that order.
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogCat.EChan("getLocalIpAddress: " + e.toString());
		}
		return null;
	}

	/**
	 * 网络运营商名称
	 */
	public static String GetOperator(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperatorName();
	}
}
