/*
 * Drives paging from the pull-to-refresh view. A header pull resets page to 1 and a footer pull
 * raises it by one, and each then sends message 1 to start a load.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class RefreshListener implements PullToRefreshFooterListener, PullToRefreshHeaderListener {
	final DynamicensuremoneyActivity activity;
	RefreshListener(DynamicensuremoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Raised before the load; the activity steps it back if the fetch fails or returns no
		// rows.
		activity.page += 1;
		activity.handler.sendEmptyMessage(1);//加载网络数据
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.page = 1;
		activity.handler.sendEmptyMessage(1);//加载网络数据
	}
}
