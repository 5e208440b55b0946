/*
 * Holds one TextView reference in a package-private field.
 */
package com.allaria.member.home.more.historyversion;

import android.widget.TextView;

class ViewHolder {
	TextView textView;
}
