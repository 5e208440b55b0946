/*
 * Binds reward task beans to rows of a ListView. The adapter reads straight from the list handed
 * to its constructor, so the owning screen fills or clears that list and then calls
 * notifyDataSetChanged. getView inflates a row only when no reused view is passed, caches its
 * child views in a RewardTaskListViewHolder stored as the row's tag, and on every call rebinds the
 * texts from the item at that position.
 */
package com.allaria.member.home.larbor.rewardtasklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allaria.member.R;

import java.util.ArrayList;
import java.util.List;

public class RewardTaskListAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's argument; the reference is kept, not copied, so the caller's
	 * later changes show up here.
	 */
	private List items = new ArrayList();
	private Context context;
	private RewardtaskBean bean;

	public RewardTaskListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RewardTaskListViewHolder holder;

		if (convertView != null) {
			holder = (RewardTaskListViewHolder) convertView.getTag();
		} else {
			holder = new RewardTaskListViewHolder(this);
			convertView = LayoutInflater
					.from(this.context)
					.inflate(2130903250, null);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.rewardtasklistItemIcon));
			holder.titleText = ((TextView) convertView
					.findViewById(R.id.rewardtasklistItemTitle));
			holder.expectText = ((TextView) convertView
					.findViewById(R.id.rewardtasklistItemExpectNum));
			holder.hitsText = ((TextView) convertView
					.findViewById(R.id.rewardtasklistItemHits));
			holder.timeText = ((TextView) convertView
					.findViewById(R.id.rewardtasklistItemTime));
			convertView.setTag(holder);
		}

		// bean is overwritten on each call; every item must be a RewardtaskBean or this cast
		// throws ClassCastException.
		bean = (RewardtaskBean) this.items.get(position);
		holder.titleText.setText(bean.getTitle());
		holder.expectText.setText(bean.getExpecNum());
		holder.hitsText.setText(bean.getHits());
		// Keeps the part of each time before the first space (the whole string if there is none),
		// e.g. begin "a b" and end "c d" show as "a-c".
		holder.timeText.setText(bean.getBeginTime().split(" ")[0] + "-"
				+ bean.getEndTime().split(" ")[0]);

		return convertView;
	}

}
