/*
 * Runs on a worker thread, decodes the image at the activity's imagePath, and posts one message to
 * the activity's handler: what 1 with the text, or what 2.
 */
package com.draravel.zxing;

import android.os.Message;

import com.google.zxing.Result;

class ScanTask implements Runnable {

	final ImageScanActivity activity;

	ScanTask(ImageScanActivity parent) {
		activity = parent;
	}

	@Override
	public void run() {
		// Reads imagePath, which onActivityResult sets before starting this thread.
		Result result = activity.scanningImage(activity.imagePath);
		if (result != null) {
			// The message obtained this way targets the activity's handler.
			Message m = activity.handler.obtainMessage();
			// scan succeeded
			m.what = 1;
			// Surrounding whitespace is removed before display.
			m.obj = result.getText().toString().trim();
			activity.handler.sendMessage(m);
		} else {
			Message m = activity.handler.obtainMessage();
			// scan failed
			m.what = 2;
			m.obj = "Scan failed!";
			activity.handler.sendMessage(m);
		}
	}
}
