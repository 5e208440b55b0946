/*
 * Handles the pay and back buttons of ConsumePoundActivity. Pay validates the typed amount and
 * then either opens dialog 112 or starts PWTActivity, while back finishes the screen.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepound;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.more.pwt.PWTActivity;

class ConsumePoundClickListener implements View.OnClickListener {

	final ConsumePoundActivity activity;

	ConsumePoundClickListener(ConsumePoundActivity consumePoundActivity) {
		activity = consumePoundActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.consume_pound_topay_button:
			// Stored on the activity so SubmitToWeb later parses the same trimmed text.
			activity.amountText = ConsumePoundActivity.amountInput.getText().toString().trim();
			// Checks run in order: empty, then a leading point, then zero. For example, 0.00
			// parses to 0 and is refused, so only a non-zero amount reaches the password check.
			if (activity.amountText.equals("")) {
				activity.toaster.showToast(activity.getString(R.string.consume_pound_please_input_amount));
			}
			else if (activity.amountText.charAt(0) == '.') {
				ConsumePoundActivity.amountInput.setText("0");
				activity.toaster.showToast(activity.getString(R.string.consume_pound_input_amount_first_is_not_point));
			}
			else if (Double.parseDouble(activity.amountText) == 0) {
				activity.toaster.showToast(activity.getString(R.string.consume_pound_pay_is_more_than_zero));
			}
			else if (!activity.app.getUserobj().getUserSecondPwd().equals("")) {
				CustumDialogFactory.buildCustumDialog(activity, null,
						112, "", -1);
			}
			else {
			Intent intent = new Intent(activity.getApplicationContext(),
					PWTActivity.class);
			activity.startActivity(intent);
		}
			break;

		case R.id.button_back:
			activity.finish();
			break;
		}
	}
}
