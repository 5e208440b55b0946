/*
 * Runs on the main thread and drives the password request: message 1 shows the progress dialog and
 * calls SubmitToWeb, and message 2 carries the server reply. The four failure codes posted by
 * checkResponse each close the dialog and toast a network message. Dialog calls sit in empty try
 * blocks, so a dialog failure never stops the rest of the case.
 */
package com.allaria.member.home.more.resetkey;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

class ReSetKeyHandler extends Handler {

    final ReSetKeyActivity activity;

    ReSetKeyHandler(ReSetKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String responseString;
        switch (msg.what) {
        case 1: // submit request
            try {
                activity.progressHelper
                        .showDialog(R.string.loading_find_password);
            } catch (Exception e) {
            }
            // Uses the values the click listener stored, not the current text in the fields.
            activity.SubmitToWeb(activity.oldPwd, activity.newPwd);
            break;
        case 2: // server response
            try {
                activity.progressHelper.cancelDialog();
            } catch (Exception e) {
            }
            // The key must match WEB_KEY_EXTRA, which SubmitToWeb gives to the post thread.
            responseString = msg.getData().getString("webkey");
            // A reply that passes isNotEmpty but equals a sentinel is stopped by checkResponse,
            // which posts the matching failure message instead.
            if (HttpHelperNet.isNotEmpty(responseString)
                    && activity.checkResponse(responseString)) {
                activity.handleSubmitResult(responseString);
            }
            break;
        case ReSetKeyActivity.MSG_NO_DATA:
            try {
                activity.progressHelper.cancelDialog();
            } catch (Exception e) {
            }
            activity.toastHelper.showToast(activity.baseContext
                    .getString(R.string.nodate));
            LogCat.EChan("没有数据");
            break;
        case ReSetKeyActivity.MSG_NETWORK_DOWN:
            try {
                activity.progressHelper.cancelDialog();
            } catch (Exception e) {
            }
            activity.toastHelper.showToast(activity.baseContext
                    .getString(R.string.network_down));
            LogCat.EChan("网络不通");
            break;
        // The timeout and unstable-network cases call dismiss instead of cancelDialog.
        case ReSetKeyActivity.MSG_TIMEOUT:
            try {
                activity.progressHelper.dismiss();
            } catch (Exception e) {
            }
            activity.toastHelper.showToast(activity.baseContext
                    .getString(R.string.net_timeout));
            LogCat.EChan("连接超时");
            break;
        case ReSetKeyActivity.MSG_NETWORK_UNSTABLE:
            try {
                activity.progressHelper.dismiss();
            } catch (Exception e) {
            }
            activity.toastHelper.showToast(activity.baseContext
                    .getString(R.string.names5));
            LogCat.EChan("网络环境不稳定，请稍后再试");
            break;
        default:
            break;
        }
    }

}
