/*
 * Turns pull gestures into page requests. A footer pull moves the activity's page forward by one
 * and a header pull resets it to 1; both then post message 1, MSG_FIRST_PAGE in the activity, to
 * the activity's handler.
 */
package com.allaria.member.home.larbor.rewardtasklist;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class RewardTaskListRefreshListener implements PullToRefreshFooterListener,
		PullToRefreshHeaderListener
{
	final RewardTaskListlActivity activity;

	RewardTaskListRefreshListener(RewardTaskListlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// page changes before the message is posted, so the request built from it asks for the new
		// page, e.g. page 2 becomes 3.
		activity.page++;
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		activity.page = 1;
		activity.handler.sendEmptyMessage(1);
	}
}
