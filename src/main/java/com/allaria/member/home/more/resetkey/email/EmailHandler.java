/*
 * Dispatches the resend-email screen's messages on the main thread. Message 1 shows a dialog and
 * calls SubmitToWeb, and message 2 parses the reply and acts on its code. Messages 10 and 11
 * update the send button from the countdown. The remaining codes close the dialog and toast a
 * network failure. Dialog calls are wrapped in empty try blocks so their failure does not skip the
 * toast.
 */
package com.allaria.member.home.more.resetkey.email;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;
import com.allaria.member.application.BaseNetObj;

class EmailHandler extends Handler {

    final EmailActivity activity;

    EmailHandler(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String responseString;
        switch (msg.what) {
        case 1: // send request
            try {
                activity.progressHelper.showDialog(R.string.loading_send_email);
            } catch (Exception e) {
            }
            activity.SubmitToWeb();
            break;
        case 2: // server response
            try {
                activity.progressHelper.cancelDialog();
            } catch (Exception e) {
            }
            // The key must match WEB_KEY_EXTRA, which SubmitToWeb gives to the post thread.
            responseString = msg.getData().getString("webkey");
            // checkResponse may post a failure code instead; that case then runs later as a
            // separate message.
            if (HttpHelperNet.isNotEmpty(responseString)
                    && activity.checkResponse(responseString)) {
                BaseNetObj baseNetObj = new BaseNetObj();
                baseNetObj = JsonToObjFactory
                        .getReSetKeyObj(responseString);
                if (baseNetObj != null) {
                    int temp = baseNetObj.getCode();
                    switch (temp) {
                    // On success, send is disabled and the static countdown task starts on a new
                    // thread; only the done message enables the button again.
                    case 200:
                        activity.sendButton.setEnabled(false);
                        new Thread(EmailActivity.countdownTask).start();
                        break;
                    // Codes -201 to -203 reuse the password screen's pwdupdataerr strings, while
                    // -204 and -205 use their own; any other code shows nothing.
                    case -201:
                        activity.toastHelper.showToast(activity
                                .getResources().getString(
                                        R.string.pwdupdataerr1));
                        break;
                    case -202:
                        activity.toastHelper.showToast(activity
                                .getResources().getString(
                                        R.string.pwdupdataerr2));
                        break;
                    case -203:
                        activity.toastHelper.showToast(activity
                                .getResources().getString(
                                        R.string.pwdupdataerr3));
                        break;
                    case -204:
                        activity.toastHelper.showToast(activity
                                .getResources().getString(
                                        R.string.names2));
                        break;
                    case -205:
                        activity.toastHelper.showToast(activity
                                .getResources().getString(
                                        R.string.namer3));
                        break;
                    default:
                        break;
                    }
                } else {
                    activity.toastHelper.showToast(activity.getResources()
                            .getString(R.string.acquire_data_fail));
                }
            }
            break;
        case EmailActivity.MSG_NO_DATA:
            try {
                activity.progressHelper.cancelDialog();
            } catch (Exception e) {
            }
            activity.toastHelper.showToast(activity.baseContext
                    .getString(R.string.nodate));
            LogCat.EChan("没有数据");
            break;
        case EmailActivity.MSG_NETWORK_DOWN:
            try {
                activity.progressHelper.cancelDialog();
            } catch (Exception e) {
            }
            activity.toastHelper.showToast(activity.baseContext
                    .getString(R.string.network_down));
            LogCat.EChan("网络不通");
            break;
        // The label is the resend string followed directly by the seconds left; a tick with arg1
        // 45 shows the resend text then 45.
        case EmailActivity.MSG_COUNTDOWN_TICK:
            activity.sendButton.setText(activity.baseContext
                    .getString(R.string.resend)
                    + msg.arg1);
            break;
        case EmailActivity.MSG_COUNTDOWN_DONE:
            // Enables send again and shows the sendagin label, so the user can request another
            // email.
            activity.sendButton.setEnabled(true);
            activity.sendButton.setText(activity.baseContext
                    .getString(R.string.sendagin));
            break;
        // The timeout and unstable-network cases use dismiss rather than cancelDialog.
        case EmailActivity.MSG_TIMEOUT:
            try {
                activity.progressHelper.dismiss();
            } catch (Exception e) {
            }
            activity.toastHelper.showToast(activity.baseContext
                    .getString(R.string.net_timeout));
            LogCat.EChan("连接超时");
            break;
        case EmailActivity.MSG_NETWORK_UNSTABLE:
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
