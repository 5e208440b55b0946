/*
 * Handles the screen's message codes on the Looper of the thread that created it. Codes 1, 3 and 5
 * show the loading dialog and start the send-code, verify or weiquan request. Codes 2, 4 and 6
 * close the dialog and read the reply stored under "webkey". Codes 8 and 9 close it and show a
 * toast.
 */
package com.allaria.member.home.guaranteetransaction.fillthephonenum;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;

class ResponseHandler extends Handler { 
	final FillThePhoneNumActivity activity;
	ResponseHandler(FillThePhoneNumActivity act) {
		activity = act;
	}
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String temp = null;
				switch (msg.what) {
				case 1:
					try {
						// Any exception from the dialog is swallowed, so the request below still
						// starts.
						activity.dialogHelper.showDialog(2131493841);
					} catch (Exception e) {
					}
					activity.SubmitToWeb();
					break;
				case 2:
					try {
						activity.dialogHelper.cancelDialog();
					} catch (Exception e) {
					}
					temp = msg.getData().getString("webkey");
					// An empty reply only closes the dialog and shows nothing.
					if (HttpHelperNet.isNotEmpty(temp)) {
						int errorCode = JsonToObjFactory.getJsonCode(temp);
						// A positive code from getJsonCode counts as success; after sending a code
						// the user stays on this screen to enter it.
						if (errorCode>0) {
							temp=activity.appContext.getString(2131493591);
							Toast.makeText(activity,temp,Toast.LENGTH_SHORT).show();
						}else{
							// Only -500 and -202 have their own toasts; other non-positive codes
							// show nothing.
							switch (errorCode) {
							case -500:
								temp = activity.appContext.getString(2131493590);
								Toast.makeText(activity, temp,Toast.LENGTH_SHORT).show();
								break;
		
							case -202:
								temp = activity.appContext.getString(2131493589);
								Toast.makeText(activity, temp,Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
					break;
				case 3:
					try {
						activity.dialogHelper.showDialog(2131493841);
					} catch (Exception e) {
					}
					activity.subsure();
					break;
				case 4:
					try {
						activity.dialogHelper.cancelDialog();
					} catch (Exception e) {
					}
					temp = msg.getData().getString("webkey");
					if (HttpHelperNet.isNotEmpty(temp)) {
						int errorCode = JsonToObjFactory.getJsonCode(temp);
						if (errorCode>0) {
							Toast.makeText(activity,2131494235,Toast.LENGTH_SHORT).show();
							// A successful verification closes the screen. Only -205 has a
							// message, and other codes show nothing.
							activity.finish();
						}else{
							switch (errorCode) {
							case -205:
								Toast.makeText(activity,2131493762,Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
					break;
				case 5:
					try {
						activity.dialogHelper.showDialog(2131493841);
					} catch (Exception e) {
					}
					activity.SubmitToweiquan();
					break;
				case 6:
					try {
						activity.dialogHelper.cancelDialog();
					} catch (Exception e) {
					}
					temp = msg.getData().getString("webkey");
					if (HttpHelperNet.isNotEmpty(temp)) {
						int errorCode = JsonToObjFactory.getJsonCode(temp);
						if (errorCode>0) {
							Toast.makeText(activity,activity.appContext.getString(2131494235),Toast.LENGTH_SHORT).show();
							// A successful weiquan submission also closes the screen, with the
							// same -205 handling as verification.
							activity.finish();
						}else{
							switch (errorCode) {
							case -205:
								Toast.makeText(activity,2131493762,Toast.LENGTH_SHORT).show();
								break;
								
							}
						}
					}
					break;
				case 8:
					try {
						activity.dialogHelper.cancelDialog();
					} catch (Exception e) {
					}
					// Closes any open dialog before showing the long toast, so the screen is not
					// left blocked.
					Toast.makeText(activity,activity.appContext.getString(2131493813),Toast.LENGTH_LONG).show();
					LogCat.EChan("没有数据");
					break;
					// 网络不通
				case 9:
					try {
						activity.dialogHelper.cancelDialog();
					} catch (Exception e) {
					}
					// Handled the same way as case 8, but with its own message and log text.
					Toast.makeText(activity,activity.appContext.getString(2131493638),Toast.LENGTH_LONG).show();
					LogCat.EChan("网络不通");
					break;
				}
			}
		};
