/*
 * Dialog button handler that only dismisses the dialog it was pressed on. The stored
 * DetailsClickListener is kept but is not read here.
 */
package com.allaria.member.home.myprofile.devote.devotedetails.details;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DetailsClickListener listener;

	CancelClickListener(DetailsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
