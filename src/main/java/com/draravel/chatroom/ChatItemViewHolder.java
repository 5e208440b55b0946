/*
 * Holds the child views of one chat row so they can be reused. Its fields are package-private and
 * stay null until assigned.
 */
package com.draravel.chatroom;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ChatItemViewHolder
{
    ImageView photoView;
    ImageView avatarView;
    ImageView contentImage;
    TextView titleView;
    TextView subtitleView;
    TextView contentView;
    TextView dateView;
    TextView statusView;
    TextView nameView;
    LinearLayout bubbleLayout;
    ProgressBar progressBar;
    FrameLayout frameLayout;
}
