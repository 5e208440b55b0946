/*
 * Formats the current time as text with a SimpleDateFormat pattern. The no-argument variants only
 * fix the pattern, and each call replaces the shared static formatter.
 */
package com.allaria.member.application;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

private static SimpleDateFormat dateFormat;
	
	@SuppressLint("SimpleDateFormat")
	public static String getDate(String format){
		dateFormat = new SimpleDateFormat(format);
		String date = dateFormat.format(new Date());
		return date;
	}

	public static String getDate() {
		return getDate("yyyy-MM-dd  HH:mm");
	}
	
	public static String getDate2() {
		return getDate("yyyy年MM月dd日  ");
	}
}
