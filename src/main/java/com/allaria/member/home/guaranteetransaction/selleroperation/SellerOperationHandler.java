/*
 * Drives the seller's release-payment and delay actions and the order detail load on the main
 * thread, keyed by msg.what. Codes 123 and 124 record the chosen action in activity.pendingIndex
 * and re-post what 1 with that action in arg1. Case 1 then posts to the matching endpoint, and
 * case 2 reads the reply and uses pendingIndex to pick the message before closing the screen. Case
 * 3 shows the dialog and starts the detail load, case 4 parses a detail reply into
 * activity.orderInfo for showOrder, and cases 8 and 9 report an empty reply or a network failure.
 */
package com.allaria.member.home.guaranteetransaction.selleroperation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.authcode.AuthCodeActivity;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

class SellerOperationHandler extends Handler {
    final SellerOperationActivity1 activity;

    SellerOperationHandler(SellerOperationActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 123: // 放款
            // pendingIndex must be set here because case 2 reads it later to decide which toast
            // follows a -500 reply or a returned message.
            activity.pendingIndex = 1;
            Message msg1 = Message.obtain();
            msg1.what = 1;
            msg1.arg1 = 1;
            // Re-posting as what 1 sends the action through the shared submit path in case 1,
            // which picks the endpoint from arg1.
            activity.handler.sendMessage(msg1);
            break;
        case 124: // 延期
            activity.pendingIndex = 2;
            Message msg2 = Message.obtain();
            msg2.what = 1;
            msg2.arg1 = 2;
            activity.handler.sendMessage(msg2);
            break;
        case 125: // 跳转到验证码界面
            Intent intent = new Intent(activity, AuthCodeActivity.class);
            // The order id comes from orderInfo, so case 4 must have filled it first; keytype 0 is
            // passed unchanged to AuthCodeActivity, and the seller screen closes once it starts.
            intent.putExtra("keyorderid", activity.orderInfo.getId() + "");
            intent.putExtra("keytype", 0);
            activity.startActivity(intent);
            activity.finish();
            break;
        case 3: // 加载订单详情
            // Dialog calls are wrapped so that a failure to show or cancel the dialog never stops
            // the request or the result handling.
            try {
                activity.helper.showDialog(2131493841);
            } catch (Exception e) {
            }
            activity.submitorder_details();
            break;
        case 9: //网络不通
            try {
                activity.helper.cancelDialog();
            } catch (Exception e) {
            }
            Toast.makeText(activity, activity.context
                    .getString(R.string.appconfig_networconnette),
                    Toast.LENGTH_LONG).show();
            LogCat.EChan("网络不通");
            break;
        case 8: // 没有数据
            try {
                activity.helper.cancelDialog();
            } catch (Exception e) {
            }
            Toast.makeText(activity, activity.context
                    .getString(R.string.appconfig_nodata), Toast.LENGTH_LONG)
                    .show();
            LogCat.EChan("没有数据");
            break;
        case 4: // 信息返回结果出来了
            try {
                activity.helper.cancelDialog();
            } catch (Exception e) {
            }
            String webkey2 = msg.getData().getString("webkey");
            // Empty replies and replies that handleResult rejects are ignored, leaving the screen
            // unchanged.
            if (HttpHelperNet.isNotEmpty(webkey2)) {
                if (activity.handleResult(webkey2)) {
                    int code = JsonToObjFactory.getCode(webkey2);
                    // Only a positive code is treated as a detail reply; zero or negative codes
                    // leave orderInfo as it was.
                    if (code > 0) {
                        // getInfo_Pay_the_bill returns a list, and only its first entry becomes
                        // orderInfo.
                        String json = JsonToObjFactory
                                .getInfo(webkey2);
                        // 对于JSON 转成实体
                        activity.orderInfo = (InfoPaythebeen) JsonToObjFactory.getInfo_Pay_the_bill(
                                json).get(0);
                        if (activity.orderInfo != null) {
                            // 显示信息
                            activity.showOrder(activity.orderInfo);
                        }
                    }
                }
            }
            break;
        case 1: // 提交操作结果调接口
            try {
                activity.helper.showDialog(2131493841);
            } catch (Exception e) {
            }
            // arg1 1 posts to realplaymoney.ashx (release payment) and arg1 2 posts to
            // delayorder.ashx; any other value shows the dialog but sends nothing.
            switch (msg.arg1) {
            case 1:
                activity.SubmitToWeb("TradingFloor/realplaymoney.ashx");
                break;
            case 2:
                activity.SubmitToWeb("TradingFloor/delayorder.ashx");
                break;
            }
            break;
        case 2:
            try {
                activity.helper.cancelDialog();
            } catch (Exception e) {
            }

            String webkey = msg.getData().getString("webkey");
            if (HttpHelperNet.isNotEmpty(webkey)) {
                if (activity.handleResult(webkey)) {
                    int zhuangtai = JsonToObjFactory
                            .getJsonCode(webkey);
                    // For negative codes, -500 shows sqgc for a release or bqcg for a delay, -300
                    // shows tradenotexist, and -400 and -403 show canceltransation, each then
                    // closing the screen; any other negative code leaves the screen open with no
                    // message.
                    if (zhuangtai < 0) {
                        switch (zhuangtai) {
                        case -500: {
                            if (activity.pendingIndex == 1) {
                                Toast.makeText(activity, activity.context
                                                .getString(R.string.sqgc),
                                        Toast.LENGTH_SHORT).show();
                            } else if (activity.pendingIndex == 2) {
                                Toast.makeText(activity, activity.context
                                        .getString(R.string.bqcg), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                            activity.finish();
                            break;
                        case -300: {
                            Toast.makeText(activity, activity.context
                                    .getString(R.string.tradenotexist),
                                    Toast.LENGTH_SHORT).show();
                        }
                            activity.finish();
                            break;
                        case -403:
                        case -400: {
                            Toast.makeText(activity, activity.context
                                    .getString(R.string.canceltransation),
                                    Toast.LENGTH_SHORT).show();
                        }
                            activity.finish();
                            break;
                        }
                    } else {
                        // A non-negative code counts as success: the getSellerYanqiMsg text is
                        // shown only for a delay (pendingIndex 2), and the screen closes either
                        // way.
                        String msg3 = JsonToObjFactory.getSellerYanqiMsg(JsonToObjFactory.getJsonInfo(webkey));
                        if (msg3 != null && !msg3.equals("")){
                            //展现信息给用户看
                            if (activity.pendingIndex == 2) {
                                Toast.makeText(activity, msg3, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // 成功返回
                        activity.finish();
                    }
                }
            }
            break;
        }

    }
}
