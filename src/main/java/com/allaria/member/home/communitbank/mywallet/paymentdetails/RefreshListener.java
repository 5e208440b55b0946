/*
 * Turns pull-to-refresh gestures into page loads. A footer pull advances pageIndex by one and a
 * header pull resets it to 1, and each then queues MSG_LOAD on the activity's handler.
 * MessageHandler steps pageIndex back if an advanced page fails or comes back empty.
 */
package com.allaria.member.home.communitbank.mywallet.paymentdetails;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class RefreshListener implements PullToRefreshFooterListener, PullToRefreshHeaderListener
{
    final MywalletPaymentDetailsActivity activity;

    RefreshListener(MywalletPaymentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh (PullToRefreshView view) {
        activity.pageIndex++;
        activity.handler.sendEmptyMessage(MywalletPaymentDetailsActivity.MSG_LOAD);
    }

    @Override
    public void onHeaderRefresh (PullToRefreshView view) {
        activity.pageIndex = 1;
        activity.handler.sendEmptyMessage(MywalletPaymentDetailsActivity.MSG_LOAD);
    }
}
