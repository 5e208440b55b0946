/*
 * Converts between epoch milliseconds and text, measures elapsed seconds, and formats durations
 * and relative times. Every conversion builds its own SimpleDateFormat, so no formatter instance
 * is shared between threads. All conversions use the default locale and time zone.
 */
package com.draravel.utils.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text use one format, FORMAT ("yyyy-MM-dd HH:mm:ss"): the date buttons, the server's
 * order times and the log-in time all go through it.
 */
public class TimeSet {

	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static long getCurrentTimeMills() {
		return System.currentTimeMillis();
	}

	/**
	 * 当前时间的文字
	 */
	public static String Getnowtime() {
		return getDateStringByTimeMillis(System.currentTimeMillis());
	}

	public static String getDateStringByTimeMillis(long timeMillis) {
		return new SimpleDateFormat(FORMAT, Locale.getDefault()).format(new Date(timeMillis));
	}

	/**
	 * 文字时间转为毫秒；不是 FORMAT 格式时为 0
	 */
	public static long getTimeMillis(String date) {
		try {
			return new SimpleDateFormat(FORMAT, Locale.getDefault()).parse(date).getTime();
		} catch (ParseException e) {
			LogCat.EChan("getTimeMillis: " + date);
			return 0;
		}
	}

	/**
	 * 倒计时用：从 date 到现在已过去的秒数
	 */
	public static long getDaojiTime(String date) {
		// Truncates to whole seconds and goes negative for a time still ahead. Unparseable text
		// counts from the epoch, because getTimeMillis returns 0 for it.
		return (System.currentTimeMillis() - getTimeMillis(date)) / 1000;
	}

	/**
	 * 倒计时剩余秒数的显示，如 2700 为 "45:00"，一小时以上为 "1:02:03"
	 */
	public static String getGeShiDate(long seconds) {
		// 3723 seconds gives h = 1, m = 2, s = 3, printed as "1:02:03".
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		if (h > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.US, "%02d:%02d", m, s);
	}

	/**
	 * 毫秒时间(文字)的显示：一分钟内为"刚刚"，一小时内为"N分钟前"，一天内为"N小时前"，更早为日期和时间
	 */
	public static String getStandardDate(String timeMillis) {
		long time;
		try {
			// Text that is not a whole number comes back unchanged.
			time = Long.parseLong(timeMillis.trim());
		} catch (NumberFormatException e) {
			return timeMillis;
		}
		// A time in the future yields a negative value below 60, so it shows as "刚刚".
		long passed = (System.currentTimeMillis() - time) / 1000;
		if (passed < 60) {
			return "刚刚";
		} else if (passed < 60 * 60) {
			return passed / 60 + "分钟前";
		} else if (passed < 24 * 60 * 60) {
			return passed / 3600 + "小时前";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
	}
}
