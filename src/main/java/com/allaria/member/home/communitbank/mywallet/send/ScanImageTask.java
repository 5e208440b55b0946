/*
 * Decodes the QR image at activity.imagePath and reports through the activity's handler. Message 3
 * carries the trimmed decoded text, and message 4 carries a fixed failure string when decoding
 * returns null.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.os.Message;

import com.google.zxing.Result;

class ScanImageTask implements Runnable {
	final SendActivity activity;

	ScanImageTask(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Result result = activity.scanningImage(activity.imagePath);
		if (result != null) {
			Message m = activity.handler.obtainMessage();
			m.what = 3;
			m.obj = result.getText().toString().trim();
			activity.handler.sendMessage(m);
		} else {
			Message m = activity.handler.obtainMessage();
			m.what = 4;
			m.obj = "Scan failed!";
			activity.handler.sendMessage(m);
		}
	}
}
