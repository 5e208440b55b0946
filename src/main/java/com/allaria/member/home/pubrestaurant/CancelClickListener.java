/*
 * Negative-button handler of the delete or blacklist confirmation; it only dismisses the dialog
 * and changes no data.
 */
package com.allaria.member.home.pubrestaurant;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	 final PubRestaurantActivity activity;

	CancelClickListener(PubRestaurantActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
