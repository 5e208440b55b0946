package com.allaria.member.home.larbor.publishrewardtask;

import android.text.Editable;
import android.text.TextWatcher;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

class IntegralWatcher implements TextWatcher {
	final PublishRewardTaskActivity activity;

	IntegralWatcher(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String tt = s.toString();
		String pp = activity.take.getText().toString();
		if (activity.take.getText().toString().equals("")) {
			return;
		} else if (tt.equals("")) {
			return;
		}
		// Same per-unit rule, checked from the total side. A total of zero or less skips the
		// warning. Text such as "." that is not a number is ignored.
		Double p;
		try {
			p = Double.parseDouble(tt);
		} catch (NumberFormatException e) {
			return;
		}
		if (p > 0) {
			// 判断单位积分
			if (Common.chu(tt, pp) < 0.0000001) {
				activity.c.showToast(R.string.task_backmoney_taskinput_is_too_low_hint);
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
