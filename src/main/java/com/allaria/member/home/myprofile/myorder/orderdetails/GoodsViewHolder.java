/*
 * Caches the image, rating bar and three text views of one goods row so GoodsListAdapter rebinds
 * them without new lookups.
 */
package com.allaria.member.home.myprofile.myorder.orderdetails;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class GoodsViewHolder {

	//商品图片
	ImageView goodsImage;
	//星星评论
	RatingBar ratingBar;
	//商品名称
	public TextView nameText;
	//商品价格
	public TextView priceText;
	//商品数量
	public TextView numText;

}
