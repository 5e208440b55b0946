/*
 * Pager adapter that serves the page views kept in emojiPageViews, adding a page to the ViewPager
 * when it is needed and removing it when it is released.
 */
package com.draravel.chatroom;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * description:
 * 定义适配器页面导航器适配器
 */
class ViewPagerAdapter extends PagerAdapter
{
	final ChatRoomActivity activity;

	ViewPagerAdapter(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	// 判断滑动过来是否为创建的视图
	@Override
	public boolean isViewFromObject(View view, Object arg1)
	{
		return view == arg1;
	}

	// 获取当前要滑动页面的个数
	@Override
	public int getCount()
	{
		// The page count follows emojiPageViews; changing that list requires notifyDataSetChanged.
		return activity.emojiPageViews.size();
	}

	// 释放页面
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView(activity.emojiPageViews.get(position));
	}

	// 实例化页面
	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView(activity.emojiPageViews.get(position));
		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity.
		return activity.emojiPageViews.get(position);
	}
}
