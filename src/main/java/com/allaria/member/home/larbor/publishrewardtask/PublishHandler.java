/*
 * Turns numbered messages for the publish screen into UI work. Code 1 shows the submitting dialog.
 * Codes 2, 3 and 4 close the dialog and pass the reply text to activity.handleResult, tagged with
 * the same code. Codes 8, 9, 10 and 15 close the dialog and toast a no-data, network, timeout or
 * unstable-network message. Each dialog call is wrapped in its own try block, so a throwing dialog
 * does not stop the rest of the case.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class PublishHandler extends Handler{
	
	final PublishRewardTaskActivity activity;
	
	PublishHandler(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                	activity.loadingDialog2.showDialog(R.string.submitting);
                }catch (Exception e) {
                }
                break;
            case 2:
                try {
                	activity.loadingDialog2.cancelDialog();
                }catch (Exception e) {
                }
                // The reply is read from the message's data under "webkey". Bundle.getString gives
                // null when the key is absent, and handleResult receives that null as is.
                String strResult2 = msg.getData().getString(
                        "webkey");
                activity.handleResult(strResult2, 2);
                break;
            case 3:
                try {
                	activity.loadingDialog2.cancelDialog();
                }catch (Exception e) {
                }
                String strResult3 = msg.getData().getString(
                        "webkey");
                activity.handleResult(strResult3, 3);
                break;
            case 4:
                // Only code 4 writes this extra log line before closing the dialog.
                LogCat.e("test", "intohandle");
                try {
                	activity.loadingDialog2.cancelDialog();
                }catch (Exception e) {
                }
                String strResult4 = msg.getData().getString(
                        "webkey");
                activity.handleResult(strResult4, 4);
                break;

            case 15:
                try {
                	activity.loadingDialog2.dismiss();
                } catch (Exception e) {
                }
                // The toast text comes from string resources, while the log line records the same
                // condition for debugging.
                activity.c.showToast(activity.getResources()
						.getString(R.string.tips_unstable_network));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;
            case 8:
                try {
                	activity.loadingDialog2.cancelDialog();
                }catch (Exception e) {
                }
                activity.c.showToast(activity.getResources()
						.getString(R.string.tips_no_data));
                LogCat.EChan("没有数据");
                break;
            case 9:
                try {
               	activity.loadingDialog2.cancelDialog();
                }catch (Exception e) {
                }
                activity.c.showToast(activity.getResources()
						.getString(R.string.tips_network_error));
                LogCat.EChan("网络不通");
                break;
            case 10:
                try {
                	activity.loadingDialog2.dismiss();
                }catch (Exception e) {
                }
                activity.c.showToast(activity.getResources()
						.getString(R.string.tips_query_timeout));
                LogCat.EChan("连接超时");
                break;
            // Any other code, including 5 to 7 and 11 to 14, is ignored.
            default:
                break;
        }
    }
}
