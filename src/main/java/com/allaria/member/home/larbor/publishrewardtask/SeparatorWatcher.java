package com.allaria.member.home.larbor.publishrewardtask;

import android.text.Editable;
import android.text.TextWatcher;

import com.allaria.member.R;

/**
 * 答案分隔符监听器
 */
class SeparatorWatcher implements TextWatcher {

	final PublishRewardTaskActivity activity;

	SeparatorWatcher(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// setText removes every "~" from the text, wherever it was typed or pasted.
		// setText also calls this method again.
		if (s.toString().contains("~")) {
			// 去掉分隔符
			activity.answer_value.setText(s.toString().replace("~", ""));
			// 提示
			activity.c.showToast(R.string.backmoney_backmoney_divider_hint);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
