// Stand-in for the Baidu Map SDK overlay utilities (com.baidu.mapapi.overlayutil), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

/** Draws one driving route; subclasses may give their own start and terminal icons. */
public class DrivingRouteOverlay extends OverlayManager {
	private RouteLine route;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(RouteLine route) {
		this.route = route;
	}

	/** Start icon; null means the SDK's default. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** Terminal icon; null means the SDK's default. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return routeOptions(route, getStartMarker(), getTerminalMarker());
	}
}
