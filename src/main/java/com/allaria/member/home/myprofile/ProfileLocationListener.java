/*
 * Receives location fixes for MyProfileActivity. A null fix re-registers this listener and keeps
 * waiting. A real fix is stored in the application as a LatLng, and the handler is then asked to
 * stop the client.
 */
package com.allaria.member.home.myprofile;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

public class ProfileLocationListener implements BDLocationListener {
	final MyProfileActivity activity;
	
	public ProfileLocationListener(MyProfileActivity activity) {
		this.activity=activity;
	}
	
	/**
	 * 接收异步返回的定位结果，参数是BDLocation类型参数
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			try {
				activity.locationClient.unRegisterLocationListener(activity.locationListener);
				activity.locationClient.registerLocationListener(activity.locationListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LatLng mLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			activity.app.setmLatLng(mLatLng);
			// Stopping is left to ProfileHandler, so it runs on the handler's thread.
			activity.handler.sendEmptyMessage(MyProfileActivity.MSG_LOCATION_UPDATED);
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
