/*
 * Feeds each location fix from the Baidu location client into the map activity it holds: the fix
 * is stored on the activity, drawn as the my-location marker, sent for reverse geocoding and, when
 * requested, used once to recentre the map. The activity's mapView, baiduMap, geoCoder and
 * location client must be set before fixes arrive, and a null mapView turns every callback into a
 * no-op.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * 实现实位回调监听
 */
public class BaiduLocationListener implements BDLocationListener {

    final MapViewActivity activity;

    public BaiduLocationListener(MapViewActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        if (activity.mapView == null) {
            return;
        }

        // A null fix is answered by unregistering and re-registering the listener stored on the
        // activity; any exception from that is printed and the fix is dropped.
        if (location == null) {
            // re-register to request a new location
            try {
                activity.locationClient
                        .unRegisterLocationListener(activity.locationListener);
                activity.locationClient
                        .registerLocationListener(activity.locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        activity.lastLocation = location;

        activity.myLocationData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();

        activity.baiduMap.setMyLocationData(activity.myLocationData);

        LatLng ll = new LatLng(activity.myLocationData.latitude,
                activity.myLocationData.longitude);

        activity.geoCoder //
                .reverseGeoCode(new ReverseGeoCodeOption()//
                        .location(ll));

        // followLocation is a one-shot flag cleared before animating, so only the first fix after
        // it is set moves the camera.
        if (activity.followLocation) {
            activity.followLocation = false;

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(
                    location.getLatitude(), location.getLongitude()));

            activity.baiduMap.animateMapStatus(u);

        }

    }

    @Override
    public void onReceivePoi(BDLocation arg0) {
    }
}
