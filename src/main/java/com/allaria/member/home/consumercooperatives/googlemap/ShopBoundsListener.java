package com.allaria.member.home.consumercooperatives.googlemap;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;

/**
 * Waits until the map view has been laid out (a bounds camera update needs its size), then
 * fits the camera to the user's position and every shop.
 */
class ShopBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GoogleMapActivity activity;
	final View mapView;

	ShopBoundsListener(GoogleMapActivity activity, View mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	@Override
	public void onGlobalLayout() {
		mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(GoogleMapActivity.centerLatLng);
		for (int i = 0; i < activity.shops.size(); i++) {
			ShopsBean shop = (ShopsBean) activity.shops.get(i);
			builder.include(new LatLng(shop.getLatitude(), shop.getLongitude()));
		}
		activity.map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
	}
}
