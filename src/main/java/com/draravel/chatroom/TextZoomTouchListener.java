/*
 * Closes the text viewer on a double tap, meaning two ACTION_DOWN events less than 300 ms apart.
 */
package com.draravel.chatroom;

import android.view.MotionEvent;
import android.view.View;

class TextZoomTouchListener implements View.OnTouchListener
{

	final TextZoomActivity activity;

	TextZoomTouchListener(TextZoomActivity textZoomActivity)
	{
		super();
		this.activity = textZoomActivity;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{

			// A first tap older than 300 ms resets the count. Taps at 0 ms and then 500 ms make
			// the second a new first tap, while taps at 0 and 200 ms close the viewer.
			if (activity.firstTapTime != 0 && activity.lastTouchViewId != 0
					&& System.currentTimeMillis() - activity.firstTapTime > 300)
			{
				activity.tapCount = 0;
				activity.lastTouchViewId = 0;
			}
			activity.tapCount++;
			if (activity.tapCount == 1)
			{
				activity.firstTapTime = System.currentTimeMillis();
				activity.lastTouchViewId = v.getId();
			}
			else if (activity.tapCount == 2)
			{
				activity.secondTapTime = System.currentTimeMillis();
				if (activity.secondTapTime - activity.firstTapTime < 300)
				{
					activity.finish();
					activity.overridePendingTransition(0, 0);
				}
			}
		}

		return false;// 这里是让视图获得事件响应真正执行点击事件，不然无法滚动
	}


}
