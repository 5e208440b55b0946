// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project; Play services are not served by any registry here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: a target and/or zoom (NaN keeps it), or bounds to fit with a padding. */
public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	CameraPosition apply(CameraPosition current, int width, int height) {
		if (bounds == null) {
			return CameraPosition.fromLatLngZoom(target != null ? target : current.target,
					Float.isNaN(zoom) ? current.zoom : zoom);
		}
		float fit = current.zoom;
		if (width > 2 * padding && height > 2 * padding) {
			double dx = (bounds.northeast.longitude - bounds.southwest.longitude) / 360 * 256;
			double dy = Projection.worldY(bounds.southwest.latitude, 256) - Projection.worldY(bounds.northeast.latitude, 256);
			double scale = Math.min(dx > 0 ? (width - 2 * padding) / dx : Double.MAX_VALUE,
					dy > 0 ? (height - 2 * padding) / dy : Double.MAX_VALUE);
			fit = (float) Math.max(2, Math.min(21, Math.log(scale) / Math.log(2)));
		}
		return CameraPosition.fromLatLngZoom(bounds.getCenter(), fit);
	}
}
