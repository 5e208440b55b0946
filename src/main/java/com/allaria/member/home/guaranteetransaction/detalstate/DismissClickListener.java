/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else.
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import android.content.DialogInterface;

/**
 * 取消对话框
 * 
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final DetalStateHandler owner;

	DismissClickListener(DetalStateHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)

	{

		dialog.dismiss();
	}
}
