/*
 * Tracks which emoji page the ViewPager shows. On each selection it sets one of four dot images to
 * page_focused and the rest to page_unfocused. For pages 1 to 3 it also builds a fresh
 * SimpleAdapter of image resource ids for that page's grid and attaches a click listener. Those
 * listeners receive this object and reach the activity through its activity field to read names
 * and icons and to call insertEmoji.
 */
package com.draravel.chatroom;

import android.support.v4.view.ViewPager;
import android.widget.SimpleAdapter;

import com.allaria.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:监听通用表情模块滑动事件的监听器
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener
{
	/**
	 * Shared with the three item click listeners, which read the activity's emoji arrays through
	 * it.
	 */
	final ChatRoomActivity activity;
	EmojiPageChangeListener(ChatRoomActivity activity){
		this.activity = activity;
	}

	/**
	 * Scroll state and offsets are ignored; only the settled page matters.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Pages 0 to 3 map to pageDot1 to pageDot4, with only the selected dot set to
		// page_focused; other indexes change nothing.
		switch (arg0)
		{
		// Page 0 only switches the dots; no grid adapter is set here.
		case 0:
			activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			activity.pageDot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 1:
			activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			activity.pageDot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			// Pages 1 and 2 take exactly the first 24 entries of emojiIcons2 and emojiIcons3, so
			// both arrays need at least 24 items.
			List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < 24; i++)
			{
				Map<String, Object> listItem1 = new HashMap<String, Object>();
				// Each map holds one drawable resource id under "image", which SimpleAdapter binds
				// to R.id.image inside face_layout.
				listItem1.put("image", activity.emojiIcons2[i]);
				listItems1.add(listItem1);
			}
			// A new adapter and listener are built on every selection, so returning to page 1
			// rebuilds its grid from emojiIcons2.
			SimpleAdapter simpleAdapter1 = new SimpleAdapter(activity, listItems1,
					R.layout.face_layout, new String[]
					{ "image" }, new int[]
					{ R.id.image });
			activity.emojiGrid2.setAdapter(simpleAdapter1);
			// The listener gets this rather than the activity, and reaches emojiNames2 and
			// insertEmoji through its activity field.
			activity.emojiGrid2.setOnItemClickListener(new EmojiItemClickListenerOne(this));
			break;
		case 2:
			// The dots are set in a different order here, but the end state is still only pageDot3
			// focused.
			activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			activity.pageDot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			List<Map<String, Object>> listItems2 = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < 24; i++)
			{
				Map<String, Object> listItem2 = new HashMap<String, Object>();
				listItem2.put("image", activity.emojiIcons3[i]);
				listItems2.add(listItem2);
			}
			SimpleAdapter simpleAdapter2 = new SimpleAdapter(activity, listItems2,
					R.layout.face_layout, new String[]
					{ "image" }, new int[]
					{ R.id.image });
			activity.emojiGrid3.setAdapter(simpleAdapter2);
			activity.emojiGrid3.setOnItemClickListener(new EmojiItemClickListenerTwo(this));
			break;
		case 3:
			activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			activity.pageDot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			List<Map<String, Object>> listItems3 = new ArrayList<Map<String, Object>>();
			// Unlike pages 1 and 2, page 3 takes its count from emojiIcons4.length.
			for (int i = 0; i < activity.emojiIcons4.length; i++)
			{
				Map<String, Object> listItem3 = new HashMap<String, Object>();
				listItem3.put("image", activity.emojiIcons4[i]);
				listItems3.add(listItem3);
			}
			SimpleAdapter simpleAdapter3 = new SimpleAdapter(activity, listItems3,
					R.layout.face_layout, new String[] {"image" }, new int[]{ R.id.image });
			// emojiGrid4 gets one cell per emojiIcons4 entry, so for example 30 icons give 30
			// cells.
			activity.emojiGrid4.setAdapter(simpleAdapter3);
			activity.emojiGrid4.setOnItemClickListener(new EmojiItemClickListenerThree(this));
			break;
		}
	}
}
