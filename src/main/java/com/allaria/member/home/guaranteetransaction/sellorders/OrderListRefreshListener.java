/*
 * Drives paging of the order list from pull gestures: a footer pull advances activity.currentPage
 * and a header pull resets it to 1. Each then sends message 1 to the activity's handler, which
 * shows the loading dialog and requests that page.
 */
package com.allaria.member.home.guaranteetransaction.sellorders;

import com.allaria.member.application.PullToRefreshView;
import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;

/**
 * 上拉加载、下拉刷新监听
 */
class OrderListRefreshListener implements PullToRefreshFooterListener, PullToRefreshHeaderListener {
    final SellOrdersActivity activity;

    OrderListRefreshListener(SellOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.currentPage++;
        activity.handler.sendEmptyMessage(1);// 加载数据
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.currentPage = 1;
        activity.handler.sendEmptyMessage(1);// 加载数据
    }

}
