/*
 * Holds the three text views of one list row, cached in the row's tag.
 */
package com.allaria.member.home.myprofile.devote.devotedetails;

import android.widget.TextView;

class ViewHolder {
	TextView idView, bpView, timeView;
}
