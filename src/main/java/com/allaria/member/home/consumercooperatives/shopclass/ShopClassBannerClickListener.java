/*
 * Opens a screen for a tapped banner item, chosen by the totype of the bean at that position in
 * bannerClasses. 0 opens the shop list with the class id. 1 opens shop details with the business
 * id. 2 opens the shop view with the business id. 3 opens item details with the business and
 * product ids. Any other totype does nothing. The position must be valid for bannerClasses, which
 * is filled in the same order as the banner's images.
 */
package com.allaria.member.home.consumercooperatives.shopclass;

import android.content.Intent;
import android.view.View;

import com.draravel.app.view.imageindicator.ItemClickCallback;
import com.allaria.member.home.consumercooperatives.shop.ShopsListActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.CheckShopActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail.CheckShopDetailActivity;

class ShopClassBannerClickListener implements ItemClickCallback {

	final ShopClassActivity activity;
	
	ShopClassBannerClickListener(ShopClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnItemClick(View view, int position) {
		if (((ShopClassBean) activity.bannerClasses.get(position)).getTotype() == 0) {
			// 转向分类列表
			Intent intent = new Intent(
					activity,
					ShopsListActivity.class);
			intent.putExtra(
					"Id",
					((ShopClassBean) activity.bannerClasses
							.get(position))
							.getClassid());
			activity.startActivity(intent);
		} else if (((ShopClassBean) activity.bannerClasses.get(position))
				.getTotype() == 1) {
			// 转向商家详情页面
			Intent intent = new Intent(
					activity,
					ShopsDetailActivity.class);
			intent.putExtra(
					"BusinessId",
					((ShopClassBean) activity.bannerClasses
							.get(position))
							.getBusinessid());
			activity.startActivity(intent);
		} else if (((ShopClassBean) activity.bannerClasses.get(position))
				.getTotype() == 2) {
			// 转向查看商家页面
			Intent intent = new Intent(
					activity,
					CheckShopActivity.class);
			// The extra keys differ in case between branches ("BusinessId", "businessId",
			// "businessid"). Each must match the key its target activity reads.
			intent.putExtra("businessId", ((ShopClassBean) activity.bannerClasses.get(position))
					.getBusinessid());
			// A flag is added only when the logged-in user's id equals the item's business id. For
			// example, user 42 tapping an item with business id 42 gets "gezipu" set to 1.
			if (activity.app.getUserobj().getUserId() == ((ShopClassBean) activity.bannerClasses
					.get(position)).getBusinessid()) {
				intent.putExtra("gezipu", 1);
			}
			activity.startActivity(intent);
		}else if (((ShopClassBean) activity.bannerClasses.get(position))
				.getTotype() == 3) {
			// 转向商品详情页面
			Intent intent = new Intent(
					activity,
					CheckShopDetailActivity.class);
			intent.putExtra("businessid", ((ShopClassBean) activity.bannerClasses.get(position))
					.getBusinessid());
			if (activity.app.getUserobj().getUserId() == ((ShopClassBean) activity.bannerClasses
					.get(position)).getBusinessid()) {
				intent.putExtra("shangjia", 1);
			}
			intent.putExtra("GoodsId", ((ShopClassBean) activity.bannerClasses.get(position))
					.getProductid());
			// The product name is sent as an empty string.
			intent.putExtra("ProductName", "");
			activity.startActivity(intent);
		}
	}

}
