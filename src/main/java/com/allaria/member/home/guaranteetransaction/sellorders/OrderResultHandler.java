/*
 * Runs on the activity's main thread and carries each load cycle of the sell-order list. Message 1
 * shows the loading dialog and calls SubmitToWeb. Message 2 carries the server reply, which is
 * parsed into InfoPaythebeen items and merged into activity.orders. MSG_NO_DATA and
 * MSG_NETWORK_ERROR end the cycle with a toast. Every path reads and writes the activity's shared
 * fields currentPage, orders, refreshView and emptyView.
 */
package com.allaria.member.home.guaranteetransaction.sellorders;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 主线程交互
 */
class OrderResultHandler extends Handler {
    final SellOrdersActivity activity;

    OrderResultHandler(SellOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The literal 1 matches SellOrdersActivity.MSG_LOAD_ORDERS, which onResume and
            // OrderListRefreshListener send; an exception from showing the dialog is caught, so
            // the request is still sent.
            case 1:// 主线程显示提示，发送信息
                try {
                    activity.loadingDialog.showDialog(R.string.loading_str);// 显示正在加载...
                } catch (Exception e) {
                }
                activity.SubmitToWeb();
                break;

            // Value 2 matches MSG_ORDERS_RESULT, the code SubmitToWeb passes to
            // HttpHelperPostThread; the reply text is read from the Bundle key "webkey", which
            // must equal KEY_WEBKEY.
            case 2:// 请求结果
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e1) {
                }

                Bundle data = msg.getData();
                String webreturnvalue = data.getString("webkey");
                if (HttpHelperNet.isNotEmpty(webreturnvalue)) {
                    // 解析结果codemsg
                    int iCode = JsonToObjFactory.getCode(webreturnvalue);
                    // Only a positive code counts as success; -202 and every other code are logged
                    // and end in onRefreshFailed.
                    if (iCode > 0) {
                        List<InfoPaythebeen> userList = new ArrayList<InfoPaythebeen>();
                        String msgString = JsonToObjFactory.getInfo(webreturnvalue);
                        // 解析json数据
                        userList = JsonToObjFactory.getInfo_Pay_the_bill(msgString);// 得到list集合
                        if (userList != null && userList.size() > 0) {
                            // 有数据
                            activity.emptyView.setVisibility(View.GONE);
                            activity.refreshView.setVisibility(View.VISIBLE);
                            // Page 1 replaces the list instead of appending, so a header pull or
                            // onResume reload does not duplicate rows; later pages append to the
                            // end.
                            if (activity.currentPage == 1) {
                                activity.orders.clear();// 第一页数据先清空数据，防止重复
                            }
                            activity.orders.addAll(userList);
                            if (activity.listView.getAdapter() == null) {
                                activity.listView.setAdapter(activity.adapter);
                            }
                            activity.adapter.notifyDataSetChanged();
                            activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
                            activity.refreshView.onFooterRefreshComplete();
                        } else {
                            // 查询到数据为空
                            if (activity.currentPage == 1) {
                                // An empty first page shows the empty view in place of the list.
                                // An empty later page means the end was reached, so the page is
                                // rolled back: a footer pull that asked for page 3 resets
                                // currentPage to 2, and the next pull asks for 3 again.
                                activity.emptyView.setVisibility(View.VISIBLE);
                                activity.refreshView.setVisibility(View.GONE);
                            } else {
                                activity.currentPage--;
                                Toast.makeText(activity.context,
                                        activity.context.getString(R.string.str_no_more_record),
                                        Toast.LENGTH_SHORT).show();
                                activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
                                activity.refreshView.onFooterRefreshComplete();
                            }
                        }
                    } else if (iCode == -202) {
                        LogCat.EChan("参数不正确");
                        onRefreshFailed();
                    } else {
                        LogCat.EChan("没有对应的code值==========" + iCode);
                        onRefreshFailed();
                    }
                } else {
                    onRefreshFailed();
                }
                break;
            case SellOrdersActivity.MSG_NO_DATA:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e1) {
                }
                onRefreshFailed();
                Toast.makeText(activity,
                        activity.context.getString(R.string.toast_refresh_failed_network),
                        Toast.LENGTH_LONG).show();

                LogCat.EChan("没有数据");
                break;
            case SellOrdersActivity.MSG_NETWORK_ERROR:
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e1) {
                }
                onRefreshFailed();
                Toast.makeText(activity,
                        activity.context.getString(R.string.network_error), Toast.LENGTH_LONG)
                        .show();
                LogCat.EChan("网络不通");

                break;

            default:
                break;
        }

    }

    /**
     * Undoes the increment made by a footer pull, e.g. 3 back to 2, but never drops below 1, so a
     * failed page is requested again on the next pull; it also stops both refresh indicators.
     */
    private void onRefreshFailed() {
        if (activity.currentPage > 1) {
            activity.currentPage--;
        }
        activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
        activity.refreshView.onFooterRefreshComplete();
    }

}
