/*
 * Holds one list row's child views, stored in the row's tag by FriendListAdapter.
 */
package com.allaria.login.forward;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
ImageView iconView;
ImageView avatarView;
TextView nameView;
TextView subtitleView;
TextView contentView;
TextView timeView;
}
