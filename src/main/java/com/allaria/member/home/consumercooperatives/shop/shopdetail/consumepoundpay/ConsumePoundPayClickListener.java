/*
 * Handles the pay and back buttons of ConsumePoundPayActivity with no amount checks, since the
 * amount comes fixed from the payment bean.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.more.pwt.PWTActivity;

class ConsumePoundPayClickListener implements View.OnClickListener {

	final ConsumePoundPayActivity activity;

	ConsumePoundPayClickListener(ConsumePoundPayActivity consumePoundPayActivity) {
		activity = consumePoundPayActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.pound_pay_topay_button:
			

			// A non-empty second password opens the custom dialog with code 113; an empty one
			// starts PWTActivity.
			if(!activity.app.getUserobj().getUserSecondPwd().equals("")){
				CustumDialogFactory.buildCustumDialog(activity, null,
						113, "", -1);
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
