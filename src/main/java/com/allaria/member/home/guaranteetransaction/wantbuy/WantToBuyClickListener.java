/*
 * Handles clicks from WantToBuy's buy and back buttons, telling them apart by view id. For the buy
 * button it checks that an amount is entered and, after trimming to two decimals, is above zero,
 * then opens a confirmation dialog whose buttons are ConfirmBuyListener and DismissDialogListener.
 * The back button finishes the activity.
 */
package com.allaria.member.home.guaranteetransaction.wantbuy;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

class WantToBuyClickListener implements View.OnClickListener{
	
	/**
	 * Also read by ConfirmBuyListener to reach the activity's handler.
	 */
	final WantToBuy activity;
	WantToBuyClickListener(WantToBuy wanttobuy){
		this.activity = wanttobuy;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.want_sale_submit:
			String amount = activity.amountInput.getText().toString();
			// 2.1是否输入交易数目
			if(amount == null || amount.length() <= 0){
				Toast.makeText(WantToBuy.appContext, WantToBuy.appContext.getString(R.string.input_amount),
						Toast.LENGTH_SHORT).show();
			}else{
				// Uses the same two-decimal normalization as the order request, so "0.001" becomes
				// zero here and is rejected.
				double inputAmount = Double.parseDouble(Common.split(activity.amountInput.getText().toString().trim(),2));
				// 2.2交易数目是否大于0
				if(inputAmount > 0){
					// The message shows unitsView's current text, which is the units from the last
					// afterTextChanged computation.
					new AlertDialog.Builder(activity)
					.setTitle(WantToBuy.appContext.getString(R.string.exchange_confirm))
					.setMessage(WantToBuy.appContext.getString(R.string.sure_to_buy)
							+ activity.unitsView.getText().toString().trim() + WantToBuy.appContext.getString(R.string.cnc))
					.setPositiveButton(WantToBuy.appContext.getString(R.string.ok),new ConfirmBuyListener(this))
					.setNegativeButton(WantToBuy.appContext.getString(R.string.cancel), new DismissDialogListener(this)) 
					.show();
				}else{
					Toast.makeText(WantToBuy.appContext,
							WantToBuy.appContext.getString(R.string.invalid_amount), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.button_title_back:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
