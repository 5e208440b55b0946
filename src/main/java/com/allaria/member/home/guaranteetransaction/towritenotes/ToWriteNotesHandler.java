/*
 * Runs the submit cycle on the UI thread for ToWriteNotesActivity. Message 1 shows the loading
 * dialog and starts SubmitToWeb. Message 2 carries the server reply, which closes the dialog and
 * is judged by its code. Messages 8 and 9 close the dialog and report no data or no network,
 * leaving the screen open.
 */
package com.allaria.member.home.guaranteetransaction.towritenotes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

/**
 * 自建提交数据的Handler类
 */

class ToWriteNotesHandler extends Handler {
	final ToWriteNotesActivity activity;

	ToWriteNotesHandler(ToWriteNotesActivity i) {
		activity = i;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				// Dialog failures are swallowed so the submit still runs.
				activity.loadingDialog.showDialog(R.string.loadingDialog_loaningText);
			} catch (Exception e) {
			}
			activity.SubmitToWeb();

			break;
		case 2:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			Bundle submitBundle = msg.getData();
			String submitMsg = submitBundle.getString("webkey");
			// An empty reply leaves the screen open with no message.
			if (HttpHelperNet.isNotEmpty(submitMsg)) {
				int code = JsonToObjFactory.getCode(submitMsg);
				// Any positive code counts as success: a toast is shown, then the screen closes.
				if (code > 0) {
					Toast.makeText(
							activity,
							ToWriteNotesActivity.appContext
									.getString(R.string.txt_succer_submitsucces),
							Toast.LENGTH_SHORT).show();
					activity.finish();
				} else {
					// Only -500, -400 and -300 get a toast and close the screen; zero or any other
					// negative code does nothing visible.
					switch (code) {
					case -500:
						Toast.makeText(activity,
								ToWriteNotesActivity.appContext.getString(R.string.txt_fail_conn),
								Toast.LENGTH_SHORT).show();
						activity.finish();
						break;
					case -400:
						Toast.makeText(
								activity,
								ToWriteNotesActivity.appContext
										.getString(R.string.txt_fail_noauthority),
								Toast.LENGTH_SHORT).show();
						activity.finish();
						break;
					case -300:
						Toast.makeText(
								activity,
								ToWriteNotesActivity.appContext
										.getString(R.string.txt_fail_Exception),
								Toast.LENGTH_SHORT).show();
						activity.finish();
						break;
					}
				}
			}
			break;

		case ToWriteNotesActivity.MSG_NO_DATA:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			Toast.makeText(activity,
					ToWriteNotesActivity.appContext.getString(R.string.txt_fail_submitsucces),
					Toast.LENGTH_LONG).show();
			LogCat.EChan("没有数据");
			break;

		case ToWriteNotesActivity.MSG_NETWORK_FAILURE:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			Toast.makeText(activity,
					ToWriteNotesActivity.appContext.getString(R.string.toast_nonetwork),
					Toast.LENGTH_LONG).show();
			LogCat.EChan("网络不通");
			break;
		}
	}
}
