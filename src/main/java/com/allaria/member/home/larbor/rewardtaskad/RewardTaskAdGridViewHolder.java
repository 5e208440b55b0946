/*
 * Holds the views of one grid cell so getView finds them once per inflated view and reuses them
 * each time that view is recycled.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class RewardTaskAdGridViewHolder {
	public RelativeLayout background;
	public TextView titleView;
	public TextView usernameView;
	final RewardTaskAdGridAdapter adapter;

	RewardTaskAdGridViewHolder(RewardTaskAdGridAdapter adapter) {
		this.adapter = adapter;
	}
}
