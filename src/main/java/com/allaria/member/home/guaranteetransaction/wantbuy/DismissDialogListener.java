/*
 * Closes the buy confirmation dialog when its negative button is pressed, so no order is
 * submitted.
 */
package com.allaria.member.home.guaranteetransaction.wantbuy;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	
	final WantToBuyClickListener clickListener;
	DismissDialogListener(WantToBuyClickListener clickListener){
		this.clickListener=clickListener;;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
