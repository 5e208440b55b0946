/*
 * Caches one grid cell's image view and three text views, and is stored as the cell's tag so
 * CheckShopAdapter.getView can rebind a recycled cell without calling findViewById.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop;

import android.widget.ImageView;
import android.widget.TextView;

public final class CheckShopViewHolder {
	public ImageView image;
	public TextView productName;
	public TextView price;
	public TextView proportion;
	final CheckShopAdapter adapter;

	public CheckShopViewHolder(CheckShopAdapter adapter) {
		this.adapter = adapter;
	}
}
