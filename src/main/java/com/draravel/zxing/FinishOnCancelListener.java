/*
 * Cancel listener that finishes the given CaptureCamraActivity, so cancelling its dialog also
 * closes the activity.
 */
package com.draravel.zxing;

import android.content.DialogInterface;

class FinishOnCancelListener implements
		DialogInterface.OnCancelListener {

	final CaptureCamraActivity activity;

	FinishOnCancelListener(CaptureCamraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		activity.finish();
	}
}
