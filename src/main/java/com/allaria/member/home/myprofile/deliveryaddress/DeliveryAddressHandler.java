/*
 * Turns messages into the delivery address screen's network steps on the thread that created it.
 * Messages 1, 3 and 5 show the loading dialog and start the load, delete or set-default request; 3
 * and 5 take the row index from arg1. Messages 2, 4 and 6 read the reply from the bundle under
 * "webkey" and pass it to handleResponse with the matching key. The four status codes posted back
 * by handleResponse close the dialog and show a toast along with a log line.
 */
package com.allaria.member.home.myprofile.deliveryaddress;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class DeliveryAddressHandler extends Handler {
    final DeliveryAddressActivity activity;

    DeliveryAddressHandler(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1: // load
                // Dialog errors are swallowed, so the request still goes out.
                try {
                    activity.loadingDialog.showDialog(R.string.loading_data);
                } catch (Exception e) {
                }
                activity.SubmitToWeb();

                break;
            case 2: // load result
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                Bundle bundle = msg.getData();
                String json = bundle.getString("webkey");

                // The keys 2, 6 and 4 passed in these cases must equal MSG_LOAD_RESULT,
                // MSG_SET_DEFAULT_RESULT and MSG_DELETE_RESULT.
                DeliveryAddressActivity.deliverResponse(activity, json, 2);

                break;
            case 5: // set default
                try {
                    activity.loadingDialog.showDialog(R.string.loading_data);
                } catch (Exception e) {
                }
                activity.SetDefaultItemToWeb(msg.arg1);

                break;
            case 6: // set default result
                // The dialog is left open here; a successful reply posts a reload, and the load
                // result cancels the dialog.
                Bundle bundle_default_result = msg.getData();
                String json_default_result = bundle_default_result.getString("webkey");

                DeliveryAddressActivity.deliverResponse(activity, json_default_result, 6);
                break;
            case 3: // delete
                try {
                    activity.loadingDialog.showDialog(R.string.loading_data);
                } catch (Exception e) {
                }
                // Records the row being deleted before the request starts.
                activity.position = msg.arg1;
                activity.DeleteItemToWeb(msg.arg1);

                break;
            case 4: // delete result
                Bundle bundle_delete_result = msg.getData();
                String json_delete_result = bundle_delete_result.getString("webkey");

                DeliveryAddressActivity.deliverResponse(activity, json_delete_result, 4);
                break;
            // The timeout and unstable-network cases use dismiss; the other two use cancelDialog.
            case DeliveryAddressActivity.MSG_SERVER_TIMEOUT:
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                }
                activity.toast.showToast(activity.appContext.getString(R.string.toast_string_timeout));
                LogCat.EChan("连接超时");
                break;
            case DeliveryAddressActivity.MSG_NO_DATA:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toast.showToast(activity.appContext.getString(R.string.toast_string_nodata));
                LogCat.EChan("没有数据");
                break;
            case DeliveryAddressActivity.MSG_NEW_WORK_EXIST:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toast.showToast(activity.appContext.getString(R.string.toast_string_req_fail_net_conn));
                LogCat.EChan("网络不通");
                break;
            case DeliveryAddressActivity.MSG_NETWORK_UNSTABLE:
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
