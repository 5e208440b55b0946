/*
 * Decides whether an app is in front, in two ways. isRunningForeground compares the class name of
 * the top activity in the most recent task with this app's own package name. isApplicationShowing
 * and isAppOnForeground instead scan running processes for one named after a given package and
 * test its importance. The methods share no state and query the ActivityManager afresh on each
 * call.
 */
package com.draravel.utils.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class CheckService {

	public static boolean isRunningForeground(Context context) {

		boolean isRunningForeground;
		String packageName = getPackageName(context);
		// 需要权限
		String topActivityClassName = getTopActivityName(context);

		System.out.println("packageName=" + packageName
				+ ",topActivityClassName=" + topActivityClassName);

		// This one dialog activity counts as foreground even though its class name does not start
		// with this app's package name.
		if ("com.allaria.gobitcoins.application.CostumDialogActivity"
				.equals(topActivityClassName)) {
			isRunningForeground = true;

		} else if (packageName != null && topActivityClassName != null
				&& topActivityClassName.startsWith(packageName)) {
			// Reached on a prefix match: with package "com.a.b", a top class
			// "com.a.b.MainActivity" passes.
			System.out.println("---> isRunningForeGround");
			isRunningForeground = true;

		} else {
			System.out.println("---> isRunningBackGround");
			isRunningForeground = false;
		}

		return isRunningForeground;
	}

	/**
	 * 获取activity名字
	 * 
	 * @param context
	 * @return
	 */
	public static String getTopActivityName(Context context) {
		String topActivityName;
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asking for one task returns at most the most recent one. An empty or null list yields
		// null, which isRunningForeground treats as background.
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager
				.getRunningTasks(1);
		if (rti != null && !rti.isEmpty()) {
			topActivityName = rti.get(0).topActivity.getClassName();
		} else {
			topActivityName = null;
		}
		return topActivityName;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static boolean isApplicationShowing(Context context, String packageName) {
		boolean reBoolean = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null) {
			for (RunningAppProcessInfo appInfo : list) {
				// Only the exact VISIBLE importance counts here, not FOREGROUND. The loop keeps
				// scanning after a match, but the result never returns to false.
				if (appInfo.processName.equals(packageName)&& appInfo.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					reBoolean = true;
				}
			}
		}
		return reBoolean;
	}

	/**
	 * 根据包名來判定某个应该用是否在前台
	 * 
	 * @param context
	 * @param packagename
	 *            要检查的应该用包名如 ：com.xx.yy
	 * @return
	 */
    public static boolean isAppOnForeground(Context context, String packagename) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
             return false;
        }
        for (RunningAppProcessInfo appProcess : appProcesses) {
                 // Unlike isApplicationShowing, both FOREGROUND and VISIBLE count here, and the
                 // first match returns at once.
                 if (appProcess.processName.equals(packagename)&&(appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||appProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                        return true;
                }
         }
         return false;
    }
}
