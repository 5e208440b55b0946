/*
 * Chooses which map picker to open from the coordinate in the launching intent: the lat and lon
 * extras of the LocationBiaozhuActivity are tested with out_china, starting MerchantGoogleMap when
 * it returns true and MerchantBaiduMap otherwise.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.content.Intent;
import android.view.View;

import com.draravel.utils.base.Gcj02AndBd09AndWGS84;

/**
 * Opens the Google map outside China and the Baidu map inside China.
 */
class MapOpenClickListener implements View.OnClickListener {
    final LocationBiaozhuActivity activity;

    MapOpenClickListener(LocationBiaozhuActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {

        // A missing extra reads as 0, so the point 0, 0 is tested in its place.
        if (Gcj02AndBd09AndWGS84.out_china(
                activity.intent.getDoubleExtra("lat", 0), activity.intent
                        .getDoubleExtra("lon", 0))) {
            // 国外——用谷歌地图
            Intent intent = new Intent(activity, MerchantGoogleMap.class);
            activity.startActivity(intent);
        } else {
            // 国内用百度地图
            Intent intent = new Intent(activity, MerchantBaiduMap.class);
            activity.startActivity(intent);
        }
    }
}
