package com.draravel.utils.base;

import android.util.Log;

/**
 * Project log: one channel (tag) per developer, plus i/d/w/e with the caller's own tag. Everything
 * goes to android.util.Log; a null message is printed as "null".
 */
public class LogCat {

	public static void EChan(String msg) {
		print(Log.DEBUG, "EChan", msg);
	}

	public static void lyb(String msg) {
		print(Log.DEBUG, "lyb", msg);
	}

	public static void test(String msg) {
		print(Log.DEBUG, "test", msg);
	}

	public static void Shadow(String msg) {
		print(Log.DEBUG, "Shadow", msg);
	}

	public static void Cao_Xiaolong(String msg) {
		print(Log.DEBUG, "Cao_Xiaolong", msg);
	}

	public static void Kyla(String msg) {
		print(Log.DEBUG, "Kyla", msg);
	}

	public static void i(String tag, String msg) {
		print(Log.INFO, tag, msg);
	}

	public static void d(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void w(String tag, String msg) {
		print(Log.WARN, tag, msg);
	}

	public static void e(String tag, String msg) {
		print(Log.ERROR, tag, msg);
	}

	private static void print(int priority, String tag, String msg) {
		Log.println(priority, tag, String.valueOf(msg));
	}
}
