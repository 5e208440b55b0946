/*
 * Turns pull-to-refresh gestures into page requests: a footer pull asks for the next page and a
 * header pull resets to page 1, and both post message 1 (LOAD_WHAT) to the activity's handler.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

/** * 描述:刷新监听器<br> */
class RefreshListener implements PullToRefreshFooterListener,
		PullToRefreshHeaderListener {

	final CheckshopSellerPaymentDetailsActivity instance;

	RefreshListener(CheckshopSellerPaymentDetailsActivity instance) {
		this.instance = instance;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Raised before the request is sent; handleResponse and endFailedFetch lower it again if
		// the page comes back empty or the fetch fails.
		instance.currentPage++;
		instance.handler.sendEmptyMessage(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		instance.currentPage = 1;
		instance.handler.sendEmptyMessage(1);
	}
}
