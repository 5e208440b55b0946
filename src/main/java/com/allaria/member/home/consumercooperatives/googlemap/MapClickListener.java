/*
 * Dispatches the map screen's button clicks by view id: left closes the activity, right queues
 * message 1 and calls HomeActivity.backHome, and locate recentres the camera at zoom 15.
 */
package com.allaria.member.home.consumercooperatives.googlemap;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.allaria.member.R;
import com.allaria.member.home.HomeActivity;

class MapClickListener implements View.OnClickListener {
	final GoogleMapActivity activity;

	MapClickListener(GoogleMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			activity.finish();
			break;
		case R.id.right_btn:
			// Only queued: MapMessageHandler shows the loading dialog and requests nearby shops
			// after this click returns.
			activity.handler.sendEmptyMessage(1);
			HomeActivity.backHome();
			break;
		case R.id.google_locate:
			// Recentres on the latest known position; before the map exists there is nothing to
			// move.
			if (activity.map != null) {
				activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(
						GoogleMapActivity.centerLatLng, 15.0f));
			}
			break;
		}
	}
}
