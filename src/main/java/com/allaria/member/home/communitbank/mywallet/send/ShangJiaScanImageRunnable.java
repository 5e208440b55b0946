/*
 * Decodes the image at the activity's scanPath with scanningImage and reports the outcome through
 * messageHandler. Message 3 carries the trimmed decoded text, and message 4 carries "Scan failed!"
 * when nothing is found.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.os.Message;

import com.google.zxing.Result;

class ShangJiaScanImageRunnable implements Runnable {
	final ShangJiaSendActivity activity;

	ShangJiaScanImageRunnable(ShangJiaSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Result scanResult = activity.scanningImage(activity.scanPath);
		if (scanResult != null) {
			Message m = activity.messageHandler.obtainMessage();
			m.what = 3;
			m.obj = scanResult.getText().toString().trim();
			activity.messageHandler.sendMessage(m);
		} else {
			Message m = activity.messageHandler.obtainMessage();
			m.what = 4; // 识别result错误
			m.obj = "Scan failed!";
			activity.messageHandler.sendMessage(m);
		}
	}
}
