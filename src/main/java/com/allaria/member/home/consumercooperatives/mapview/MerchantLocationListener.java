/*
 * Receives Baidu location fixes for MerchantBaiduMap. Each non-null fix that arrives while mapView
 * exists is stored in localLocation. It is also turned into locData, using its radius as accuracy
 * and a fixed direction of 100, and shown on the map. It is then sent to reverse geocoding through
 * mSearch. Only while isFirstLoc is true does a fix recentre the map, and it clears the flag so
 * later fixes leave the view alone. POI callbacks do nothing.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/*****************************************************************************************************
 * 实现实位回调监听
 */
public class MerchantLocationListener implements BDLocationListener {
    /**
     * Map screen whose view, map, geocoder and isFirstLoc flag each fix updates.
     */
    final MerchantBaiduMap map;

    public MerchantLocationListener(
            MerchantBaiduMap merchantBaiduMap) {
        this.map = merchantBaiduMap;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // map view 销毁后不在处理新接收的位置
        if (location == null || map.mapView == null) {
            return;
        }
        // Keeps the raw fix so the screen can read it later.
        map.localLocation = location;
        map.locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // The map draws this point on its location layer.
        map.baiduMap.setMyLocationData(map.locData);
        // 反地理编码
        LatLng ptCenter = new LatLng(
                (map.locData.latitude),
                (map.locData.longitude));
        // 反Geo搜索
        map.mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));

        // 根据isFirstLoc标志判断是否更新地图状态
        if (map.isFirstLoc) {
            // 将标记为修改回false
            map.isFirstLoc = false;
            // 根据经纬度生成位置坐标
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            // 包装地图更新的状态
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newLatLng(ll);
            // 更改地图状态
            map.baiduMap.animateMapStatus(update);
        }
    }

    /**
     * POI results are not used.
     */
    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
