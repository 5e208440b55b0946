package com.allaria.member.home.consumercooperatives.mapview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.allaria.member.R;

/**
 * Walking route overlay whose start and end icons depend on the activity's routeOverlayFlag.
 */
class WalkingRouteMarkerOverlay extends WalkingRouteOverlay {
    final MapViewActivity activity;

    public WalkingRouteMarkerOverlay(MapViewActivity activity, BaiduMap baiduMap) {
        super(baiduMap);
        this.activity = activity;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // Returns null until routeOverlayFlag is set, so no icon is created before then.
        if (activity.routeOverlayFlag) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }
        return null;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        if (activity.routeOverlayFlag) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
        return null;
    }

}
