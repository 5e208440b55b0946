/*
 * Recomputes amountEdit whenever the whole-number percentage being edited changes. The amount is
 * the points value times percent/100, divided by rates[0], written with up to 8 places when the
 * user's integral covers it. A value below 1 clears the fields with a toast.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.draravel.utils.base.Common;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;

class ShangJiaAmountWatcher implements TextWatcher{
	final ShangJiaSendActivity activity;

	ShangJiaAmountWatcher(ShangJiaSendActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		String editAmount = s.toString();
		if (!TextUtils.isEmpty(editAmount)) {
			// The text must parse as an int. For example, "0" is below 1, so the quantity and
			// amount are cleared and sys_57 is shown.
			if (Integer.parseInt(s.toString()) < 1) {
				CustomToast
						.makeText(activity.app, activity.app.getString(R.string.sys_57), Toast.LENGTH_SHORT)
						.show();
				activity.quantityEdit.setText("");
				activity.amountEdit.setText("");
			} else {

				String amount = activity.pointsEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(amount)) {
					// No amount is computed unless the points are positive and rates[0] is present
					// and not the string "0".
					if (Double.parseDouble(amount) > 0 && activity.rates != null
							&& !TextUtils.isEmpty(activity.rates[0])
							&& !activity.rates[0].equals("0")) {
						// For a percent of 5, the factor passed on is the string form of 5 * 0.01,
						// about 0.05.
						Double d = Double.parseDouble(Common.splitV(""
								+ Common.splitCheng(amount, ""
										+ Integer.parseInt(editAmount)
										* 0.01, 2), ""
								+ Double.parseDouble(activity.rates[0])));

						// An empty integral, or one smaller than the result, clears the amount and
						// shows bank_10.
						if (TextUtils.isEmpty(activity.app.getUserobj()
								.getMyIntegral())
								|| d > Double.parseDouble(activity.app
										.getUserobj().getMyIntegral())) {
							activity.amountEdit.setText("");
							CustomToast.makeText(activity.app, activity.app
									.getString(R.string.bank_10), Toast.LENGTH_SHORT).show();

						} else {
							activity.amountEdit.setText(Common.split(String
									.valueOf(d), 8));
						}
					}

				}

			}
		} else {
			activity.amountEdit.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
