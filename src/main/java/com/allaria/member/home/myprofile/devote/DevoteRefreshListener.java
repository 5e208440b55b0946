/*
 * Turns pull gestures into fetches: a header pull resets DevoteActivity to page 1, a footer pull
 * moves to the next page, and each then posts message 1 so the handler loads it.
 */
package com.allaria.member.home.myprofile.devote;

import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;
import com.allaria.member.application.PullToRefreshView;

class DevoteRefreshListener
    implements PullToRefreshFooterListener, PullToRefreshHeaderListener
{

    DevoteRefreshListener(DevoteActivity devoteactivity)
    {
        super();
        activity = devoteactivity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pulltorefreshview)
    {
        // handleResponse moves this back, for example from 3 to 2, if the fetch fails or returns
        // no rows.
        activity.pageIndex = activity.pageIndex + 1;
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pulltorefreshview)
    {
        activity.pageIndex = 1;
        activity.handler.sendEmptyMessage(1);
    }

    final DevoteActivity activity;
}
