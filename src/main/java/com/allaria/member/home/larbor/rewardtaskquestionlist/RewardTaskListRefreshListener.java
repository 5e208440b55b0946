/*
 * Moves the activity's page before asking for a reload with handler message 1: a footer pull
 * advances to the next page, which showItems appends, and a header pull resets to page 1, which
 * replaces the rows.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class RewardTaskListRefreshListener implements PullToRefreshFooterListener, PullToRefreshHeaderListener
{
	final RewardTaskListActivity activity;

	RewardTaskListRefreshListener(RewardTaskListActivity activity)
	{
		this.activity = activity;
	}

	public void onFooterRefresh(PullToRefreshView view)
	{
		RewardTaskListActivity listActivity = this.activity;
		listActivity.currentPage = (1 + listActivity.currentPage);
		this.activity.handler.sendEmptyMessage(1);
	}

	public void onHeaderRefresh(PullToRefreshView view)
	{
		this.activity.currentPage = 1;
		this.activity.handler.sendEmptyMessage(1);
	}
}
