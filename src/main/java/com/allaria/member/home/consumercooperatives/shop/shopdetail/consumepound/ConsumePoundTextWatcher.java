/*
 * Recomputes the cash and score figures of ConsumePoundActivity whenever its amount text changes.
 * Before that, it caps the decimals at two and the amount at the member's consume balance.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepound;

import android.text.Editable;
import android.text.TextWatcher;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

class ConsumePoundTextWatcher implements TextWatcher {
	final ConsumePoundActivity activity;

	ConsumePoundTextWatcher(ConsumePoundActivity consumePoundActivity) {
		activity = consumePoundActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String amount = ConsumePoundActivity.amountInput.getText().toString();
		if (amount != null&&!amount.equals("")) {
			if(amount.charAt(0) != '.'){
				
			// 最多保留两位小数
			int indexPonit = amount.indexOf(".");
			// Removes a third decimal. For example, 1.234 has the point at index 1 and three
			// digits after it, so delete(4, 5) leaves 1.23; that edit fires this method again,
			// which then computes.
			if (indexPonit > 0 && (amount.length() - (indexPonit + 1)) > 2) {
				s.delete(indexPonit + 2 + 1, indexPonit + 3 + 1);
				return;
			}
			
			double usepounds = Double.parseDouble(amount);
			double myConsume = Double.parseDouble(activity.app.getUserobj().getMyConsume());

			// Setting the text to 0 re-enters this method, which then shows the figures for zero.
			if (usepounds > myConsume) {
				activity.toaster.showToast(activity.getString(R.string.consume_pound_pay_less_than_me_consume));
				ConsumePoundActivity.amountInput.setText("0");
				return;
			}

			// 计算积分
			double score = usepounds;
			// The score passes the amount through Common.Cheng with the app ratio, then with
			// proportion, and divides the result by rates[0]; cash passes the amount through
			// Common.Cheng with rates[1].
			score = Common.Cheng(score + "", activity.app.getRatio() + "");
			score = Common.Cheng(score + "", activity.proportion);
			score=score/Double.parseDouble(activity.rates[0]);

			// 计算现金
			double cash = Common.Cheng(usepounds + "", activity.rates[1]);
			
			activity.cashView.setText(Common.split(cash + "", 2));
			activity.scoreView.setText(Common.split(score + "", 8));
			}else {
				activity.toaster.showToast(activity.getString(R.string.consume_pound_input_amount_first_is_not_point));
			}
			
		}else {
			// Empty text resets the input to 0, which re-enters this method with a value.
			activity.cashView.setText("0");
			ConsumePoundActivity.amountInput.setText("0");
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
