/*
 * Receives ScanTask's outcome on the activity's UI thread, closes the progress dialog and writes
 * the result into resultText.
 */
package com.draravel.zxing;

import com.allaria.member.R;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

	final ImageScanActivity activity;

	ResultHandler(ImageScanActivity parent) {
		this.activity = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// what 1 carries the trimmed decoded text in obj, appended after the success string.
		case 1: {
			activity.progressDialog.cancel();
			activity.resultText.setText(ImageScanActivity.appContext.getString(R.string.msg_scanning_succeed)
					+ msg.obj);
		}
			break;
		// what 2 ignores obj and shows a fixed text.
		case 2: {
			activity.progressDialog.cancel();
			activity.resultText
					.setText(" <string name=\"text_tex\">2B,\u4f60\u80fd\u5f04\u5f20\u5e26\u4e8c\u7ef4\u7801\u7684\u56fe\u7247\uff1f\n\u5982\u679c\u4f60\u786e\u5b9a\u4f60\u56fe\u7247\u6709\u4e8c\u7ef4\u7801\n\u597d\u5427\uff0c\u6211\u627f\u8ba4\u662f\u6211\u8bc6\u522b\u7cfb\u7edf\u51fa\u73b0\u95ee\u9898\u4e86\n\u4f60\u81ea\u5df1\u770b\u6e90\u7801\u627e\u95ee\u9898\u5427</string>");
		}
			break;

		default:
			break;
		}
	}

}
