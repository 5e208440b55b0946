/*
 * Receives Baidu location callbacks for ShopsDetailActivity: a fix is stored on the application
 * object as a LatLng and message 16 is posted, which makes the activity's handler stop the
 * location client.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

public class LocationReceiver implements BDLocationListener {
	final ShopsDetailActivity activity;

	public LocationReceiver(ShopsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location stores nothing and instead unregisters and re-registers the activity's
		// listener; any failure there is only printed.
		if (location == null) {
			try {
				this.activity.locationClient.unRegisterLocationListener(this.activity.locationListener);
				this.activity.locationClient.registerLocationListener(this.activity.locationListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LatLng lng = new LatLng(location.getLatitude(), location.getLongitude());
			this.activity.myApp.setmLatLng(lng);
			this.activity.handler.sendEmptyMessage(16);
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
