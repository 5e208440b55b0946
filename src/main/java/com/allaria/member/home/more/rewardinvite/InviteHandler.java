/*
 * Turns message codes into UI actions on the main thread, using the activity's package-private
 * fields. Code 1 shows a dialog and submits; code 2 dismisses it and passes the reply to
 * handleResponse; code 3 shows a dialog and requests share info; code 4 parses the reply into an
 * InviteBean and updates the image. The error codes close the dialog and show a toast. Each dialog
 * call is wrapped in try/catch, so an exception from the dialog does not stop the request, parse
 * or toast that follows.
 */
package com.allaria.member.home.more.rewardinvite;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

class InviteHandler extends Handler {

    final InviteActivity activity;

    InviteHandler(InviteActivity act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String json = "";
        switch (msg.what) {
            // Starts the submit round trip, whose reply returns as case 2.
            case 1: // 提交
                try {
                    activity.loadingDialog.showDialog(R.string.login_doing);
                } catch (Exception e) {
                }
                activity.SubmitToWeb("", "");
                break;
            case 2: // 提交结果
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                }
                // The reply is read under "webkey", the same value as InviteActivity.WEB_KEY.
                json = msg.getData().getString("webkey");
                // Passing 2 makes handleResponse take its MSG_RESPONSE branch.
                activity.handleResponse(json, 2);
                break;
            // The no-data and network-down cases close the dialog with cancelDialog, while the
            // timeout and unstable-network cases use dismiss.
            case InviteActivity.MSG_NO_DATA:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity.getResources().getString(R.string.no_date));
                LogCat.EChan("没有数据");
                break;
            case InviteActivity.MSG_NETWORK_DOWN:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity.getResources().getString(R.string.network_down));
                LogCat.EChan("网络不通");
                break;
            case InviteActivity.MSG_TIMEOUT:
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity.getResources().getString(R.string.connect_time_out));
                LogCat.EChan("连接超时");
                break;
            case InviteActivity.MSG_UNSTABLE_NETWORK:
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity.getResources().getString(R.string.unstable_network));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;
            // Starts the share-info round trip; requestShareInfo's reply comes back as case 4.
            case 3: // 加载分享信息
                try {
                    activity.loadingDialog.showDialog(R.string.str_loading_share_info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.requestShareInfo();
                break;
            case 4: // 分享信息结果
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String shareInfo = msg.getData().getString("webkey");
                // A null or empty reply leaves the image and both URL fields as they are; nothing
                // is cleared.
                if (!TextUtils.isEmpty(shareInfo)) {
                    // A null bean or a negative code clears the share info. A code of zero or more
                    // stores both URLs and shows the image; for example, code 0 with an empty
                    // imageurl still ends on the share_browser picture.
                    InviteBean beanInfo = JsonToObjFactory.getShareDownLoadBean(shareInfo);
                    if (beanInfo != null) {
                        if (beanInfo.getCode() >= 0) {
                            activity.imageUrl = beanInfo.getImageurl();
                            activity.shortUrl = beanInfo.getShorturl();
                            activity.showShareImage();
                        } else {
                            activity.clearShareInfo();
                        }
                    } else {
                        // 获取分享信息失败
                        activity.clearShareInfo();
                    }
                }
                break;
            default:
                break;
        }
    }


}
