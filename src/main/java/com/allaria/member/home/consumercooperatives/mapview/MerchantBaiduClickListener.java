/*
 * Handles clicks on the MerchantBaiduMap title bar and locate button. Back finishes the screen,
 * and the right button sends empty message 1 to the screen's handler. The locate button builds
 * MyLocationData from the application's stored coordinate with fixed accuracy 10 and direction
 * 100. It then shows that point on the location layer and animates the map to it.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.allaria.member.R;

/**
 * 点击监听类
 */
class MerchantBaiduClickListener implements View.OnClickListener {

    final MerchantBaiduMap map;

    MerchantBaiduClickListener(MerchantBaiduMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_btn:
                map.finish();
                break;
            case R.id.title_bar_right_btn:
                // sendEmptyMessage carries only what = 1, the request code that
                // MerchantBaiduHandler checks against selectedLatLng before submitting.
                map.mHandler.sendEmptyMessage(1);
                break;
            case R.id.nav_button:// 定位我的位置
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(10)
                        .direction(100)
                        .latitude(
                                map.application
                                        .getmLatLng().latitude)
                        .longitude(
                                map.application
                                        .getmLatLng().longitude).build();
                map.baiduMap.setMyLocationData(locationData);
                // Turns on the location layer so the point just set is drawn.
                map.baiduMap.setMyLocationEnabled(true);
                MapStatusUpdate update = MapStatusUpdateFactory
                        .newLatLng(new LatLng(
                                map.application.getmLatLng().latitude,
                                map.application.getmLatLng().longitude));
                map.baiduMap.animateMapStatus(update);
            // The nav case has no break and runs into default, which only breaks, so nothing more
            // happens.
            default:
                break;
        }
    }
}
