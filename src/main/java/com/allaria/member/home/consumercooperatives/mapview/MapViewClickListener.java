/*
 * Routes clicks on the map screen's buttons to actions on the owning MapViewActivity. The back
 * button closes the activity, and the right button queues request code 1 on the activity's handler
 * and then goes home. The three route-mode buttons highlight their tab and start a route search
 * for the activity's shopBean. The location button recentres the Baidu map on the last stored fix.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.allaria.member.R;
import com.allaria.member.home.HomeActivity;

/**
 * 点击监听类
 */
class MapViewClickListener implements View.OnClickListener {

    final MapViewActivity activity;

    MapViewClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                activity.finish();
                break;
            case R.id.right_button:
                // Message.obtain takes a pooled message; what = 1 is the code MapViewHandler
                // treats as a network request.
                Message message = Message.obtain();
                message.what = 1;
                activity.handler.sendMessage(message);
                // sendMessage only queues the message, so it is handled after this click returns
                // and after backHome has run.
                HomeActivity.backHome();
                break;
            case R.id.mapview_walk_button:
                // Each route button follows the same two steps and passes the clicked view, so
                // SearchButtonProcess receives the mode button that was pressed.
                activity.updateTabs(R.id.mapview_walk_button);
                activity.SearchButtonProcess(activity.shopBean, v);
                break;
            case R.id.mapview_driving_button:
                activity.updateTabs(R.id.mapview_driving_button);
                activity.SearchButtonProcess(activity.shopBean, v);
                break;
            case R.id.mapview_transit_button:
                activity.updateTabs(R.id.mapview_transit_button);
                activity.SearchButtonProcess(activity.shopBean, v);
                break;
            case R.id.mapview_location_button:
                // Before any fix has arrived there is nothing to centre on, so the click does
                // nothing.
                if (activity.myLocationData != null) {
                    LatLng ll = new LatLng(
                            activity.myLocationData.latitude,
                            activity.myLocationData.longitude);
                    MapStatusUpdate update = MapStatusUpdateFactory
                            .newLatLng(ll);
                    activity.baiduMap.animateMapStatus(update);
                }
                break;
            default:
                break;
        }
    }

}
