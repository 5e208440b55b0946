/*
 * Holds references to the views of one shop row and is stored as the row's tag.
 */
package com.allaria.member.home.consumercooperatives.shop;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder{
	public TextView companyNameView;
	public TextView proportionView;
	public TextView extraView;
	
	public ImageView logoView;
	
}
