// Stand-in for the Baidu Map SDK overlay utilities (com.baidu.mapapi.overlayutil), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.overlayutil;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/** A group of overlays added to a map together; it answers clicks on its own markers. */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	protected final BaiduMap baiduMap;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap() {
		for (OverlayOptions options : getOverlayOptions()) {
			overlays.add(baiduMap.addOverlay(options));
		}
	}

	/** Centres the map on the overlays and takes the highest zoom level at which they all fit in the view. */
	public final void zoomToSpan() {
		List<LatLng> points = new ArrayList<LatLng>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				points.add(((Marker) overlay).getPosition());
			} else if (overlay instanceof Polyline) {
				points.addAll(((Polyline) overlay).getPoints());
			}
		}
		if (points.isEmpty()) {
			return;
		}
		double south = 90, north = -90, west = 180, east = -180;
		for (LatLng p : points) {
			south = Math.min(south, p.latitude);
			north = Math.max(north, p.latitude);
			west = Math.min(west, p.longitude);
			east = Math.max(east, p.longitude);
		}
		LatLng center = new LatLng((south + north) / 2, (west + east) / 2);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
		Point middle = baiduMap.getProjection().toScreenLocation(center);
		if (middle.x <= 0 || middle.y <= 0) {
			return; // the view has no size yet: only the centre can be set
		}
		for (int zoom = 21; zoom >= 3; zoom--) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
			Point sw = baiduMap.getProjection().toScreenLocation(new LatLng(south, west));
			Point ne = baiduMap.getProjection().toScreenLocation(new LatLng(north, east));
			if (sw.x >= 0 && ne.x <= 2 * middle.x && ne.y >= 0 && sw.y <= 2 * middle.y) {
				return;
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return overlays.contains(marker);
	}

	/** A route drawn as a line through all its way points, with a start and a terminal marker (null icon: the SDK's default). */
	static List<OverlayOptions> routeOptions(RouteLine route, BitmapDescriptor start, BitmapDescriptor terminal) {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (route == null) {
			return options;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		for (RouteStep step : route.getAllStep()) {
			points.addAll(step.getWayPoints());
		}
		if (points.isEmpty()) {
			return options;
		}
		options.add(new PolylineOptions().points(points));
		options.add(new MarkerOptions().position(points.get(0)).icon(start).zIndex(10));
		options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(terminal).zIndex(10));
		return options;
	}
}
