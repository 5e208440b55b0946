/*
 * Handles clicks for the title buttons and menu layouts of ConsumerCooperativesActivity, choosing
 * the action by view id. The map entry opens only after a non-zero position is stored on the
 * application. It opens the Google map outside China and the Baidu map view inside.
 */
package com.allaria.member.home.consumercooperatives;

import android.content.Intent;
import android.view.View;

import com.draravel.utils.base.Gcj02AndBd09AndWGS84;
import com.draravel.utils.base.LogCat;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.googlemap.GoogleMapActivity;
import com.allaria.member.home.consumercooperatives.mapview.MapViewActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails.CheckshopSellerPaymentDetailsActivity;
import com.allaria.member.home.consumercooperatives.shopclass.ShopClassActivity;
import com.allaria.member.home.consumercooperatives.shophome.ShopHomeActivity;

class ConsumerClickListener implements View.OnClickListener {
	/**
	 * Used to finish the screen, start activities, show toasts and read the stored position.
	 */
	final ConsumerCooperativesActivity activity;

	ConsumerClickListener(ConsumerCooperativesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.paymentButton:// 消费明细
			intent = new Intent(activity, CheckshopSellerPaymentDetailsActivity.class);
			// Type 1 is passed to the payment details screen to select what it shows.
			intent.putExtra("type", 1);
			activity.startActivity(intent);
			break;
		case R.id.map_layout:// 地图
			// A null position or exactly (0.0, 0.0) means no fix has arrived yet, so a hint is
			// shown instead of the map.
			if (activity.app.getmLatLng() == null) {
				activity.toastHelper.showToast(activity.getResources().getString(R.string.showmap_hint001));
			}else if(activity.app.getmLatLng().latitude == 0.0 && activity.app.getmLatLng().longitude == 0.0){
				activity.toastHelper.showToast(activity.getResources().getString(R.string.showmap_hint001));
			} else {
				LogCat.Kyla("myapp.getmLatLng()=" + activity.app.getmLatLng() + ", myapp.getmLatLng()="
						+ activity.app.getmLatLng());
				// out_china is checked on the stored coordinates, and true picks
				// GoogleMapActivity.
				if (Gcj02AndBd09AndWGS84.out_china(activity.app.getmLatLng().latitude, activity.app.getmLatLng().longitude))
					intent = new Intent(activity, GoogleMapActivity.class);
				else
					intent = new Intent(activity, MapViewActivity.class);
				// Both map screens receive intoType as the string "1".
				intent.putExtra("intoType", "1");
				activity.startActivity(intent);
			}
			break;
		case R.id.shop_class_layout:// 商品类别
			intent = new Intent(activity, ShopClassActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.shop_home_layout:// 商家首页
			intent = new Intent(activity, ShopHomeActivity.class);
			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
