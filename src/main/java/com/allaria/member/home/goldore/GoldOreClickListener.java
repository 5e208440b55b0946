/*
 * Handles clicks for GoldOreActivity: submit posts query message 1 to its handler when the input
 * is non-empty, and back finishes the activity.
 */
package com.allaria.member.home.goldore;

import android.view.View;

import com.allaria.member.R;

/**
 * 点击事件
 */
class GoldOreClickListener implements View.OnClickListener {
	final GoldOreActivity activity;

	GoldOreClickListener(GoldOreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goldore_submit_btn:
			// Compares the untrimmed text, so input made only of spaces passes.
			if ("".equals(activity.amountInput.getText().toString())) {
				activity.toastHelper.showToast(R.string.tip_goldore_inputamount);
			} else {
				// 发起查询
				activity.handler.sendEmptyMessage(1);
			}
			break;
		case R.id.title_bar_backButton_id:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
