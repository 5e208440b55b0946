/*
 * Runs on the handler's thread and drives the order details screen. Messages 1 and 3 call
 * SubmitToWeb and SubmitToWebminute on the activity. Message 2 reads a submit reply, message 4
 * parses an order detail reply into the goods list, and message 5 updates one item's heart count.
 * Replies arrive as a string under "webkey" in the message data. Four sentinel strings are
 * re-posted as messages 8, 9, 10 and 15, which each show a toast and log a line. All state lives
 * on the activity passed to the constructor, including goodsData, goodsAdapter and the dialogs
 * helper.
 */
package com.allaria.member.home.myprofile.myorder.orderdetails;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;
import com.allaria.member.home.myprofile.myorder.MyOrderActivity;

import java.util.ArrayList;

/**
 * 
 * 订单详情页面操作handler
 * **/
class OrderDetailsHandler extends Handler {

    /**
     * The activity whose fields and methods every case reads or changes; set once in the
     * constructor.
     */
    final OrderDetailsActivity activity;

    OrderDetailsHandler(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String webkey;
        super.handleMessage(msg);
        // msg.what selects the case; values with no case, such as 6, 7 or 11, pass through with no
        // effect.
        switch (msg.what) {
            case 1:
                activity.SubmitToWeb();

                break;
            case 2:
                // The reply is read under the exact key "webkey", so a sender must store it under
                // that key.
                webkey = msg.getData().getString("webkey");
                // A null or empty reply skips straight to the is_net_normal toast below; only a
                // non-empty string is checked against the sentinels.
                if ((webkey != null) && (!"".equals(webkey))) {
                    if (webkey.equals("NewWorkExist")) {
                        // Sentinel strings are not parsed as JSON; each is re-posted on
                        // activity.handler as its own message, for example "NewWorkExist" becomes
                        // message 9.
                        activity.handler
                                .sendEmptyMessage(9);
                    } else if (webkey.equals("nodate")) {
                        activity.handler
                                .sendEmptyMessage(8);
                    } else if (webkey.equals("ServerTimeout")) {
                        activity.handler
                                .sendEmptyMessage(10);
                    } else if (webkey.equals("NetWorkNotStable")) {
                        activity.handler
                                .sendEmptyMessage(15);

                    } else {
                        // Any other string is read as a JSON reply and its code decides the
                        // result: -207 to -204 show a toast, -203 to -201 are only logged, 200
                        // leaves the screen, and any other code does nothing.
                        switch (JsonToObjFactory.getJsonCode(webkey)) {
                            case -207:
                                activity.dialogs
                                        .showToast(R.string.tip_permission);
                                break;
                            case -206:
                                activity.dialogs
                                        .showToast(R.string.tip_error);
                                break;
                            case -205:
                                activity.dialogs
                                        .showToast(R.string.tip_wallet);
                                break;
                            case -204:
                                activity.dialogs
                                        .showToast(R.string.tip_pay);
                                break;
                            // 加密不正确
                            case -203:

                                LogCat.EChan("加密不正确");

                                break;
                            // 参数不正确
                            case -202:

                                LogCat.EChan("参数不正确");

                                break;
                            // key不正确
                            case -201:

                                LogCat.EChan("key不正确");

                                break;
                            // On 200 the success toast shows, MyOrderActivity starts, and finish()
                            // removes this screen so Back from the order list does not return to
                            // it.
                            case 200:
                                // 成功
                                activity.dialogs
                                        .showToast(R.string.tip_success);
                                // 跳转到 MyOrderActivity
                                Intent intent = new Intent(
                                        activity,
                                        MyOrderActivity.class);
                                activity.startActivity(intent);
                                activity.finish();

                                break;
                        }

                    }
                } else {

                    activity.dialogs.showToast(activity.context
                            .getString(R.string.is_net_normal));

                }

                if ((webkey != null) && ("".equals(webkey))) {

                }
                break;
            case 3:
                activity.SubmitToWebminute();
                break;
            // 订单详情请求成功
            case 4:
                webkey = msg.getData().getString("webkey");
                // Putting the constant first in equals tolerates a null webkey. Each break leaves
                // the switch, so a sentinel never reaches the parser.
                if ("NewWorkExist".equals(webkey)) {
                    activity.handler.sendEmptyMessage(9);
                    break;
                } else if ("nodate".equals(webkey)) {
                    activity.handler.sendEmptyMessage(8);
                    break;
                } else if ("ServerTimeout".equals(webkey)) {
                    activity.handler.sendEmptyMessage(10);
                    break;
                } else if ("NetWorkNotStable".equals(webkey)) {
                    activity.handler.sendEmptyMessage(15);
                    break;
                }

                activity.selectedGoods = new ArrayList<OrderDetailBean>();
                // The reply goes through getJsonInfo, and that result through getorderdetailbean,
                // to produce the selected goods.
                String jsorder = JsonToObjFactory
                        .getJsonInfo(webkey);

                activity.selectedGoods = JsonToObjFactory
                        .getorderdetailbean(jsorder);
                // A null or empty result leaves the list untouched. Otherwise items are appended
                // to goodsData, so a second reply adds rows rather than replacing them.
                if ((activity.selectedGoods != null)
                        && (activity.selectedGoods.size() > 0)) {
                    activity.goodsData
                            .addAll(activity.selectedGoods);
                    activity.goodsAdapter.notifyDataSetChanged();

                    // The height is recalculated only after the new rows are in goodsData, because
                    // it is based on the list's children.
                    activity.goodsList
                            .setAdapter(activity.goodsAdapter);

                    // 动态设置list高度
                    OrderDetailsActivity
                            .setListViewHeightBasedOnChildren(
                                    activity, activity.goodsList);

                }
                break;
            // 更新心跳次数
            case 5:

                ((OrderDetailBean) activity.goodsData.get(msg.arg2)).setHeartnum(
                        msg.arg1);

                // arg2 was used as the index into goodsData and arg1 as the new heart count. For
                // example, arg2=0 and arg1=3 set the first item's count to 3 before this refresh
                // redraws it.
                activity.goodsAdapter.notifyDataSetChanged();
                break;
            case 8:
                // Messages 8, 9, 10 and 15 are the sentinel follow-ups. 8 and 9 show a long Toast
                // directly, while 10 and 15 go through the dialogs helper; each also logs a line.
                Toast
                        .makeText(
                                activity,
                                activity.context
                                        .getString(R.string.tip_nodata),
                                Toast.LENGTH_LONG).show();
                LogCat.EChan("没有数据");
                break;
            case 10:

                activity.dialogs
                        .showToast(activity.context
                                .getString(R.string.tip_connect_timeout));
                LogCat.EChan("连接超时");
                break;
            case 9:
                Toast
                        .makeText(activity, activity.context
                                .getString(R.string.is_connect_net),
                                Toast.LENGTH_LONG).show();
                LogCat.EChan("网络不通");
                break;

            case 15:

                activity.dialogs
                        .showToast(activity.context
                                .getString(R.string.tip_network_notsteady));

                LogCat.EChan("网络环境不稳定，请稍后再试");
                break;

        }
    }
}
