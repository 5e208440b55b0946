/*
 * Handles clicks on the MerchantGoogleMap title bar and locate button. Back finishes the screen,
 * and the right button sends empty message 1 to its handler. The locate button animates the Google
 * map camera to the application's stored coordinate at zoom 15.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.allaria.member.R;

/**
 * 点击监听类
 */
class MerchantGoogleClickListener implements View.OnClickListener {

    final MerchantGoogleMap map;

    MerchantGoogleClickListener(MerchantGoogleMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_btn:
                map.finish();
                break;
            case R.id.title_bar_right_btn:
                // Code 1 is the request code that MerchantGoogleHandler checks against
                // selectedLatLng.
                map.mHandler.sendEmptyMessage(1);
                break;
            case R.id.map_navbutton:// 定位我的位置
                // Only the camera moves here; no location marker is set, and the zoom is fixed at
                // 15.
                map.googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                new LatLng(
                                        map.application
                                                .getmLatLng().latitude,
                                        map.application
                                                .getmLatLng().longitude),
                                15));
            // The nav case runs into default, which only breaks.
            default:
                break;
        }
    }
}
