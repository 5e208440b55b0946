/*
 * Button listener that finishes the given CaptureCamraActivity whichever dialog button is pressed,
 * since the button index is ignored.
 */
package com.draravel.zxing;

import android.content.DialogInterface;

class FinishOnClickListener implements
		DialogInterface.OnClickListener {

	final CaptureCamraActivity activity;
	
	FinishOnClickListener(CaptureCamraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}
	
}
