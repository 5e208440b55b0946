/*
 * Opens the detail screen for a tapped shop row, or, when the shop is flagged as dimmed, makes
 * that row view unclickable and shows the shop's hint instead.
 */
package com.allaria.member.home.consumercooperatives.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;

import java.io.Serializable;

class ShopItemClickListener implements AdapterView.OnItemClickListener{
	
	final ShopsListActivity activity;

	ShopItemClickListener(ShopsListActivity activity){
		this.activity=activity;
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if ("1".equals(((ShopsBean) activity.shops.get(position)).getDimmed())) {
			view.setClickable(false);
			view.setFocusable(false);
			activity.toastHelper.showToast(((ShopsBean) activity.shops.get(position)).getHint());
		} else{
			Intent intent = new Intent();
			intent.setClass(activity, ShopsDetailActivity.class);
			// The whole bean travels as a Serializable extra, which is why ShopsBean implements
			// Serializable; its userId goes separately as BusinessId.
			intent.putExtra("shopDetail", (Serializable) activity.shops.get(position));
			intent.putExtra("BusinessId", ((ShopsBean) activity.shops.get(position)).getUserId());
			activity.startActivity(intent);
		}
	}
	
}
