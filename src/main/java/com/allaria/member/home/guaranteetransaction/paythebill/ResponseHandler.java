/*
 * Processes messages on the looper of the thread that built the activity and drives the order
 * list. Message 1 starts a request, message 2 parses the reply into orders, and the no-data and
 * network-error codes stop the refresh and show a toast. A code-200 reply with items replaces the
 * list on page 1 or appends to it on later pages. An empty or failed code-2 reply past page 1
 * steps currentPage back, so it keeps pointing at the last page shown.
 */
package com.allaria.member.home.guaranteetransaction.paythebill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;

import java.util.ArrayList;
import java.util.List;

class ResponseHandler extends Handler {
    final Paythe_billActivity activity;

    ResponseHandler(Paythe_billActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // 加载数据
        case 1:

            try {
                // Any exception from showing the dialog is ignored so the request still starts.
                activity.loadingDialog.showDialog(R.string.Loading);
            } catch (Exception e) {
            }

            activity.SubmitToWeb();

            break;
        // 请求返回结果
        case 2:
            try {
                activity.loadingDialog.dismiss();
            } catch (Exception e) {
            }
            Bundle bundle = msg.getData();
            String result = bundle.getString("webkey");
            // A null reply ends the refresh through finishFailedRefresh without touching the list.
            if (null != result) {
                int code = JsonToObjFactory.getJsonCode(result);
                if (code == 200) {
                    List<InfoPaythebeen> newsList = new ArrayList<InfoPaythebeen>();
                    String info = JsonToObjFactory.getInfo(result);
                    // These are the reply's items; the condition below parses the info twice more,
                    // and only this first parse is added to the list.
                    newsList = JsonToObjFactory.getInfo_Pay_the_bill(info);

                    if (JsonToObjFactory.getInfo_Pay_the_bill(info) != null
                            && JsonToObjFactory.getInfo_Pay_the_bill(info)
                                    .size() > 0) {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.refreshView.setVisibility(View.VISIBLE);
                        // Page 1 replaces the list and later pages append to it; for example, a
                        // footer pull to page 2 adds its rows after those of page 1.
                        if (activity.currentPage == 1) {
                            // 清空list
                            activity.orders.clear();
                        }

                        activity.orders.addAll(newsList);
                        // Attaches the adapter only when the list has none.
                        if (activity.listView.getAdapter() == null) {
                            activity.listView.setAdapter(activity.adapter);
                        }
                        activity.adapter.notifyDataSetChanged();
                        activity.refreshView.onHeaderRefreshComplete(DateUtil
                                .getDate());
                        activity.refreshView.onFooterRefreshComplete();
                    } else {
                        // An empty first page swaps the list for the empty view. An empty later
                        // page steps back, for example from 4 to 3, shows a toast and stops both
                        // indicators.
                        if (activity.currentPage == 1) {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.refreshView.setVisibility(View.GONE);
                        } else {
                            activity.currentPage--;
                            Toast.makeText(
                                    activity.context,
                                    activity.context
                                            .getString(R.string.Prompt_Info3),
                                    Toast.LENGTH_SHORT).show();
                            activity.refreshView.onHeaderRefreshComplete(DateUtil
                                    .getDate());
                            activity.refreshView.onFooterRefreshComplete();
                        }
                    }
                } else if (code == -202) {
                    // -202 and every other non-200 code are logged and end the refresh the same
                    // way.
                    LogCat.EChan("参数不正确");
                    finishFailedRefresh();
                } else {
                    LogCat.EChan("买家订单Paythe_billActivity" + " 没有对应的code值\n"
                            + "code:" + code);
                    finishFailedRefresh();
                }
            } else {
                finishFailedRefresh();
            }
            break;
        // Unlike the code-2 failures, this case and the network-error case leave currentPage
        // unchanged.
        case Paythe_billActivity.MSG_NO_DATA:
            try {
                activity.loadingDialog.dismiss();
            } catch (Exception e) {
            }
            activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
            activity.refreshView.onFooterRefreshComplete();
            Toast.makeText(activity, activity.context
                    .getString(R.string.no_database_exchange),
                    Toast.LENGTH_LONG).show();
            LogCat.EChan("没有数据");
            break;
        case Paythe_billActivity.MSG_NETWORK_ERROR:
            try {
                activity.loadingDialog.dismiss();
            } catch (Exception e) {
            }
            activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
            activity.refreshView.onFooterRefreshComplete();
            Toast.makeText(activity,
                    activity.context.getString(R.string.Prompt3),
                    Toast.LENGTH_LONG).show();
            LogCat.EChan("网络不通");
            break;
        }
    }

    /**
     * Steps the page back only when it is above 1, so currentPage never drops below 1, then stops
     * both refresh indicators; for example, a failed load of page 3 returns to 2, and a failed
     * page 1 stays at 1.
     */
    private void finishFailedRefresh() {
        if (activity.currentPage > 1) {
            activity.currentPage--;
        }
        activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
        activity.refreshView.onFooterRefreshComplete();
    }
}
