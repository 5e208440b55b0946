/*
 * Receives Baidu location callbacks for ConsumerCooperativesActivity. A fix is saved on the
 * application as a LatLng, and code 16 is posted so that the stop handler halts updates. A null
 * callback re-registers the listener on the shared static client.
 */
package com.allaria.member.home.consumercooperatives;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

public class ConsumerLocationListener implements BDLocationListener {
	final ConsumerCooperativesActivity activity;

	public ConsumerLocationListener(ConsumerCooperativesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			try {
				// Exceptions here, including one from a null static client, are caught and
				// printed.
				ConsumerCooperativesActivity.locationClient.unRegisterLocationListener(activity.locationListener);
				ConsumerCooperativesActivity.locationClient.registerLocationListener(activity.locationListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LatLng latLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			activity.app.setmLatLng(latLng);
			activity.locationHandler.sendEmptyMessage(ConsumerCooperativesActivity.LOCATE_MSG);
		}

	}

	/**
	 * POI callbacks are ignored.
	 */
	@Override
	public void onReceivePoi(BDLocation location) {

	}
}
