/*
 * Turns pull gestures into loads: a footer pull advances pageIndex before posting message 1, and a
 * header pull resets it to 1. handleResponse lowers the page again if the load fails.
 */
package com.allaria.member.home.myprofile.devote.devotedetails;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class RefreshListener implements PullToRefreshFooterListener,
		PullToRefreshHeaderListener {
	final DevoteDetailsActivity activity;

	RefreshListener(DevoteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.pageIndex++;
		// 1: load data
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.pageIndex = 1;
		// 1: load data
		activity.handler.sendEmptyMessage(1);
	}
}
