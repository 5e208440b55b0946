/*
 * Caches the thumbnail and three text views of one goods tile so GoodsAdapter can refill a
 * recycled tile directly.
 */
package com.allaria.member.home.consumercooperatives.shophome;

import android.widget.ImageView;
import android.widget.TextView;

public final class GoodsViewHolder {
	public ImageView thumbView;
	public TextView nameText;
	public TextView integralText;
	public TextView priceText;
	final GoodsAdapter adapter;
    public GoodsViewHolder(GoodsAdapter adapter) {
		this.adapter = adapter;
	}
}
