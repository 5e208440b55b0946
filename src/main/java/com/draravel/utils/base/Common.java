/*
 * Does arithmetic on numbers given as strings and formats results to a set count of decimal
 * places. Each string method parses its arguments into Double, computes, then formats with a
 * default-locale NumberFormat that has grouping off and a maximum fraction-digit count. A
 * NumberFormatException leaves the starting value "0" or 0. The rest derives a language tag from
 * the default Locale to test for simplified or traditional Chinese, and tests a link for a fixed
 * marker.
 */
package com.draravel.utils.base;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressLint("UseValueOf")
public class Common {

	/**
	 * Example: split("3.14159", 2) gives "3.14". Trailing zeros are dropped, so split("2.50", 2)
	 * gives "2.5".
	 */
	public static String split(String s, int n)// 保留n位小数
	{
		String number = "0";
		try {
			Double d = new Double(s);
			java.text.NumberFormat format = NumberFormat.getInstance();
			format.setGroupingUsed(false);
			format.setMaximumFractionDigits(n);
			number = String.valueOf(format.format(d));
		} catch (NumberFormatException er) {
			// 这里写处理√解析失败代码吧
		}
		return number;

	}
	/**
	 * Returns s1 minus s2 with at most 8 decimals, so ("1.5", "0.25") gives "1.25".
	 */
	public static String split(String s1,String s2)//保留8位
	{
		String number = "0";
		try {
			Double d1 = new Double(s1);
			Double d2 = new Double(s2);
			Double d3 = d1-d2;
			java.text.NumberFormat format = NumberFormat.getInstance();
			format.setGroupingUsed(false);
			format.setMaximumFractionDigits(8);
			number = String.valueOf(format.format(d3));
		} catch (NumberFormatException er) {
			// 这里写处理√解析失败代码吧
		}
		return number;


	}


	public static double splitjian(String s1,String s2)
	{

		double number = 0;
		try {
			Double d1 = new Double(s1);
			Double d2 = new Double(s2);
			number = (Double) (d1 - d2);

		} catch (NumberFormatException er) {
			// 这里写处理√解析失败代码吧
		}
		return number;


	}

	public static String splitjia(String s1,String s2,int n)//保留8位
	{
		String number = "0";
		try {
			Double d1 = new Double(s1);
			Double d2 = new Double(s2);
			Double d3 = d2 + d1;
			java.text.NumberFormat format = NumberFormat.getInstance();
			format.setGroupingUsed(false);
			format.setMaximumFractionDigits(8);
			number = String.valueOf(format.format(d3));
		} catch (NumberFormatException er) {
			// 这里写处理√解析失败代码吧
		}
		return number;


	}

	public static String splitV(String s1,String s2)//保留8位
	{
		String number = "0";
		try {
			Double d1 = new Double(s1);
			Double d2 = new Double(s2);
			Double d3 = d1/d2;
			java.text.NumberFormat format = NumberFormat.getInstance();
			format.setGroupingUsed(false);
			format.setMaximumFractionDigits(8);
			number = String.valueOf(format.format(d3));
		} catch (NumberFormatException er) {
			// 这里写处理√解析失败代码吧
		}
		return number;


	}

	public static String splitCheng(String s1,String s2,int n)
	{
		String number = "0";
		try {
			Double d1 = new Double(s1);
			Double d2 = new Double(s2);

			Double d3 = d2 * d1;
			// The product is rounded HALF_UP to n places before formatting, so splitCheng("0.5",
			// "0.25", 2) turns 0.125 into "0.13" rather than leaving the tie to NumberFormat's own
			// rounding.
			BigDecimal b = new BigDecimal(d3);
			double a = b.divide(new BigDecimal(1), n,
					RoundingMode.HALF_UP).doubleValue();

			Double d4 = a;
			java.text.NumberFormat format = NumberFormat.getInstance();
			format.setGroupingUsed(false);
			format.setMaximumFractionDigits(n);
			number = String.valueOf(format.format(d4));
		} catch (NumberFormatException er) {
			// 这里写处理√解析失败代码吧
		}
		return number;
	}

	/**
	 * Returns the raw product, or 0 when either string fails to parse; chu below does the same for
	 * s1 / s2.
	 */
	public static double Cheng(String s1,String s2)
	{
		double number = 0;
		try {
			Double d1 = new Double(s1);
			Double d2 = new Double(s2);
			Double d3 = d2 * d1;
			number = Double.valueOf(d3);
		} catch (NumberFormatException er) {
			// 这里写处理√解析失败代码吧
		}
		return number;
	}

	public static double chu(String s1,String s2)
	{
		double number = 0;
		try {
			Double d1 = new Double(s1);
			Double d2 = new Double(s2);
			Double d3 = d1 / d2;
			number = Double.valueOf(d3);
		} catch (NumberFormatException er) {
			// 这里写处理√解析失败代码吧
		}
		return number;

	}

	public static  String ConvertDoubleToString(Double s,int n)//保留n位小数
	{

		Double value = s;
		// new BigDecimal(double) keeps the exact binary value of s, so the HALF_UP rounding to n
		// places sees that value, not the decimal text it was printed from.
		BigDecimal b = new BigDecimal(value);
		double f1 = b.divide(new BigDecimal(1), n,
				RoundingMode.HALF_UP).doubleValue();
		java.text.NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(n);
		return String.valueOf(format.format(f1));
	}

	/**
	 * 判断是否设置为简体中文和繁中
	 * @return
	 */
	public static boolean isLunarSetting(){
		String language =  getLanguageEnv();
		LogCat.EChan("language===========" + language);
		boolean islunar = false;
		if(language != null){
			// Only the two tags built by getLanguageEnv match; a bare "zh" from another Chinese
			// region does not.
			if(language.trim().equals("zh-CN") || language.trim().equals("zh-TW")){
				islunar = true;
			}
		}
		return islunar;
	}

	/**
	 * The country is lowercased before comparing. zh or pt with any other country returns just the
	 * language, so zh_HK gives "zh".
	 */
	private static String getLanguageEnv() {
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				language = "zh-CN";
			} else if ("tw".equals(country)) {
				language = "zh-TW";
			}
		} else if ("pt".equals(language)) {
			if ("br".equals(country)) {
				language = "pt-BR";
			} else if ("pt".equals(country)) {
				language = "pt-PT";
			}
		}
		return language;
	}

	public static boolean isURL(String url){
		// url must not be null, since contains is called on it; the marker may appear anywhere in
		// the text.
		if (url.contains("www.market.example/reward")){
			return true;
		}else{
			return false;
		}
	}
}
