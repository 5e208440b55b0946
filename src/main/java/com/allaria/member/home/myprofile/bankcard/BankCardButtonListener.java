/*
 * Handles the two title-bar buttons of the card list screen. It dispatches on the clicked view's
 * id: back closes the activity, add starts BankAccountActivity, and any other id is ignored.
 */
package com.allaria.member.home.myprofile.bankcard;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.myprofile.bankcard.bankaccount.BankAccountActivity;

class BankCardButtonListener implements View.OnClickListener {
	final BankCardListActivity activity;

	BankCardButtonListener(BankCardListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 标题栏 返回按钮
		case R.id.titlebar_btn:
			activity.finish();
			break;

		// 标题栏 添加按钮
		case R.id.titlebar_btn2:
		
			Intent intent1 = new Intent(activity,BankAccountActivity.class);
			// 启动活动
			activity.startActivity(intent1);
		
			break;
		}
	}

}
