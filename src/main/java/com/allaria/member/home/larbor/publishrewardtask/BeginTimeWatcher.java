/*
 * Keeps the end date one week after the start: after each edit of the start selector, it turns the
 * text into milliseconds and back and passes the result to updateEndDate.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.text.Editable;
import android.text.TextWatcher;

import com.draravel.utils.base.TimeSet;

class BeginTimeWatcher implements TextWatcher {

	final PublishRewardTaskActivity activity;

	BeginTimeWatcher(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// It reads the selector, not s, and the two hold the same text because this watcher is
		// registered only on start_dateselecter.
		String date = TimeSet.getDateStringByTimeMillis(TimeSet
				.getTimeMillis(activity.start_dateselecter.getText().toString()));
		activity.updateEndDate(date);
	}
}
