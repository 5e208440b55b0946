/*
 * Handles taps on the back icon, the QR-code button and the confirm button of
 * IntegralClaimActivity by reading and writing the activity's package-visible views and fields
 * directly. The QR button needs both the raw amount and the converted value that RateTextWatcher
 * writes into giveView, and it encodes the converted value. The confirm button checks the raw
 * amount, copies the inputs and user data into the activity's transfer bean, and returns the bean
 * to the caller with result code 20 before closing the screen.
 */
package com.allaria.member.home.pubrestaurant.integralclaim;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class ClaimClickListener implements OnClickListener
{
	final IntegralClaimActivity activity;
	ClaimClickListener(IntegralClaimActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_icon:
			activity.finish();
			break;
		case R.id.generate_qr_code:
			if (!activity.giveView.getText().toString().equals("") && !activity.monetaryInput.getText().toString().equals(""))
			{ // 判断是否为空
				activity.hintView.setVisibility(View.GONE);
				activity.remarkInput.setVisibility(View.GONE);
				activity.qrCodeView.setVisibility(View.VISIBLE);
				// The trimmed giveView text becomes the amount in the encoded string, so a
				// converted value of 50.0 ends in ?amount=50.0. Hiding the hint and remark views
				// makes room for the image.
				activity.showQrCode(activity.buildEGoldUri(activity.giveView.getText().toString()
						.trim()));
				LogCat.EChan("spliceStrCode(======" + activity.buildEGoldUri(activity.giveView.getText().toString()));
			}
			else
			{
				activity.toaster.showToast(activity.getString(R.string.dialog_amount_null));
			}
			break;
		case R.id.transfer_confirm_button:
			if (activity.monetaryInput.getText().toString().equals("") || activity.giveView.getText().toString().equals(""))
			{
				activity.toaster.showToast(activity.getString(R.string.toast_input_hint));
			}
			else
			{
				String tempStr = activity.monetaryInput.getText().toString();
				// charAt(0) cannot fail here, because this branch is reached only when the amount
				// is non-empty. A leading '.' is rejected and the input is reset to 0.
				char firstChar = tempStr.charAt(0);
				if (firstChar != '.')
				{
					// An amount such as "0" or "0.00" parses to 0, so it gets the value-problem
					// toast instead of being returned.
					if (Double.parseDouble(activity.monetaryInput.getText().toString()) > 0)
					{
						activity.transferBean.setAddress(activity.app.getUserobj().getBankAddress());
						activity.transferBean.setGive(activity.giveView.getText().toString());
						activity.transferBean.setRemark(activity.remarkInput.getText().toString());
						activity.transferBean.setMyname(activity.app.getUserobj().getUserName());
						activity.transferBean.setMonetary(activity.monetaryInput.getText().toString());
						activity.transferBean.setFriendname(activity.intent.getStringExtra("friendname"));
						
						activity.transferBean.setExtra("");
						Intent intent = new Intent();
						// The caller receives the bean under the extra "key", paired with result
						// code 20.
						intent.putExtra("key", activity.transferBean);
						activity.setResult(20, intent);
						activity.finish();
					}
					else
					{
						activity.toaster.showToast(activity.getString(R.string.toast_monetaryvalue_problem));
					}
				}
				else
				{
					activity.toaster.showToast(activity.getString(R.string.dialog_first_char_error));
					activity.monetaryInput.setText("0");
				}
			}
			break;
		default:
			break;
		}
	}
}
