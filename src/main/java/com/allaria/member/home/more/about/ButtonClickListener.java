/*
 * Routes the about screen's clicks: the title bar's left button closes the activity and the check
 * button starts an update check.
 */
package com.allaria.member.home.more.about;

import android.view.View;

import com.allaria.member.R;

/**
 * 初始化监听事件
 */
class ButtonClickListener implements View.OnClickListener{
	final  AboutActivity activity ;
	
	ButtonClickListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_botton:
			activity.finish();
			break;
			
		case R.id.check_update_button:
			// 检测版本
			activity.handler.sendEmptyMessage(1);
			break;
		}
	}
}
