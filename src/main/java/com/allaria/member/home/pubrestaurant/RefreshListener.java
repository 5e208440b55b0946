/*
 * Maps pull gestures to page changes. Pulling the footer grows the list by one 30-row page, and
 * pulling the header returns to the first page. Either way, code 4 triggers the reload.
 */
package com.allaria.member.home.pubrestaurant;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class RefreshListener implements PullToRefreshFooterListener,
		PullToRefreshHeaderListener {
	final PubRestaurantActivity activity;

	RefreshListener(PubRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.page++;
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.page = 1;
		activity.handler.sendEmptyMessage(4);
	}

}
