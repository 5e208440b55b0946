/*
 * List adapter that draws each DevoteDetailsBeen in the shared list as three text fields, reusing
 * row views through a ViewHolder tag and alternating row backgrounds.
 */
package com.allaria.member.home.myprofile.devote.devotedetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

import java.util.List;

public class DevoteDetailsAdapter extends BaseAdapter {
	/** 上下文 */
	Context context;
	/** 数据源 */
	List items;

	public DevoteDetailsAdapter(Context context, List list) {
		this.context = context;
		// Keeps the caller's list object, not a copy, so rows the activity adds show after
		// notifyDataSetChanged.
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries the holder set in its tag below, so views are looked up
		// only once per inflated row.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_devotedetails_item, null);
			holder.idView = (TextView) convertView.findViewById(R.id.devote_id);
			holder.bpView = (TextView) convertView.findViewById(R.id.devote_bp);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.devote_createtime);

			convertView.setTag(holder);
		}
		// Even positions get the drawable and odd ones a fully transparent colour; both branches
		// set a value because a recycled row keeps its previous background.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.widget_buyinfo_bg);
		} else {
			convertView.setBackgroundColor(0x00000000);
		}

		holder.idView.setText(((DevoteDetailsBeen) items.get(position)).getId()
				+ "");
		holder.bpView.setText(Common.split(
				((DevoteDetailsBeen) items.get(position)).getFivePrecnetBp(),
				"0"));
		holder.timeView.setText(((DevoteDetailsBeen) items.get(position))
				.getCreateTime());

		return convertView;
	}
}
