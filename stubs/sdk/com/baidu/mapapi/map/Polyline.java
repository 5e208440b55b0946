// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
	private final List<LatLng> points;

	Polyline(List<LatLng> points) {
		this.points = points;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
