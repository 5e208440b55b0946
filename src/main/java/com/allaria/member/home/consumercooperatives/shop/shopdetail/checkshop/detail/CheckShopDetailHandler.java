/*
 * Runs the activity's messages on the main thread: message 1 shows the loading dialog and starts
 * the request, message 2 closes it and passes the reply stored under "webkey" to handleResult, and
 * the four failure messages close the dialog, toast through backupToastHelper and log.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class CheckShopDetailHandler extends Handler {
   final CheckShopDetailActivity activity;

    CheckShopDetailHandler(CheckShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:// 加载数据
                // Dialog failures are swallowed here and below so the request or the reply
                // handling still goes ahead.
                try {
                    activity.loadingDialog.showDialog(R.string.waitting);
                } catch (Exception e) {
                }
                activity.SubmitToWeb("", "");
                break;

            case 2:// 服务器返回结果
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                // This key has to match WEB_KEY, which the activity gives the request thread.
                String json = msg.getData().getString("webkey");
                activity.handleResult(json, 2);
                break;

            case CheckShopDetailActivity.NO_DATA_MESSAGE:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.backupToastHelper.showToast(activity.getResources().getString(R.string.json_none));
                LogCat.EChan("没有数据");
                break;


            case CheckShopDetailActivity.NETWORK_DOWN_MESSAGE:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.backupToastHelper.showToast(activity.getResources().getString(R.string.net_does_not_work));
                LogCat.EChan("网络不通");
                break;

            case CheckShopDetailActivity.TIMEOUT_MESSAGE:
                try {
                    // The timeout and unstable cases close the dialog with dismiss, the other
                    // cases with cancelDialog.
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                }
                activity.backupToastHelper.showToast(activity.getResources().getString(R.string.stupid_time_out));
                LogCat.EChan("连接超时");
                break;

            case CheckShopDetailActivity.UNSTABLE_MESSAGE:
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                }
                activity.backupToastHelper.showToast(activity.getResources().getString(R.string.environment_net_work_notstable));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;

            default:
                break;
        }
    }
}
