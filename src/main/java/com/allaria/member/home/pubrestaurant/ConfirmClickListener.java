/*
 * Positive-button handler of the confirmation dialog. Action 1 sets the friend's delete flag to 1;
 * any other action sets the blacklist flag to 1 and shows a toast. Both branches then post code 4,
 * so the list is read again from the database.
 */
package com.allaria.member.home.pubrestaurant;

import android.content.DialogInterface;
import android.widget.Toast;

import com.draravel.utils.db.bean.XmppUsers;
import com.allaria.member.R;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	 final PubRestaurantActivity activity;

	ConfirmClickListener(PubRestaurantActivity activity,int i,int position) {
		this.activity =activity;
		this.action = i;
		this.position = position;
	}
	final int action;
	final int position;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(action==1){
			activity.dbTool.updateUserIsDel(((XmppUsers)activity.chatList.get(position)).getFriendname(), 1);
			activity.handler.sendEmptyMessage(4);
		}else{
			activity.dbTool.updateUserBlackList(((XmppUsers)activity.chatList.get(position)).getFriendname(), 1);
			activity.handler.sendEmptyMessage(4);
			Toast.makeText(activity.app, activity.getString(R.string.aleady_add_to_backlist), Toast.LENGTH_SHORT).show();
			
		}
	}

}
