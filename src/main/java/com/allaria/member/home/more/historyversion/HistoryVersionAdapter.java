/*
 * List adapter that shows one text row per past version. A null list counts as empty, and each row
 * is inflated once and then recycled through the ViewHolder kept in its tag.
 */
package com.allaria.member.home.more.historyversion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allaria.member.R;

import java.util.List;

/**
 * One row per past version; each item is the "update" text of one entry of the reply.
 */
class HistoryVersionAdapter extends BaseAdapter {
	final HistoryVersionActivity activity;
	private List items;

	HistoryVersionAdapter(HistoryVersionActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are not asked for any position.
		return items == null ? 0 : items.size();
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
		ViewHolder holder;
		// A recycled row already carries its holder, so findViewById runs only when a row is first
		// inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.history_version_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.history_version_item_text);
			convertView.setTag(holder);
		}
		// Each item must be a String, or this cast throws.
		holder.textView.setText((String) items.get(position));
		return convertView;
	}
}
