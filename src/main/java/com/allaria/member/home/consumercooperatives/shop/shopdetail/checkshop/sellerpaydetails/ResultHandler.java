/*
 * Turns message codes into UI work for CheckshopSellerPayDetailsActivity, running on the looper of
 * the thread that built the activity. Codes 1 and 12 show the submitting dialog and start the
 * submit or stop-deal request. Codes 2 and 11 close the dialog and pass the "webkey" string to
 * handleResponse with the same code as its state. Codes 8, 9, 10 and 15 close the dialog and toast
 * a no-data or network message. Codes 131 and 140 are re-posted as 1 and 12 and take the same
 * path.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaydetails;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class ResultHandler extends Handler {
    final CheckshopSellerPayDetailsActivity activity;

    ResultHandler(CheckshopSellerPayDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Every dialog call is wrapped so that any exception it throws is ignored and the
                // request, response handling or toast after it still runs.
                try {
                    this.activity.dialogHelper.showDialog(R.string.submitting);
                } catch (Exception e) {
                }
                this.activity.SubmitToWeb();
                return;
            case 2:
                try {
                    this.activity.dialogHelper.cancelDialog();
                } catch (Exception e2) {
                }
                // Reads the reply under the same key as RESULT_KEY. State 2 equals SUBMIT_RESULT,
                // so handleResponse takes its submit branch.
                this.activity.handleResponse(msg.getData().getString("webkey"), 2);
                return;
            case 8:
                try {
                    this.activity.dialogHelper.cancelDialog();
                } catch (Exception e3) {
                }
                this.activity.toastHelper.showToast(this.activity.getResources().getString(R.string.no_data));
                LogCat.EChan("没有数据");
                return;
            case 9:
                try {
                    this.activity.dialogHelper.cancelDialog();
                } catch (Exception e4) {
                }
                this.activity.toastHelper.showToast(this.activity.getResources().getString(R.string.network_failed));
                LogCat.EChan("网络不通");
                return;
            case 10:
                try {
                    this.activity.dialogHelper.dismiss();
                } catch (Exception e5) {
                }
                this.activity.toastHelper.showToast(this.activity.getResources().getString(R.string.loading_data_timeout));
                LogCat.EChan("连接超时");
                return;
            case 11:
                try {
                    this.activity.dialogHelper.cancelDialog();
                } catch (Exception e6) {
                }
                // State 11 equals CANCEL_RESULT, so handleResponse takes its stop-deal branch.
                this.activity.handleResponse(msg.getData().getString("webkey"), 11);
                return;
            case 12:
                try {
                    this.activity.dialogHelper.showDialog(R.string.submitting);
                } catch (Exception e7) {
                }
                this.activity.Cancel();
                return;
            case 15:
                try {
                    this.activity.dialogHelper.dismiss();
                } catch (Exception e8) {
                }
                this.activity.toastHelper.showToast(this.activity.getResources().getString(R.string.network_unstable));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                return;
            case 131:
                // Re-posted rather than handled inline, so the dialog and request start in a later
                // pass of the message loop.
                this.activity.handler.sendEmptyMessage(1);
                return;
            case 140:
                this.activity.handler.sendEmptyMessage(12);
                return;
            default:
                return;
        }
    }
}
