/*
 * Holds the views of one inflated list row so the adapter can rebind a reused row from its tag
 * without calling findViewById again.
 */
package com.allaria.member.home.larbor.rewardtasklist;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class RewardTaskListViewHolder {
	ImageView icon;
	ImageView avatar;
	TextView extraText1;
	TextView extraText2;
	TextView extraText3;
	Button actionButton;
	TextView titleText;
	TextView expectText;
	TextView hitsText;
	TextView timeText;

	RewardTaskListViewHolder(RewardTaskListAdapter adapter) {
		this.adapter = adapter;
	}

	final RewardTaskListAdapter adapter;

}
