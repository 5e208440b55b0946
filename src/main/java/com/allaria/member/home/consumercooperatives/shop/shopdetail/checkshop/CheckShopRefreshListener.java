/*
 * Turns pull gestures into page changes. A footer pull advances pageIndex by one and a header pull
 * resets it to 1. Both then post message 1, so CheckShopHandler shows the loading dialog and
 * fetches. If the fetch gets no answer or returns an empty later page, the activity steps
 * pageIndex back.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

/**
 * 刷新事件
 */
class CheckShopRefreshListener implements PullToRefreshFooterListener,
		PullToRefreshHeaderListener {

	final CheckShopActivity activity;

	CheckShopRefreshListener(CheckShopActivity activity) {
		this.activity = activity;
	}

	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView arg0) {
		// For example, page 1 becomes 2. The increment must come before the message so that
		// SearchToFind sends the new page.
		activity.pageIndex = activity.pageIndex + 1;
		activity.handler.sendEmptyMessage(1);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView arg0) {
		// Page 1 makes showList clear the old items before adding the new ones.
		activity.pageIndex = 1;
		activity.handler.sendEmptyMessage(1);
	}

}
