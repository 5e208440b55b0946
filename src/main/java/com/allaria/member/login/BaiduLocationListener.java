/*
 * Receives fixes from the location SDK. A non-null fix is stored as a LatLng on the application
 * object, and message 16 is posted to the LoginActivity handler, which LoginHandler answers by
 * stopping the location client. A null fix instead re-registers the activity's listener on its
 * locationClient.
 */
package com.allaria.member.login;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.draravel.utils.base.LogCat;

public class BaiduLocationListener implements BDLocationListener{
	
	final LoginActivity activity;

	public BaiduLocationListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
	        // 获取经纬度
	        LatLng notifyLatLng = new LatLng(location.getLatitude(),
	                                         location.getLongitude()); 
	        LogCat.Shadow(notifyLatLng.latitude+"   "+notifyLatLng.longitude);
	        activity.app.setmLatLng(notifyLatLng);
			// Sent only after the fix is stored, so the client is stopped once a position is
			// already on the application.
			activity.handler.sendEmptyMessage(16);

		} else {
			// Unregistering first means the listener is registered once afterwards; any exception
			// from either call is swallowed and nothing is logged.
			try {
				activity.locationClient.unRegisterLocationListener(activity.locationListener);
				activity.locationClient.registerLocationListener(activity.locationListener);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * POI results are not handled; only onReceiveLocation acts on fixes.
	 */
	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		
	}
	
	

}
