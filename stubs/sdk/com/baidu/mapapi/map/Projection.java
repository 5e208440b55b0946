// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Web-Mercator projection (256 px world at level 0) around the map centre, the centre at the middle of the view. */
public class Projection {
	private final double centerX, centerY, worldSize;
	private final int width, height;

	Projection(LatLng center, float zoom, int width, int height) {
		this.worldSize = 256 * Math.pow(2, zoom);
		this.centerX = x(center.longitude);
		this.centerY = y(center.latitude);
		this.width = width;
		this.height = height;
	}

	private double x(double lng) {
		return (lng + 180) / 360 * worldSize;
	}

	private double y(double lat) {
		double s = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize;
	}

	public Point toScreenLocation(LatLng point) {
		return new Point((int) Math.round(x(point.longitude) - centerX + width / 2.0),
				(int) Math.round(y(point.latitude) - centerY + height / 2.0));
	}

	public LatLng fromScreenLocation(Point point) {
		double px = point.x - width / 2.0 + centerX, py = point.y - height / 2.0 + centerY;
		double lng = px / worldSize * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldSize))));
		return new LatLng(lat, lng);
	}
}
