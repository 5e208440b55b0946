/*
 * Recomputes the points and payment views every time the amount text changes. Each call refreshes
 * the static rates from the application, rejects a leading decimal point and cuts any third
 * decimal digit. When rates[0] is non-empty it derives points and then the payment as points times
 * app.getRatio(), both formatted through Common.split with 8. Points at or above the user's own
 * integral clear everything and show a toast instead. Only afterTextChanged does any work.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

class AmountTextWatcher implements TextWatcher {
	final Generate2DCodesActivity activity;

	AmountTextWatcher(Generate2DCodesActivity generate2DCodesActivity) {
		activity = generate2DCodesActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		Generate2DCodesActivity.rates = activity.app.getRates();
		String s = editable.toString();
		if (s != null && !s.equals("")) {// 如果不为空
			if (s.charAt(0) == '.') {// 判断第一位是否是小数点
				activity.toast.showToast(activity.getString(R.string.generate2dcodes_anominteger));
				// Clearing the amount runs this watcher again with empty text, which also clears
				// the payment view.
				activity.poundEdit.setText("");
				activity.integralView.setText("");
				activity.integralView.setText("");
			} else {
				int i = s.indexOf(".");
				if (i > 0) {// 判断字符串里面是否有小数点
					if ((s.length() - i) - 1 > 2) {// 判断小数点后面是否大于两位
						// Example: "1.234" has i = 1 and three digits after the point, so
						// delete(4, 5) removes the "4". That edit calls afterTextChanged again
						// with "1.23", and that second call does the computing.
						editable.delete(i + 3, i + 4);
					} else if (!TextUtils.isEmpty(Generate2DCodesActivity.rates[0])) {
						// With proportion "2", rates[0] "1" and amount 10, points come to about 20
						// before Common.split formatting. If that reaches the user's getMyIntegral
						// value, the branch below wipes the inputs; otherwise the payment is
						// points times getRatio.
						activity.integralView.setText(Common.split(""+ Double.parseDouble(Common.split(editable.toString(), 2))
								* Double.parseDouble(activity.proportion)/ Double.parseDouble(Generate2DCodesActivity.rates[0]),8));//用户获得积分=商家输入的金额*商家配置的积分比例/币种汇率
						// 用户的积分不足以抵扣商家输入的金额
						if (Double.parseDouble(activity.integralView.getText().toString())>= Double.parseDouble(activity.app.getUserobj().getMyIntegral())) {
							activity.integralView.setText("");
							activity.realEgdView.setText("");
							activity.poundEdit.setText("");
							activity.toast.showToast(activity.getString(R.string.generate2dcodes_integral_pound));
						} else {
							activity.realEgdView.setText(Common.split(""+ Double.parseDouble(activity.integralView.getText().toString())
									* activity.app.getRatio(), 8));
						}
					} else {
						// With no rate available, both outputs stay blank instead of dividing by a
						// missing rate.
						activity.integralView.setText("");
						activity.realEgdView.setText("");
					}
				} else if (!TextUtils.isEmpty(Generate2DCodesActivity.rates[0])) {
					// No decimal point: same computation as the decimal branch.
					activity.integralView.setText(Common.split(""+ Double.parseDouble(Common.split(editable.toString(), 2))
							* Double.parseDouble(activity.proportion)/ Double.parseDouble(Generate2DCodesActivity.rates[0]),8));
					// 用户的积分不足以抵扣商家输入的金额
					if (Double.parseDouble(activity.integralView.getText().toString())>= Double.parseDouble(activity.app.getUserobj().getMyIntegral())) {
						activity.integralView.setText("");
						activity.realEgdView.setText("");
						activity.poundEdit.setText("");
						activity.toast.showToast(activity.getString(R.string.generate2dcodes_integral_pound));
					} else {
						activity.realEgdView.setText(Common.split(""+ Double.parseDouble(activity.integralView.getText().toString())
								* activity.app.getRatio(), 8));
					}
				} else {
					activity.integralView.setText("");
					activity.realEgdView.setText("");
				}
			}
		} else {
			activity.integralView.setText("");
			activity.realEgdView.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
