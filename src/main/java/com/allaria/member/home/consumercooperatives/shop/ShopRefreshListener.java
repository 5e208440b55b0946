/*
 * Maps pull-to-refresh gestures onto paging: the footer moves to the next page, the header resets
 * to page 1, and both queue load message 1 for ShopMessageHandler instead of fetching directly.
 */
package com.allaria.member.home.consumercooperatives.shop;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class ShopRefreshListener implements PullToRefreshFooterListener,PullToRefreshHeaderListener{
	
	final ShopsListActivity activity;

	ShopRefreshListener(ShopsListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.page++;
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.page = 1; // 刷新获取最新数据
		activity.handler.sendEmptyMessage(1);
	}
	
}
