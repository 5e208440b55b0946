/*
 * Handles the messages that drive the payment details list. MSG_LOAD shows the loading dialog and
 * starts a request, and the outcome messages update the shared row list, pageIndex and the
 * pull-to-refresh indicators. It reads and writes the activity's package-private fields directly,
 * sharing pageIndex with RefreshListener, which sets it before each MSG_LOAD.
 */
package com.allaria.member.home.communitbank.mywallet.paymentdetails;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;
import com.allaria.member.home.communitbank.mywallet.WalletBean;

import java.util.ArrayList;
import java.util.List;

class MessageHandler extends Handler
{
    final MywalletPaymentDetailsActivity activity;

    MessageHandler(MywalletPaymentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage (Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case MywalletPaymentDetailsActivity.MSG_LOAD: // 正式加载数据
            try {
                activity.loadingDialog.showDialog(R.string.loaddata);
            }
            catch (Exception e) {
            }
            activity.initWalletData();
            break;
        case MywalletPaymentDetailsActivity.MSG_LOAD_SUCCESS: // 加载信息成功
            try {
                activity.loadingDialog.cancelDialog();
            }
            catch (Exception e) {
            }
            // Reads the response body under "webkey", the value of the activity's RESULT_KEY that
            // the request thread was given; with no body, handling stops here.
            String datainfo = msg.getData().getString("webkey");
            if (datainfo == null) {
                return;
            }
            int jsonCode = JsonToObjFactory.getJsonCode(datainfo);
            // A non-200 code undoes the page advance (for example pageIndex 3 goes back to 2) and
            // stops both refresh indicators without touching the list.
            if (jsonCode != 200)
            {
                if (activity.pageIndex > 1) {
                    activity.pageIndex--;
                }
                activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
                activity.refreshView.onFooterRefreshComplete();
                return;
            }
            List<WalletBean> tempList = new ArrayList<>();
            tempList = JsonToObjFactory.getWallet(JsonToObjFactory.getJsonInfo(datainfo), activity);
            // An empty page 1 swaps the list for the empty view. An empty later page is rolled
            // back, so the next footer pull asks for it again, and a no-data toast is shown.
            if (tempList == null || tempList.size() <= 0) {
                if (activity.pageIndex == 1) {
                    // 索引为1
                    activity.emptyView.setVisibility(View.VISIBLE); // 无数据
                                                                    // 显示视图
                    activity.refreshView.setVisibility(View.GONE);// 影藏列表视图
                }
                else {
                    activity.pageIndex--;
                    activity.toast.showToast(activity.appContext.getString(R.string.nodata));
                    // 刷新header,footer
                    activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
                    activity.refreshView.onFooterRefreshComplete();
                }
                return;
            }
            // Page 1 replaces the list, as on the first load or a header refresh; later pages are
            // appended.
            if (activity.pageIndex == 1) {
                activity.walletList.clear();
            }
            
            activity.walletList.addAll(tempList);
            activity.adapter.notifyDataSetChanged();
            // 刷新header,footer
            activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
            activity.refreshView.onFooterRefreshComplete();
            // 添加数据之后 跳到当前位置（分页位置）
            if (activity.pageIndex > 1) {
                // Scrolls to the first new row: with 30 rows already shown and 30 fetched, size is
                // 60 and the selection is 60 - 30 = 30.
                activity.listView.setSelection(activity.walletList.size() - tempList.size());
            }
            break;
        case MywalletPaymentDetailsActivity.MSG_NETWORK_ERROR: // 网络异常
            try {
                activity.loadingDialog.cancelDialog();
            }
            catch (Exception e) {
            }
            // Rolls back the page advance so a retry fetches the same page; the guard keeps page 1
            // from dropping below 1.
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
            }
            activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
            activity.refreshView.onFooterRefreshComplete();
            activity.toast.showToast(activity.appContext.getString(R.string.network_error));
            LogCat.EChan("网络不通");
            break;
        case MywalletPaymentDetailsActivity.MSG_NO_DATA: // 没有数据
            try {
                activity.loadingDialog.cancelDialog();
            }
            catch (Exception e) {
            }
            activity.toast.showToast(activity.appContext.getString(R.string.service_data_error));
            LogCat.EChan("没有数据");
            break;
        }
    }
}
