/*
 * Records each non-null network position in the activity's currentLatitude and currentLongitude,
 * which MapMessageHandler later sends to SubmitToWeb. It also records the position in the static
 * centerLatLng, which the locate button and ShopBoundsListener read. The status and provider
 * callbacks do nothing.
 */
package com.allaria.member.home.consumercooperatives.googlemap;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.draravel.utils.base.LogCat;
import com.google.android.gms.maps.model.LatLng;

/**
 * Network position updates: keeps the activity's current position and the centre used by the
 * locate button up to date.
 */
class MapLocationListener implements LocationListener {
	final GoogleMapActivity activity;

	MapLocationListener(GoogleMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location == null) {
			return;
		}
		activity.currentLatitude = location.getLatitude();
		activity.currentLongitude = location.getLongitude();
		// Static, so every screen reading centerLatLng sees the latest fix; a new LatLng replaces
		// the old one on each update.
		GoogleMapActivity.centerLatLng = new LatLng(activity.currentLatitude,
				activity.currentLongitude);
		LogCat.Kyla("lat=" + activity.currentLatitude + ",lng=" + activity.currentLongitude);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
