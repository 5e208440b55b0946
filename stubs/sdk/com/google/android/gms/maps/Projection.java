// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project; Play services are not served by any registry here.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Web-Mercator projection (256 px world at zoom 0), the camera target at the middle of the view. */
public final class Projection {
	private final double centerX, centerY, worldSize;
	private final int width, height;

	Projection(CameraPosition camera, int width, int height) {
		worldSize = 256 * Math.pow(2, camera.zoom);
		centerX = (camera.target.longitude + 180) / 360 * worldSize;
		centerY = worldY(camera.target.latitude, worldSize);
		this.width = width;
		this.height = height;
	}

	static double worldY(double lat, double worldSize) {
		double s = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize;
	}

	public Point toScreenLocation(LatLng point) {
		double x = (point.longitude + 180) / 360 * worldSize;
		return new Point((int) Math.round(x - centerX + width / 2.0),
				(int) Math.round(worldY(point.latitude, worldSize) - centerY + height / 2.0));
	}

	public LatLng fromScreenLocation(Point point) {
		double px = point.x - width / 2.0 + centerX, py = point.y - height / 2.0 + centerY;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldSize)))),
				px / worldSize * 360 - 180);
	}
}
