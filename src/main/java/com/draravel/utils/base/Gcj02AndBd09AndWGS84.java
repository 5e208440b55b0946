/*
 * Converts coordinates among the three systems the class comment names. WGS84_2_GCJ02 returns
 * points outside the box tested by out_china unchanged. Otherwise it adds offsets built from two
 * sine-polynomial helpers and scaled through calculate with earthRadius and eccentricitySquared.
 * GCJ02_2_db09 and db09_2_GCJ02 rotate and scale the point with x_pi and fixed shifts, applying
 * opposite steps in reverse order. Each public converter takes latitude before longitude and
 * returns [latitude, longitude].
 */
package com.draravel.utils.base;

/**
 * 坐标系转换：WGS84、GCJ02(火星坐标)与BD09(百度坐标)
 */
public class Gcj02AndBd09AndWGS84 {
	public static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
	private static final double earthRadius = 6378245.0;
	private static final double eccentricitySquared = 0.00669342162296594323;

	public static double[] GCJ02_2_db09( double sdk_lat,
			double sdk_lon) {
		double[] tretval = new double[2];
		double x =sdk_lon;
		double y = sdk_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		// theta comes from atan2(lat, lon), so the sine part is latitude and fills slot 0, and the
		// cosine part is longitude in slot 1.
		tretval[0] = z * Math.sin(theta) + 0.006;
		tretval[1] = z * Math.cos(theta) + 0.0065;
		return tretval;

	}

	public static double[] db09_2_GCJ02( double bd_lat, double bd_lon) {

		double[] tretval = new double[2];
		double x = bd_lon - 0.0065;
		double y =bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);


		tretval[0] = z * Math.sin(theta);
		tretval[1] = z * Math.cos(theta);
		return tretval;

	}
	
	/**
	* 判断是否为国内，不是国内则不做偏移
	* 
	* @param lat
	* @param lon
	* @return
	*/
	public static boolean out_china( double lat,
			double lon) {
		// True means outside the box; one coordinate out of range is enough.
		if (lon < 72.004 || lon > 137.8347) {
			return true;
		}
		if (lat < 0.8293 || lat > 55.8271) {
			return true;
		}
		return false;
	}
	private static double WGS84_2_GCJ02_lat( double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
				+ 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math
				.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0
				* Math.PI))* 2.0/ 3.0	;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y
				* Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}
	private static double WGS84_2_GCJ02_lng( double x,
			double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
				* Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math
				.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0
				* Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x
				/ 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
	public static double[] WGS84_2_GCJ02(double wgLat,double wgLon){
		double radLat,sqrtMagic,dLat,dLon;
		double[] mars_point = new double[2];
		if(out_china(wgLat, wgLon))
		{
			mars_point[0] = wgLat;
			mars_point[1] = wgLon;
		}else
		{
			// Both helpers take offsets from longitude 105 and latitude 35, with x the longitude
			// offset and y the latitude offset.
			dLat = WGS84_2_GCJ02_lat(wgLon - 105.0, wgLat - 35.0);
			dLon = WGS84_2_GCJ02_lng(wgLon - 105.0, wgLat - 35.0);
			radLat = wgLat / 180.0 * Math.PI;
			sqrtMagic = Math.sqrt( calculate(radLat));
			// calculate gives 1 - e² sin²(lat). Dividing by the curvature radii it yields with
			// earthRadius turns the helper outputs into degree offsets at this latitude.
			dLat = (dLat * 180.0)  / ((earthRadius * (1 - eccentricitySquared))
					/ ( calculate(radLat) * sqrtMagic) * Math.PI);
			dLon = (dLon * 180.0) / (earthRadius / sqrtMagic * Math.cos(radLat) * Math.PI);
			mars_point[0] = wgLat + dLat;
			mars_point[1] = wgLon + dLon;
		}
		return mars_point;
	}

	private static double calculate(double radLat) {
		return 1 - Math.sin(radLat) * (eccentricitySquared * Math.sin(radLat));
	}
}
