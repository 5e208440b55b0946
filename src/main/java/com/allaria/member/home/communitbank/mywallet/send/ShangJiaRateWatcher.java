/*
 * Normalises the points text as it is typed and recomputes amountEdit from it. The amount is the
 * points times the quantity percentage over 100, divided by rates[0], shown with up to 8 places
 * when the user's integral covers it. Without a usable rates[0], nothing is computed and
 * bisness_fee_hint is toasted on every edit.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;

class ShangJiaRateWatcher implements TextWatcher{
	final ShangJiaSendActivity activity;

	ShangJiaRateWatcher(ShangJiaSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String editString = s.toString();
		if (activity.rates != null && activity.rates[0] != null
				&& !activity.rates[0].equals("")
				&& !activity.rates[0].equals("0")) {

			if (!TextUtils.isEmpty(editString)) {
				// setText re-enters this watcher with the new text. A leading "." replaces the
				// whole text with "0.", and a leading "00" with "0.0", with the cursor moved to
				// the end.
				if (editString.charAt(0) == '.') {
					activity.pointsEdit.setText("0.");
					activity.pointsEdit.setSelection(activity.pointsEdit.length());
				} else {
					if (editString.length() >= 2
							&& editString.charAt(0) == '0'
							&& editString.charAt(1) == '0') {
						activity.pointsEdit.setText("0.0");
						activity.pointsEdit.setSelection(activity.pointsEdit.length());
					}
					// At most two decimal places
					int pos = editString.indexOf(".");
					// For example, "1.234" has pos 1 and three digits after the point, so the
					// character at index 4 is deleted, leaving "1.23"; the delete runs this method
					// again.
					if (pos > 0 && editString.length() - pos - 1 > 2) {
						s.delete(pos + 3, pos + 4);
					} else {
						String strPercent = activity.quantityEdit.getText().toString();
						// An empty quantity field leaves amountEdit unchanged.
						if (!TextUtils.isEmpty(strPercent)) {
							Double d = Double.parseDouble(Common.splitV("" + Common.splitCheng(editString,
											"" + Integer.parseInt(strPercent) * 0.01, 2),
									"" + Double.parseDouble(activity.rates[0])));
							LogCat.EChan("d==" + d);
							LogCat.EChan("rates[0]==" + activity.rates[0]);
							LogCat.EChan("Double.parseDouble(rates[0])=="
									+ Double.parseDouble(activity.rates[0]));

							// An empty integral, or one smaller than the result, clears amountEdit
							// and shows bank_10.
							if (TextUtils.isEmpty(activity.app.getUserobj().getMyIntegral())
									|| d > Double.parseDouble(activity.app.getUserobj().getMyIntegral())) {

								activity.amountEdit.setText("");

								CustomToast.makeText(activity.app,
												activity.context.getString(R.string.bank_10),
												Toast.LENGTH_SHORT).show();
							} else {
								activity.amountEdit.setText(Common.split(String.valueOf(d), 8));
							}

						}

					}
				}
			} else {
				// Empty points text clears the amount.
				activity.amountEdit.setText("");
			}
		} else {
			activity.toast.showToast(activity.getResources().getString(R.string.bisness_fee_hint));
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
