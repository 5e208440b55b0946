/*
 * Receives replies and error signals for the Larbor screen and acts on them on the activity's
 * thread. Request threads post codes 2 and 4 with the reply under "webkey", handleResponse posts
 * the four error codes, and code 1 starts the old-password request. Most branches close the
 * progress dialog before showing a toast.
 */
package com.allaria.member.home.larbor;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class LarborHandler extends Handler {
    final Larbor activity;
    LarborHandler(Larbor act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The values 1, 2 and 4 are literals matching Larbor's MSG_START_LOAD, MSG_RESULT and
        // MSG_LABOR_INFO.
        switch (msg.what) {
            // 开始加载数据
            case 1:
                try {
                    // Dialog calls are wrapped so that an exception there still lets the request
                    // or toast go ahead.
                    activity.progressDialog.showDialog(R.string.string_warn_loadingdata);
                } catch (Exception e) {
                }
                // Starts the old-password request with two empty strings; its reply comes back as
                // code 2.
                activity.SubmitToWeb("", "");
                break;
            // 获取结果
            case 2:
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
                // Reads the key Larbor names RESULT_KEY. A null or empty value still goes on to
                // handleResponse, which then shows the no-result toast.
                String result = msg.getData().getString("webkey");
                // 对请求结果进行处理
                activity.handleResponse(result, 2);
                break;
            // 签到信息
            case 4:
                // Unlike code 2, this case does not touch the dialog and silently drops a null or
                // empty reply.
                result = msg.getData().getString("webkey");
                if (result != null && !result.equals("")) {
                    // 对请求结果进行处理
                    activity.handleResponse(result, 4);
                }
                break;
            case Larbor.MSG_NO_DATA:
                try {
                    // The no-data and network cases call cancelDialog, while the timeout and
                    // unstable-network cases call dismiss. Each one then shows a toast and writes
                    // a log line.
                    activity.progressDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity
                        .getResources()
                        .getString(R.string.string_warn_nodata));
                LogCat.EChan("没有数据");
                break;
            case Larbor.MSG_NETWORK_UNAVAILABLE:
                try {
                    activity.progressDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity
                        .getResources()
                        .getString(R.string.string_warn_networkerror));
                LogCat.EChan("网络不通");
                break;
            case Larbor.MSG_SERVER_TIMEOUT:
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity
                        .getResources()
                        .getString(R.string.string_warn_timeout));
                LogCat.EChan("连接超时");
                break;
            case Larbor.MSG_UNSTABLE_NETWORK:
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity
                        .getResources()
                        .getString(R.string.string_warn_unstablenetwork));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;

            default:
                break;
        }
    }
}
