/*
 * Drives the bank account upload on the looper of the thread that created it. Message 1 shows the
 * loading dialog and calls SubmitToWeb. Message 2 cancels the dialog, takes the reply text from
 * the bundle under "webkey" and hands it to the activity's handleResponse, which may post one of
 * the four status codes back here. Those codes close the dialog and show a matching toast along
 * with a log line.
 */
package com.allaria.member.home.myprofile.bankcard.bankaccount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class BankAccountHandler extends Handler {
    final BankAccountActivity activity;

    BankAccountHandler(BankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1: // submit
                // Any exception from the dialog is swallowed, so the request is still sent.
                try {
                    activity.loadingDialog.showDialog(R.string.loading_data);
                } catch (Exception e) {
                }
                // arg1 is passed through as SubmitToWeb's flag.
                activity.SubmitToWeb(msg.arg1);
                break;
            case 2: // response
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                Bundle bundle = msg.getData();
                String json = bundle.getString("webkey");
                // The literal 2 equals MSG_RESPONSE and is the response key handleResponse
                // receives.
                BankAccountActivity.deliverResponse(activity, json, 2);
                break;
            case BankAccountActivity.MSG_SERVER_TIMEOUT:
                try {
                    // The timeout and unstable-network cases call dismiss; the other two call
                    // cancelDialog.
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                }
                activity.toast.showToast(activity.appContext.getString(R.string.toast_string_timeout));
                LogCat.EChan("连接超时");
                break;
            case BankAccountActivity.MSG_NO_DATA:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toast.showToast(activity.appContext.getString(R.string.toast_string_nodata));
                LogCat.EChan("没有数据");
                break;
            case BankAccountActivity.MSG_NEW_WORK_EXIST:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toast.showToast(activity.appContext.getString(R.string.toast_string_req_fail_net_conn));
                LogCat.EChan("网络不通");
                break;
            case BankAccountActivity.MSG_NETWORK_UNSTABLE:
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                }
                activity.toast.showToast(activity.appContext.getString(R.string.network_unstable_tip));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;
        }
    }
}
