package com.allaria.member.home.pubrestaurant;

import android.content.DialogInterface;

import com.allaria.member.R;

/**
 * Handles a tap in the long-press menu. which 0 is the first entry of items; any other index is
 * treated as the second. The action codes are ConfirmClickListener's: 1 deletes, 2 blacklists.
 */
class ChoiceClickListener implements DialogInterface.OnClickListener {
	 final PubRestaurantActivity activity;

	ChoiceClickListener(PubRestaurantActivity activity,int index) {
		this.activity =activity;
		this.index = index;
	}

	final int index ;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {// 加入黑名单
			// Resets paging so that the reload after confirming shows the first 30 rows.
			activity.page = 1;
			activity.showDialogS(index, activity.getString(R.string.tips_isaddto),2);
		} else {// 删除聊天对话
			activity.page = 1;
			activity.showDialogS(index, activity.getString(R.string.tips_isdeleteall),1);
		}
	}

}
