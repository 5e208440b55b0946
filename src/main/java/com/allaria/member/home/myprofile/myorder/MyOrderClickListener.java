/*
 * Title-bar handler for the order list. Back opens MyProfileActivity, finishes this screen and
 * turns off the transition animation; any other id, including the hidden right button, does
 * nothing.
 */
package com.allaria.member.home.myprofile.myorder;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.myprofile.MyProfileActivity;

class MyOrderClickListener implements View.OnClickListener{
    final MyOrderActivity activity;
    MyOrderClickListener(MyOrderActivity activity){
        this.activity=activity;
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_return:
			Intent intent = new Intent(activity,MyProfileActivity.class);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		default:
			break;
		}
	
		
	}

}
