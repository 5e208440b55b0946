/*
 * Turns pulls on either refresh view into load requests. A top pull resets currentPage to 1 and a
 * bottom pull advances it, then the view id picks the income message or the expenses message.
 */
package com.allaria.member.home.larbor.incomedetail;

import com.allaria.member.R;
import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class PullRefreshListener implements PullToRefreshFooterListener,
PullToRefreshHeaderListener {
final IncomeDetailActivity activity;
PullRefreshListener(IncomeDetailActivity theActivity) {
	this.activity = theActivity;
}

@Override
public void onFooterRefresh(PullToRefreshView view) {
	// The page is raised before the request. A bottom pull from page 1 asks for page 2, and if
	// that page is empty or the fetch fails, handleResponse puts it back to 1.
	activity.currentPage++;
	if (view.getId() == R.id.incomedetail_refresh_listview) {
		// load the income list
		activity.handler.sendEmptyMessage(1);
	} else {
		activity.handler.sendEmptyMessage(IncomeDetailActivity.MSG_REFRESH_EXPENSES);
	}
}

@Override
public void onHeaderRefresh(PullToRefreshView view) {
	activity.currentPage = 1;
	if (view.getId() == R.id.incomedetail_refresh_listview) {
		// load the income list
		activity.handler.sendEmptyMessage(1);
	} else {
		
		activity.handler.sendEmptyMessage(IncomeDetailActivity.MSG_REFRESH_EXPENSES);
	}
}
}
