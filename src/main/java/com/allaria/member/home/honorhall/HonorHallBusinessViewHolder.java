/*
 * Caches the child views of one business row, found once at inflation and reused through the row's
 * tag each time HonorHallBusinessAdapter binds that row.
 */
package com.allaria.member.home.honorhall;

import android.widget.LinearLayout;
import android.widget.TextView;

class HonorHallBusinessViewHolder {
    TextView nameText;
    TextView contributionText;
    TextView consumeText;
    TextView marginText;
    TextView levelText;
    LinearLayout defaultBadgeLayout;
    LinearLayout rankBadgeLayout;
    final HonorHallBusinessAdapter adapter;
    
    HonorHallBusinessViewHolder(HonorHallBusinessAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
