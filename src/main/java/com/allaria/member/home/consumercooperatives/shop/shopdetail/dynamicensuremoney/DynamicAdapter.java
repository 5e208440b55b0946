/*
 * Binds each element of a shared list to a two-text row, reusing row views through a view holder
 * kept in each view's tag. The list is read by reference, so its owner changes it in place and
 * then calls notifyDataSetChanged. Every element must be a DynamicBean, because getView casts it.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allaria.member.R;

import java.util.List;

public class DynamicAdapter extends BaseAdapter{
	public Context context;
	public List data;//储存数据
	public DynamicAdapter(Context context,List data){
		this.context = context;
		this.data = data;
	}
	@Override
	public int getCount() {
		return data.size();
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
		DynamicViewHolder vh;
		// A reused row already carries its DynamicViewHolder in its tag, so the inflate and
		// findViewById lookups run only for newly created rows.
		if (convertView != null) {
			vh = (DynamicViewHolder) convertView.getTag();
		} else {
			LayoutInflater in = LayoutInflater.from(context);
			vh = new DynamicViewHolder();
			convertView = in.inflate(R.layout.item, null);
			vh.timeView = (TextView) convertView.findViewById(R.id.time);
			vh.egdView = (TextView) convertView.findViewById(R.id.egd);
			convertView.setTag(vh);
		}
		vh.timeView.setText(((DynamicBean) data.get(position)).getTime());
		vh.egdView.setText(((DynamicBean) data.get(position)).getEgd());
		// Both branches must set a background, because a reused row keeps whatever its previous
		// position gave it. Even positions such as 0 and 2 get the drawable and odd ones stay
		// transparent.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.list_item_selecter);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
