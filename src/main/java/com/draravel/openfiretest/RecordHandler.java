/*
 * Handles AmplitudeThread's timer messages. With what 0 it hides the volume image and shows the
 * seconds left: arg1 52 shows 8. With what 1 it sets timeUp and finishes the recording.
 */
package com.draravel.openfiretest;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 处理倒计时
 * 
 */
class RecordHandler extends Handler {
	final RecordButton recordButton;

	RecordHandler(RecordButton recordButton) {
		this.recordButton = recordButton;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			RecordButton.volumeView.setVisibility(View.INVISIBLE);
			RecordButton.countdownText.setText((RecordButton.MAX_RECORD_TIME / 1000 - msg.arg1) + "");
			break;
		case 1:
			recordButton.timeUp = true;
			// finish record
			recordButton.finishRecord();
			break;
		}
	}
}
