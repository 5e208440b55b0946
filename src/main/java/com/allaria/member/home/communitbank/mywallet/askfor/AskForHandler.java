/*
 * Dispatches AskForActivity's message codes on the thread that owns this handler. Codes 8, 9, 10
 * and 15 close the progress dialog and toast an error. Code 1 opens a dialog that a touch outside
 * cannot cancel and then calls SubmitToWeb. Code 2 reads the server reply and stores its rates in
 * the application object. Every dialog call is wrapped in a catch, so a failure to show or close
 * the dialog does not stop the toast or the submission.
 */
package com.allaria.member.home.communitbank.mywallet.askfor;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;

class AskForHandler extends Handler {
    AskForHandler(AskForActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Codes 8 and 9 close the dialog with cancelDialog, while codes 10 and 15 use dismiss.
            // Each case logs a short fixed text: no data, network down, connection timeout,
            // unstable network.
            case 8:
                try {
                    activity.utilHelper.cancelDialog();
                } catch (Exception e) {
                }
                activity.toaster.showToast(activity.baseContext
                        .getString(2131493813));
                LogCat.EChan("没有数据");
                break;
            case 9:
                try {
                    activity.utilHelper.cancelDialog();
                } catch (Exception e) {
                }
                activity.toaster.showToast(activity.baseContext
                        .getString(2131493638));
                LogCat.EChan("网络不通");
                break;
            case 10:
                try {
                    activity.utilHelper.dismiss();
                } catch (Exception e) {
                }
                activity.toaster.showToast(activity.baseContext
                        .getString(2131493266));
                LogCat.EChan("连接超时");
                break;
            case 15:
                try {
                    activity.utilHelper.dismiss();
                } catch (Exception e) {
                }
                activity.toaster.showToast(activity.baseContext
                        .getString(2131493814));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;
            case 1:
                try {
                    activity.utilHelper.showDialog(2131493841,
                            false);
                    activity.utilHelper.setCanceledOnTouchOutside(false);
                } catch (Exception e) {
                }
                activity.SubmitToWeb();
                break;

            case 2:
                try {
                    activity.utilHelper.cancelDialog();
                } catch (Exception e) {
                }
                // The reply comes in the message bundle under "webkey". It is used only when it is
                // non-empty and handleResponse accepts it. Its rates are stored only when the JSON
                // code is above 0; otherwise a failure toast is shown.
                String response = msg.getData().getString("webkey");
                if ((HttpHelperNet.isNotEmpty(response))
                        && (activity.handleResponse(response))) {
                    if (JsonToObjFactory.getCode(response) > 0) {
                        activity.app.setRates(JsonToObjFactory.getRates(response));
                    } else {
                        activity.toaster.showToast(activity.baseContext
                                .getString(2131493682));
                    }
                }

                break;

        }
    }

    private final AskForActivity activity;
}
