/*
 * Caches a wallet row's child views so recycled rows skip lookups.
 */
package com.allaria.member.home.communitbank.mywallet;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView amount;
	TextView time;
	TextView remark;
	ImageView flag;
}
