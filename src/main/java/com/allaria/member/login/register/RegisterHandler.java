/*
 * Drives RegisterActivity's request cycle on the main thread. Message 1 shows the sending dialog
 * and starts the post, message 2 closes the dialog and passes the reply through the activity's
 * checks, and the four error values close the dialog and show a matching toast. The dialog calls
 * sit in their own try blocks, so a failure there is ignored and the rest of the case still runs.
 */
package com.allaria.member.login.register;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result;
        switch (msg.what) {
            case 1:
                try {
                    activity.progressDialog.showDialog(R.string.dialog_send);
                } catch (Exception e) {
                }

                activity.SubmitToWeb(msg.getData().getString("userName"), msg.getData().getString("Pwd"), msg.getData().getString("email"), msg.getData().getString("invitor"));
                break;

            // 2 is the requestSubmit value given to the post thread, and "webkey" is its webKey.
            case 2:
                try {
                    activity.progressDialog.cancelDialog();
                } catch (Exception e) {
                }
                result = msg.getData().getString("webkey");
                // Both checks must pass before parsing; for a sentinel string, isValidResponse
                // posts one of the cases below, so the reply is handled here a second time.
                if (HttpHelperNet.isNotEmpty(result) && activity.isValidResponse(result)) {
                    activity.handleJsonResult(result);
                }
                break;

            case RegisterActivity.msgNoData:
                try {
                    activity.progressDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toastHelper
                        .showToast(RegisterActivity.appContext
                                .getString(R.string.dialog_loading_failed_no_data));
                LogCat.EChan("没有数据");
                break;

            case RegisterActivity.msgNetworkDown:
                try {
                    activity.progressDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toastHelper
                        .showToast(RegisterActivity.appContext
                                .getString(R.string.dialog_loading_network_unavial));
                LogCat.EChan("网络不通");
                break;

            // Cases 10 and 15 close the dialog with dismiss, the other cases with cancelDialog.
            case RegisterActivity.msgTimeout:
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
                activity.toastHelper
                        .showToast(RegisterActivity.appContext
                                .getString(R.string.mission_time_out));
                LogCat.EChan("连接超时");
                break;

            case RegisterActivity.msgNetworkUnstable:
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
                activity.toastHelper
                        .showToast(RegisterActivity.appContext
                                .getString(R.string.network_not_stable));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;
        }
    }

}
