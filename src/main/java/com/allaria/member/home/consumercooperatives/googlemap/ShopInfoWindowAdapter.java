package com.allaria.member.home.consumercooperatives.googlemap;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;

/**
 * Info window of a shop marker: the shop's name and tag in the same pop-up layout the Baidu map
 * screen uses. The user's own marker ("111") keeps the default window.
 */
class ShopInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	final GoogleMapActivity activity;

	ShopInfoWindowAdapter(GoogleMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// null keeps the default frame; the contents come from getInfoContents.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Shop markers are titled with the company name, as onInfoWindowClick matches them.
		for (int i = 0; i < activity.shops.size(); i++) {
			ShopsBean shop = (ShopsBean) activity.shops.get(i);
			if (marker.getTitle().equals(shop.getCompanyName())) {
				View view = LayoutInflater.from(activity).inflate(
						R.layout.location_popwindow2, null);
				TextView title = (TextView) view.findViewById(R.id.v_title);
				TextView subheading = (TextView) view.findViewById(R.id.subheading);
				title.setText(shop.getCompanyName());// 商户名称
				subheading.setText(shop.getTagName());// 商户标签
				return view;
			}
		}
		return null;
	}
}
