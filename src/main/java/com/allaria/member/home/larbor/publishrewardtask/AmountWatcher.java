/*
 * Recomputes the result field on each change to the amount field, as the amount times the first
 * application rate plus the number typed in total.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.text.Editable;
import android.text.TextWatcher;

class AmountWatcher implements TextWatcher {
	final PublishRewardTaskActivity activity;

	AmountWatcher(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String[] rates = activity.app.getRates();
		// 数据币
		double int_amount;
		// Empty or unparsable text, such as "." or "-", counts as 0, so clearing the field leaves
		// only the total in the result.
		if (s.toString().equals("")) {
			int_amount = 0;
		} else {
			try {
				int_amount = Double.parseDouble(s.toString());
			} catch (NumberFormatException e) {
				int_amount = 0;
			}
		}
		// 积分
		double int_add;
		if (!activity.total.getText().toString().equals("")) {
			try {
				int_add = Double.parseDouble(activity.total.getText().toString());
			} catch (NumberFormatException e) {
				int_add = 0;
			}
		} else {
			int_add = 0;
		}
		// 积分+(用户币*比例)
		double p = int_amount * Double.parseDouble(rates[0]) + int_add;
		// Example: amount 10, rates[0] "0.5", total 3 gives 10 * 0.5 + 3 = 8.0; joining a double
		// to a string always prints a decimal part, so the field shows "8.0", not "8".
		activity.result.setText("" + p);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
