/*
 * Keeps the child views of one members row so HonorHallMembersAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.allaria.member.home.honorhall;

import android.widget.LinearLayout;
import android.widget.TextView;

class HonorHallMembersViewHolder {
    TextView nameText;
    TextView contributionText;
    TextView inviteText;
    TextView levelText;
    LinearLayout defaultBadgeLayout;
    LinearLayout rankBadgeLayout;
    final HonorHallMembersAdapter adapter;
    
    HonorHallMembersViewHolder(HonorHallMembersAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
