// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Keeps what the code gives it: overlays, map status (centre, zoom), my-location data and listeners. */
public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	/** The SDK's initial map status: centre of Beijing, level 12. */
	LatLng center = new LatLng(39.914935, 116.403119);
	float zoom = 12;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			center = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = Math.max(3, Math.min(21, update.zoom));
		}
		view.requestLayout();
	}

	/** No animation in the stand-in: the new status applies at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	/** Removes every overlay. */
	public void clear() {
		overlays.clear();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public MapStatus getMapStatus() {
		return new MapStatus(center, zoom);
	}

	public Projection getProjection() {
		return new Projection(center, zoom, view.getWidth(), view.getHeight());
	}

	/** A tap on the view: the topmost marker within 24dp gets a marker click, else the map gets a click at that point. */
	void onTap(float x, float y) {
		Projection projection = getProjection();
		float radius = 24 * view.getResources().getDisplayMetrics().density;
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i) instanceof Marker) {
				Marker marker = (Marker) overlays.get(i);
				Point p = projection.toScreenLocation(marker.getPosition());
				if (Math.hypot(p.x - x, p.y - y) <= radius) {
					if (markerClickListener != null) {
						markerClickListener.onMarkerClick(marker);
					}
					return;
				}
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
		}
	}
}
