/*
 * Binds a list of NamedBitmap items to grid cells built in code, each a vertical LinearLayout
 * holding an image above its label. The items and the activity come from the constructor, and
 * every cell, new or recycled, is refilled from items on each getView call.
 */
package com.draravel.openfiretest;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravel.chatroom.ChatRoomActivity;

import java.util.List;

/**
 * 聊天界面“+”菜单的网格适配器：每项是一个 NamedBitmap，显示图标和名称。
 * PlusMenuItemClickListener 按 items 中的名称分辨被点击的菜单。
 */
public class MoreAdapter extends BaseAdapter {

	/**
	 * Every element must be a NamedBitmap, since getView casts it without a check.
	 */
	public List items;
	private ChatRoomActivity activity;

	public MoreAdapter(List items, ChatRoomActivity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemLayout = (LinearLayout) convertView;
		if (itemLayout == null) {
			// 8 dp in pixels, for example 16 px at density 2; the cast drops any fraction.
			int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
			itemLayout = new LinearLayout(activity);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setGravity(Gravity.CENTER);
			itemLayout.setPadding(padding, padding, padding, padding);
			// Child order matters: getView reads the image at index 0 and the label at index 1.
			itemLayout.addView(new ImageView(activity));
			TextView nameView = new TextView(activity);
			nameView.setGravity(Gravity.CENTER);
			itemLayout.addView(nameView);
		}
		NamedBitmap item = (NamedBitmap) items.get(position);
		((ImageView) itemLayout.getChildAt(0)).setImageBitmap(item.getBitmap());
		((TextView) itemLayout.getChildAt(1)).setText(item.getName());
		return itemLayout;
	}
}
