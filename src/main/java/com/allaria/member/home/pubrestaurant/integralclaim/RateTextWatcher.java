/*
 * Recomputes the converted value in the activity's giveView whenever the amount input changes. The
 * value is the amount times the proportion from the rate request, divided by the first element of
 * the application's rates. Before converting, it zeroes the display for empty input, resets a
 * leading '.', removes a third decimal digit and rejects amounts above 40000000. Only
 * afterTextChanged does any work.
 */
package com.allaria.member.home.pubrestaurant.integralclaim;

import android.text.Editable;
import android.text.TextWatcher;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class RateTextWatcher implements TextWatcher
{
	double rate;
	final IntegralClaimActivity activity;
	public RateTextWatcher(IntegralClaimActivity activity,double dou)
	{
		this.activity = activity;
		this.rate = dou;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		activity.rates = activity.app.getRates();
		// rates must hold at least two elements, or this log line throws.
		LogCat.EChan("rates[1]================" + activity.rates[1]);
		String amount = activity.monetaryInput.getText().toString();
		if (amount == null || amount.equals("") || amount.equals("0"))
		{
			activity.giveView.setText("0");
		}
		else
		{
			char firstChar = amount.charAt(0);
			if (firstChar == '.')
			{
				activity.toaster.showToast(activity.getString(R.string.dialog_first_char_error));
				// setText re-enters this watcher with "0", which takes the empty-or-zero branch.
				activity.monetaryInput.setText("0");
			}
			else
			{
				int decimalPointIndex = amount.indexOf(".");
				if (decimalPointIndex > 0)
				{
					int digitsAfterDecimalPoint = amount.length()
							- decimalPointIndex - 1;
					if (digitsAfterDecimalPoint > 2)
					{
						// Removes the third decimal digit, so 12.345 becomes 12.34. The edit
						// re-enters the watcher, which finishes the work, so this pass returns. A
						// pasted 1.2345 loses one digit per pass until two decimals remain.
						s.delete(decimalPointIndex + 3, decimalPointIndex + 4);
						return;
					}
				}
				// 转换输入内容为数字，判断输入内容是否大于积分上限
				double egcInt = Double.parseDouble(amount);
				if (egcInt > 40000000)
				{
					// Clearing the input re-enters this watcher, which writes 0 to giveView before
					// the next line blanks it.
					activity.monetaryInput.setText("");
					activity.giveView.setText("");
					activity.toaster.showToast(activity
							.getString(R.string.transfer_monetary_tips));
				}
				else
				{
					try
					{ // tempNum 汇率转换币的兑换率
						// For example, amount 100, proportion 2 and rates[0] "4" give 50.0, which
						// is passed to Common.split with 8.
						final String tempNum = "" + Double.parseDouble(activity.monetaryInput.getText().toString())
								* rate
								/ Double.parseDouble(activity.rates[0]);

						String tempsNumResult = Common.split(tempNum, 8);
						activity.giveView.setText(tempsNumResult);
					}
					catch (NumberFormatException e)
					{
						// A rates[0] that is not numeric ends here, and the display shows 0.
						activity.giveView.setText("0");
					}
				}
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after)
	{
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
