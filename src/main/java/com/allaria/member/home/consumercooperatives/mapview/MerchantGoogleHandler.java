/*
 * Handles MerchantGoogleMap's message codes on its queue, in the same way as the Baidu screen but
 * toasting through messageHelper. Code 1 shows a loading dialog and submits with SubmitToWeb only
 * when selectedLatLng is set; otherwise it toasts a prompt and closes the dialog. Code 2 closes
 * the dialog and hands the bundle's "webkey" string to handleServerResponse. Codes 8, 9, 10 and 15
 * close the dialog, toast an error string and log it. Other codes are ignored.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

/**
 * 消息处理类
 */
class MerchantGoogleHandler extends Handler {
    final MerchantGoogleMap map;

    MerchantGoogleHandler(MerchantGoogleMap map) {
        this.map = map;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 联网请求
                try {
                    // Shown before the coordinate check, so with no coordinate the dialog opens
                    // and is dismissed a few lines below.
                    map.activityHelper
                            .showDialog(R.string.alertview_loading);
                } catch (Exception e) {
                }

                String webPost = "";
                if (map.selectedLatLng == null) {
                    map.messageHelper.showToast(map
                            .getString(R.string.tip_get_coordinate));
                    // No request follows on this path, so the dialog must be closed here.
                    map.activityHelper.dismiss();
                    return;
                }
                map.SubmitToWeb(webPost, "");
                break;
            case 2: // 联网交互
                try {
                    map.activityHelper.cancelDialog();
                } catch (Exception e) {
                }
                Bundle bundle = msg.getData();
                // getData returns an empty bundle when none was set, so a missing key passes null
                // on to handleServerResponse.
                String doSomethingInPage = bundle.getString("webkey");
                map.handleServerResponse(doSomethingInPage, 2);
                break;
            case 8: // 没有数据
                try {
                    map.activityHelper.cancelDialog();
                } catch (Exception e) {
                }
                map.messageHelper.showToast(map.getResources()
                        .getString(R.string.tip_no_data));
                LogCat.EChan("没有数据");
                break;
            case 9: // 网络不通
                try {
                    map.activityHelper.cancelDialog();
                } catch (Exception e) {
                }
                map.messageHelper.showToast(map.getResources()
                        .getString(R.string.network_error));
                LogCat.EChan("网络不通");
                break;
            case 10: // 服务超时
                try {
                    // Codes 10 and 15 use dismiss, while codes 2, 8 and 9 use cancelDialog.
                    map.activityHelper.dismiss();
                } catch (Exception e1) {
                }
                map.messageHelper.showToast(map.getResources()
                        .getString(R.string.time_out));
                LogCat.EChan("连接超时");
                break;
            case 15:
                try {
                    map.activityHelper.dismiss();
                } catch (Exception e1) {
                }
                map.messageHelper.showToast(map.getResources()
                        .getString(R.string.server_error));
                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;
        }
    }
}
