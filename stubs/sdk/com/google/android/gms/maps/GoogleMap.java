// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project; Play services are not served by any registry here.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the code gives it (markers, polylines, camera, settings, listeners). Draws no tiles.
 * A tap on the map view goes to the topmost marker within 24dp (marker click, then by default its
 * info window, whose click is an info-window click), else to the map click; a long press to the
 * long-click listener. Every camera move is reported to the camera-change listener.
 */
public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private ViewGroup view;
	private View infoWindow;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapLongClickListener mapLongClickListener;
	private OnCameraChangeListener cameraChangeListener;

	void attach(ViewGroup view) {
		this.view = view;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
		}
	}

	/** No animation in the stand-in: the camera moves at once. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	/** Removes every marker and polyline. */
	public void clear() {
		markers.clear();
		polylines.clear();
		hideInfoWindow();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mapLongClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public Projection getProjection() {
		return new Projection(camera, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
	}

	void onTap(float x, float y, boolean longPress) {
		Projection projection = getProjection();
		LatLng point = projection.fromScreenLocation(new Point(Math.round(x), Math.round(y)));
		if (longPress) {
			if (mapLongClickListener != null) {
				mapLongClickListener.onMapLongClick(point);
			}
			return;
		}
		float radius = 24 * view.getResources().getDisplayMetrics().density;
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			Point p = projection.toScreenLocation(marker.getPosition());
			if (Math.hypot(p.x - x, p.y - y) <= radius) {
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
					showInfoWindow(marker, p);
				}
				return;
			}
		}
		hideInfoWindow();
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}

	/** The adapter's window (or contents), else the title; shown above the marker unless its anchor is off the icon. */
	private void showInfoWindow(final Marker marker, Point at) {
		hideInfoWindow();
		if (!marker.isInfoWindowAnchorOnIcon()) {
			return;
		}
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (window == null && infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		if (window == null) {
			if (marker.getTitle() == null) {
				return;
			}
			TextView title = new TextView(view.getContext());
			title.setText(marker.getTitle());
			window = title;
		}
		window.setOnClickListener(v -> {
			if (infoWindowClickListener != null) {
				infoWindowClickListener.onInfoWindowClick(marker);
			}
		});
		if (window.getParent() instanceof ViewGroup) {
			((ViewGroup) window.getParent()).removeView(window);
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Math.max(0, at.x);
		lp.topMargin = Math.max(0, at.y);
		view.addView(window, lp);
		infoWindow = window;
	}

	private void hideInfoWindow() {
		if (infoWindow != null && view != null) {
			view.removeView(infoWindow);
		}
		infoWindow = null;
	}
}
