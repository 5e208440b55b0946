/*
 * Carries out the feedback screen's UI-side steps by message code. Code 1 shows the loading dialog
 * and starts the POST; code 2 closes it and handles the server reply; codes 8 and 9 close it and
 * report no data or a network error. Dialog calls sit in try blocks so that a failure there does
 * not stop the step that follows.
 */
package com.allaria.member.more.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;
import com.allaria.member.application.BaseNetObj;

class FeedbackHandler extends Handler{

	final FeedbackActivity activity ;
	
	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String str = null;
		switch (msg.what) {
		
		case 1:
			try{
				activity.loadingDialog.showDialog(R.string.submit_msg);
			}catch (Exception e) {
				
			}
			activity.initMoneyRecordData();
			break;
		case 2:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
				
			}
			str = msg.getData().getString("webkey");
			// A null or empty reply only closes the dialog; nothing is shown and the screen stays
			// open.
			if (str != null && !str.equals("")) {
				BaseNetObj baseNetObj = JsonToObjFactory.getJsonBaseInfo(str);
				// A negative code shows the hint and keeps the form open for another try. A code
				// of zero or above shows the hint and finishes the screen; for example, code 0
				// closes the form.
				if(baseNetObj.getCode() < 0)
				{
					activity.toastHelper.showToast(baseNetObj.getHint());
					return;
				}else{
					activity.toastHelper.showToast(baseNetObj.getHint());
					activity.finish();
				}
			}
			break;
			//网络异常
		case FeedbackActivity.MSG_NETWORK_ERROR:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
				
			}
			Toast.makeText(activity, activity.baseContext.getString(R.string.msg_network_error),Toast.LENGTH_LONG).show();
			LogCat.EChan("网络不通");
			break;
		case FeedbackActivity.MSG_NO_DATA:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
				
			}
			activity.toastHelper.showToast(activity.baseContext.getString(R.string.no_data));
			LogCat.EChan("没有数据");
				break;
		default:
			break;
		}
	}

}
