// Stand-in helper for the Baidu Map SDK (com.baidu.mapapi.utils), written for this project; the SDK is not served by any registry.
// Not an SDK API: the coordinate math (WGS-84 / GCJ-02 / BD-09) that the stand-in location client and geocoder use.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class CoordConvert {
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private CoordConvert() {
	}

	/** GCJ-02 is the identity outside mainland China. */
	static boolean outOfChina(double lat, double lng) {
		return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	public static LatLng wgs84ToGcj02(LatLng p) {
		if (outOfChina(p.latitude, p.longitude)) {
			return p;
		}
		double dLat = transformLat(p.longitude - 105.0, p.latitude - 35.0);
		double dLng = transformLng(p.longitude - 105.0, p.latitude - 35.0);
		double radLat = p.latitude / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new LatLng(p.latitude + dLat, p.longitude + dLng);
	}

	/** Inverse of wgs84ToGcj02 by one correction step (error well under a metre). */
	public static LatLng gcj02ToWgs84(LatLng p) {
		LatLng g = wgs84ToGcj02(p);
		return new LatLng(2 * p.latitude - g.latitude, 2 * p.longitude - g.longitude);
	}

	public static LatLng gcj02ToBd09(LatLng p) {
		double x = p.longitude, y = p.latitude;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}

	public static LatLng bd09ToGcj02(LatLng p) {
		double x = p.longitude - 0.0065, y = p.latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
