/*
 * Holds a grid row's title and image views. It is stored as the row's tag so recycled rows skip
 * findViewById.
 */
package com.allaria.member.home.consumercooperatives.shopclass;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public TextView titleView;
	public ImageView imageView;
}
