/*
 * Stops the RecordButton's recorder and amplitude thread whenever its recording dialog is
 * dismissed. Exceptions from stopping are swallowed, so the dismissal still completes.
 */
package com.draravel.openfiretest;

import android.content.DialogInterface;

/**
 * 处理关掉dialog时，必须停掉录音
 * 
 */
class DismissListener implements DialogInterface.OnDismissListener {

	final RecordButton recordButton;

	DismissListener(RecordButton recordButton) {
		this.recordButton = recordButton;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		try {
			recordButton.stopRecording();
		} catch (Exception e) {
			// do nothing.
		}
	}
}
