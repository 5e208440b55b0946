/*
 * Caches the image and four text views of one order-detail row so OrderDetailAdapter can rebind
 * them.
 */
package com.allaria.member.home.myprofile.myorder;

import android.widget.ImageView;
import android.widget.TextView;

public class OrderDetailViewHolder {

	//商品图片
	ImageView goodsImage;
	
	//商品名称
	public TextView goodsNameText;
	//商品积分
	public TextView integralText;
	//商品价格
	public TextView priceText;
	//商品数量
	public TextView numText;
	
}
