/*
 * Handles MyWeblActivity's title buttons by view id. Back closes the screen; confirm posts message
 * 1, the activity's MSG_SHOW_DIALOG value, to its handler.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class WebTitleClickListener implements View.OnClickListener {

	final MyWeblActivity activity;
	
	WebTitleClickListener(MyWeblActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		 switch (v.getId())
	        {
	            case R.id.task_back_arrow:
	                activity.finish();
	                break;
	            case R.id.task_confirm:
	            	// Message.obtain() takes a message from the shared pool instead of allocating
	            	// a new one.
	            	Message msg = Message.obtain();
					msg.what = 1;
					activity.handler.sendMessage(msg);
	                break;

	        }   
	}
}
