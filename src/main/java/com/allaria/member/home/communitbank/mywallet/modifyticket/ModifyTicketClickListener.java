/*
 * Routes clicks from the edit screen: the submit button runs truelogin and the title back button
 * finishes the activity. Any other view id, such as the right title button, is ignored.
 */
package com.allaria.member.home.communitbank.mywallet.modifyticket;

import android.view.View;

import com.allaria.member.R;

/**
 * 修改标签界面的点击事件
 */
class ModifyTicketClickListener implements android.view.View.OnClickListener {

	ModifyTicketClickListener(ModifyTicketActivity modifyTicketActivity) {
		activity = modifyTicketActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rid_submit://提交按钮
			activity.truelogin();
			break;
		case R.id.btn_titlebar_back://返回按钮
			activity.finish();
			break;

		}
	}
	private final ModifyTicketActivity activity;
}
