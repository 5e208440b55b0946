package com.draravel.chatroom;

import android.view.View;
import android.widget.AbsListView;

/**
 * description:监听list滚动事件的监听器
 */
class ListScrollListener implements AbsListView.OnScrollListener
{
	final ChatRoomActivity activity;

	ListScrollListener(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			// The first visible row is recorded only once scrolling stops.
			activity.lastVisiblePosition = activity.listView.getFirstVisiblePosition();
		}
		if (activity.chatList != null)
		{
			View v = activity.listView.getChildAt(0);
			// lastVisibleTop is updated on every state change, and is 0 when no row is laid out.
			activity.lastVisibleTop = (v == null) ? 0 : v.getTop();
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
	{
	}
}
