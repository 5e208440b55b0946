/*
 * Supplies the start and end marker icons for a driving route overlay on the shop map activity's
 * Baidu map, both gated by the activity's routeOverlayFlag, which is read each time the overlay
 * asks for a marker.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.allaria.member.R;

/**
 * 用于显示驾车路线的overlay，自定义起终点图标
 */
class DrivingRouteMarkerOverlay extends DrivingRouteOverlay {

    final MapViewActivity activity;

    public DrivingRouteMarkerOverlay(MapViewActivity act, BaiduMap baiduMap) {
        super(baiduMap);

        this.activity = act;
    }

    /**
     * 自定义起点图标
     *
     * @return bitmap descriptor
     */
    @Override
    public BitmapDescriptor getStartMarker() {
        if (activity.routeOverlayFlag) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
        }
        // Null is returned while routeOverlayFlag is false, so the custom icons appear only while
        // the flag is true.
        return null;
    }

    /**
     * 自定义终点图标
     *
     * @return bitmap descriptor
     */
    @Override
    public BitmapDescriptor getTerminalMarker() {
        if (activity.routeOverlayFlag) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
        }
        return null;
    }

}
