/*
 * Handles taps on the shop map activity's Baidu map: a tap on blank map removes the activity's
 * popup view, while taps on points of interest are only logged.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.draravel.utils.base.LogCat;

/**
 * Closes the shop popup when the map is clicked.
 */
class BaiduMapClickListener implements OnMapClickListener {

    final MapViewActivity activity;

    BaiduMapClickListener(MapViewActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        LogCat.EChan("onMapPoiClick");
        // Returning false leaves the POI tap unconsumed.
        return false;
    }

    @Override
    public void onMapClick(LatLng latlng) {
        LogCat.EChan("onMapClick");
        this.activity.mapView.removeView(this.activity.contentView);
    }

}
