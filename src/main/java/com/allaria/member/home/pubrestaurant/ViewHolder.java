/*
 * Groups the widgets of one chat row: avatar, unread icon and count, name, content and time.
 */
package com.allaria.member.home.pubrestaurant;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView avatarView;
	ImageView unreadIcon;
	TextView nameView;
	TextView contentView;
	TextView unreadView;
	TextView timeView;
}
