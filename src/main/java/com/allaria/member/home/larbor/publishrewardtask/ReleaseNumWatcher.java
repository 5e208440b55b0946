/*
 * Warns while the release count is typed if Common.chu of the total and the count is below
 * 0.0000001, and stays silent while either field is empty.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.text.Editable;
import android.text.TextWatcher;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

class ReleaseNumWatcher implements TextWatcher {
	final PublishRewardTaskActivity activity;

	ReleaseNumWatcher(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String pp = s.toString();
		String tt = activity.total.getText().toString();
		// demoDialog checks the same threshold on submit, where it blocks publishing instead of
		// only warning.
		if (activity.total.getText().toString().equals("")) {
			return;
		} else if (pp.equals("")) {
			return;
		} else {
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
