/*
 * Handles the main-thread side of the recommendation screen's request cycle. Message 1 shows the
 * waiting dialog and calls SubmitToWeb. Message 2 closes the dialog and hands the "webkey" reply
 * to handleResponse with action 2. Messages 8, 9, 10 and 15 close the dialog and show a matching
 * toast and log line.
 */
package com.allaria.member.home.myprofile.myrecommendation;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class RecommendationHandler extends Handler {

    final MyRecommendationActivity activity;

    RecommendationHandler(MyRecommendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:

            // Dialog exceptions are swallowed so the request is still sent.
            try {
                activity.dialogHelper.showDialog(R.string.is_submit_wait);
            } catch (Exception e) {
        
            }
            activity.SubmitToWeb();

            break;
        case 2:
            try {
                activity.dialogHelper.cancelDialog();
            } catch (Exception e) {
            }
            // The key must match the value of WEB_KEY, and action 2 equals MSG_RESULT, the only
            // action handleResponse processes.
            String webkey = msg.getData().getString("webkey");
            activity.handleResponse(webkey, 2);

            break;
        // Posted by handleResponse for a sentinel reply; closing the dialog is wrapped so a
        // failure still lets the toast show.
        case MyRecommendationActivity.MSG_NO_DATA:
            try {
                activity.dialogHelper.cancelDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.toastHelper.showToast(activity.getResources().getString(
                    R.string.tip_nodata));
            LogCat.EChan("没有数据");
            break;
        // The timeout and unstable cases call dismiss() instead of cancelDialog(), behind the same
        // try-catch guard.
        case MyRecommendationActivity.MSG_TIMEOUT:
            try {
                activity.dialogHelper.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.toastHelper.showToast(activity.getResources().getString(
                    R.string.tip_connect_timeout));
            LogCat.EChan("连接超时");
            break;
        case MyRecommendationActivity.MSG_NET_ERROR:
            try {
                activity.dialogHelper.cancelDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.toastHelper.showToast(activity.getResources().getString(
                    R.string.is_connect_net));
            LogCat.EChan("网络不通");
            break;

        case MyRecommendationActivity.MSG_UNSTABLE:
            try {
                activity.dialogHelper.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.toastHelper.showToast(activity.getResources().getString(
                    R.string.tip_network_notsteady));
            LogCat.EChan("网络环境不稳定，请稍后再试");
            break;
        }
    }
}
