/*
 * Turns pull gestures into page loads. Pulling the header resets to page 1, and pulling the footer
 * advances currentPage before loading. Both post message 1, so ResponseHandler shows the dialog
 * and requests that page.
 */
package com.allaria.member.home.guaranteetransaction.paythebill;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class RefreshListener implements PullToRefreshFooterListener,
        PullToRefreshHeaderListener {
    final Paythe_billActivity activity;

    RefreshListener(Paythe_billActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.currentPage++;
        // 1 = 加载数据
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.currentPage=1;
        activity.handler.sendEmptyMessage(1);
    }

}
