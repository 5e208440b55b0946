/*
 * Opens CheckShopDetailActivity for the tapped product, passing its name, its goods id and the
 * shop's business id. position indexes activity.shops directly, which is the same list the adapter
 * shows.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail.CheckShopDetailActivity;

/**
 * 商品列表的点击事件
 */

		
class CheckShopItemClickListener implements AdapterView.OnItemClickListener {
	
	final CheckShopActivity activity;

	CheckShopItemClickListener(CheckShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View convertView, int position,
			long id) {
		
		Intent intent1 = new Intent();
		intent1.setClass(activity, CheckShopDetailActivity.class);
		intent1.putExtra("ProductName", ((CheckShopBean) activity.shops.get(position)).getProductName());
		intent1.putExtra("GoodsId", ((CheckShopBean) activity.shops.get(position)).getGoodsId());
		intent1.putExtra("businessid", activity.businessId);
		//从格子铺进入时传递商家标记
		if(activity.intent.getIntExtra("gezipu", -1)==1){
			intent1.putExtra("shangjia", 1);
		}
		activity.startActivity(intent1);
		
		
		
		
		
	}

}
