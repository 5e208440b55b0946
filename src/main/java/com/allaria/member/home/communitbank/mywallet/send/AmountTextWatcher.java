/*
 * Keeps two linked fields in step through one shared rate. beforeTextChanged records in
 * activity.unusedFlag which field is being edited: false for the amount field or a scanned amount,
 * true for the fee field. afterTextChanged reads that flag, checks the edited field and writes the
 * converted value into the other field. When SendActivity.rates is missing, or its first entry is
 * empty or "0", it shows a stopped-rate toast and clears a field instead.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.text.Editable;
import android.text.TextWatcher;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

class AmountTextWatcher implements TextWatcher {
	final SendActivity activity;

	AmountTextWatcher(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Later checks win, so a scanned amount overrides the fee-field choice and always selects
		// the amount direction.
		if (activity.amountEditText.hasFocus()) {
			activity.unusedFlag = false;
		}
		if (activity.feeEditText.hasFocus()) {
			activity.unusedFlag = true;
		}
		if (activity.amountFromScan) {
			activity.unusedFlag = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (SendActivity.rates == null || SendActivity.rates[0] == null || SendActivity.rates[0].equals("")
				|| SendActivity.rates[0].equals("0")) {
			activity.toastHelper.showToast(activity.getResources().getString(R.string.txt_rate_stopped_1));
			if (activity.unusedFlag) {
				activity.clearField(true);
			} else {
				activity.clearField(false);
			}

		} else {
			if (activity.unusedFlag == false) {
				String inputStr = activity.amountEditText.getText().toString().trim();
				if (inputStr == null || inputStr.equals(""))
				{
					activity.clearField(false);
				} else {
					// A leading dot clears the field. A leading zero followed by another digit,
					// e.g. "05", is reset to "0" with the cursor after it.
					if (inputStr.charAt(0) == '.') {
						activity.clearField(true);
					} else if (inputStr.charAt(0) == '0' && inputStr.length() > 1
							&& inputStr.charAt(1) != '.') {
						activity.amountEditText.setText("0");
						activity.amountEditText.setSelection(1);
					} else {
						int index = inputStr.indexOf(".");
						// Keeps at most eight decimals: for "1.123456789" the dot is at 1 and nine
						// digits follow, so the character at index 10 is deleted.
						if (index > 0 && inputStr.length() - index - 1 > 8) {
							s.delete(index + 9, index + 10);
						}else {
							try {
								// clearCount alternates between 0 and 1, so only every other
								// qualifying change writes the fee field; the passes in between
								// only reset the counter.
								if(activity.clearCount<1){
								activity.clearCount ++;
								activity.feeEditText.setText(Common.splitCheng(inputStr,
										"" + Double.parseDouble(SendActivity.rates[0]), 2));
						}else{
							activity.clearCount =0;
						}
							} catch (Exception e) {
								// Any parse or conversion failure empties the other field.
								activity.feeEditText.setText("");
							}
						}
					}
				}
			} else {
				String inputStr = activity.feeEditText.getText().toString().trim();
				if (inputStr == null || inputStr.equals(""))
				{
					activity.clearField(true);
				} else {
					if (inputStr.charAt(0) == '.') {
						activity.clearField(false);
					} else if (inputStr.charAt(0) == '0' && inputStr.length() > 1
							&& inputStr.charAt(1) != '.') {
						activity.feeEditText.setText("0");
						activity.feeEditText.setSelection(1);
					} else {
						int index = inputStr.indexOf(".");
						// The fee side keeps two decimals: in "3.145" the dot is at 1, so the
						// character at index 4 is removed.
						if (index > 0 && inputStr.length() - index - 1 > 2) {
							s.delete(index + 3, index + 4);
						} else {
							try {
								if(activity.clearCount<1){
									activity.clearCount ++;
								activity.amountEditText.setText(Common.splitV(
										inputStr, "" + Double.parseDouble(SendActivity.rates[0])));
							}else{
								activity.clearCount =0;
							}
							} catch (Exception e) {
								activity.amountEditText.setText("");
							}
						}
					}
				}
			}
		}
	}
}
