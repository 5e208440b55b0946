/*
 * Receives results from the Baidu location client. Each non-null fix is stored as a LatLng on the
 * application object, and the home handler is then asked to stop the client.
 */
package com.allaria.member.home;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

/**
 * @说明:位置接收
 */
public class LocationListener implements BDLocationListener {
    final HomeActivity activity;

    public LocationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null result stores nothing; the same listener is removed from the client and
        // registered again, and any exception from that is printed and ignored.
        if (location == null) {
            try {
                activity.mLocationClient.unRegisterLocationListener(activity.mMyLocationListener);
                activity.mLocationClient.registerLocationListener(activity.mMyLocationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            HomeActivity.app.setmLatLng(ll);
            // Message 16 makes HomeHandler stop the client, so each start of location yields one
            // stored fix.
            activity.handler.sendEmptyMessage(16);
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
