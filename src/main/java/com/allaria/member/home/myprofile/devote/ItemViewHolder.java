/*
 * Holds a row's child views, found once at inflation and stored as the row's tag, so DevoteAdapter
 * can rebind recycled rows without looking them up again.
 */
package com.allaria.member.home.myprofile.devote;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder
{

    ItemViewHolder()
    {
    }

    FrameLayout background;
    ImageView businessBadge;
    TextView contributionText;
    TextView extraText;
    RelativeLayout rowLayout;
    ImageView photo;
    TextView nameText;
}
