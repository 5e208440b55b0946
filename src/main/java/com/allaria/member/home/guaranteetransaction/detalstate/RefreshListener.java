/*
 * Maps pull gestures to paging: a footer pull moves currentPage to the next page and a header pull
 * resets it to 1. Both then post message 1 so the handler loads that page.
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class RefreshListener implements PullToRefreshFooterListener,PullToRefreshHeaderListener {
	
	final Detal_StateActivity owner;
	RefreshListener(Detal_StateActivity context) {
		owner=context;
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) 
	{
		owner.currentPage++;
		owner.handler.sendEmptyMessage(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) 
	{
		owner.currentPage = 1;
		owner.handler.sendEmptyMessage(1);
	}

}
