/*
 * Pull-to-refresh handler for the order list. A footer pull advances pageIndex and a header pull
 * resets it to 1. Both then send what 1, which equals MyOrderActivity.MSG_LOAD.
 */
package com.allaria.member.home.myprofile.myorder;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class RefreshListener implements PullToRefreshFooterListener,
		PullToRefreshHeaderListener {
	final MyOrderActivity activity;

	RefreshListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.pageIndex++;
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.pageIndex = 1;
		activity.handler.sendEmptyMessage(1);
	}
}
