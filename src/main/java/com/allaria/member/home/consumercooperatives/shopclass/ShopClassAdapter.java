/*
 * Grid adapter that shows each ShopClassBean's title and image. Its list is shared with the
 * activity rather than copied. getView reuses row views through a ViewHolder stored as the row's
 * tag, and queues one image load per row. getItem returns the position, not the bean, so callers
 * read beans from the list themselves, as the click listeners do.
 */
package com.allaria.member.home.consumercooperatives.shopclass;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

import java.util.List;

public class ShopClassAdapter extends BaseAdapter {

	public Context context;
	public List items;
	Handler handler;

	public ShopClassAdapter(Context context, List balancingRecord, Handler handler) {
		this.context = context;
		this.items = balancingRecord;
		this.handler = handler;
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
		ViewHolder vHolder;
		// A recycled row already carries its holder in its tag, so the two view lookups run only
		// when a row is first inflated.
		if (convertView != null) {
			vHolder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shop_class_content, null);
			vHolder.titleView = (TextView) convertView.findViewById(R.id.shop_class_items_title);
			vHolder.imageView = (ImageView) convertView.findViewById(R.id.shop_class_items_logo);
			convertView.setTag(vHolder);
		}
		vHolder.titleView.setText(((ShopClassBean) items.get(position)).getTitlle());
		// The image view's tag is set to the URL of the row's current bean, replacing any value
		// left over from a recycled row.
		vHolder.imageView.setTag(((ShopClassBean) items.get(position)).getImage());
		LoadImage.addTask(context, ((ShopClassBean) items.get(position)).getImage(), vHolder.imageView, 1, 0, R.drawable.ic_launcher);
		LoadImage.doTask();
		return convertView;
	}

	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged for the grid to redraw.
	 */
	public void setValues(List items2) {
		this.items = items2;
	}

}
