/*
 * Holds the single image view of a grid row for reuse.
 */
package com.allaria.member.home.guaranteetransaction.selleroperation;

import android.widget.ImageView;

/**
 * gridview 条目的 ViewHolder
 */
public class ViewHolder{
	public ImageView image;
}
