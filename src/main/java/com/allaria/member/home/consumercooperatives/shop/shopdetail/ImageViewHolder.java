/*
 * Cached as a grid cell's tag so the cell's ImageView is found once, when the cell is inflated.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.widget.ImageView;

public class ImageViewHolder {

	public ImageView imageView;
}
