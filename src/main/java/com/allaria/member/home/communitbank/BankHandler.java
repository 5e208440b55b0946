/*
 * Handles the community bank screen's messages on the thread that created the activity. Message 3
 * shows a progress dialog and sends the account request, message 4 takes the response and hands it
 * to the activity for parsing, and the error codes the activity posts back close the dialog, show
 * a matching toast and write a log line. Exceptions while showing or closing the dialog are caught
 * so the request and the toast still go ahead.
 */
package com.allaria.member.home.communitbank;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class BankHandler extends Handler {
    final CommunityBankActivity1 activity;

    BankHandler(CommunityBankActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 3:
                try {
                    activity.dialogHelper.showDialog(R.string.showmsg_progressing, false);
                } catch (Exception e) {
                }
                // The request runs on its own thread and reports back here as message 4.
                activity.SUBMITTOINFO();
                break;

            case 4:
                try {
                    activity.dialogHelper.cancelDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The response sits in the message bundle under the key webkey; it is also kept in
                // a static field, shared by every instance of the activity.
                CommunityBankActivity1.webResult = msg.getData().getString("webkey");
                // Passing 4 selects the list-parsing branch in handleResult, which may instead
                // post one of the error codes below.
                activity.handleResult(CommunityBankActivity1.webResult, 4);
                break;

            // Codes 9, 8, 10 and 15 are posted by handleResult when the response equals one of its
            // marker strings.
            case CommunityBankActivity1.MSG_NETWORK_ERROR:// 网络不通
                try {
                    activity.dialogHelper.cancelDialog();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity.context.getString(R.string.toast_no_webwork));
                LogCat.EChan("网络不通");
                break;

            case CommunityBankActivity1.MSG_NO_DATA:// 没有数据了
                try {
                    activity.dialogHelper.cancelDialog();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity.context.getString(R.string.toast_nodata));
                LogCat.EChan("没有数据");
                break;

            case CommunityBankActivity1.MSG_TIMEOUT:// 连接超时
                try {
                    activity.dialogHelper.dismiss();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity.context.getString(R.string.betimeout));
                LogCat.EChan("连接超时");
                break;

            case CommunityBankActivity1.MSG_UNSTABLE:// 网络不稳定,请稍后再试
                try {
                    activity.dialogHelper.dismiss();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity.context.getString(R.string.NetWorkNotStable));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;
        }
    }
}
