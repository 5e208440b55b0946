/*
 * Holds a grid cell's photo and name views so the adapter can reuse them from the cell's tag.
 */
package com.allaria.member.home.myprofile.myrecommendation;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendationViewHolder {
    ImageView photo;
    TextView name;
}
