/*
 * Feeds the goods grid from a raw list of GoodsItem objects, showing for each its name, price, an
 * integral line and a thumbnail. It keeps the list object it was given and reads it on every call,
 * so the activity's appends and clears show after notifyDataSetChanged.
 */
package com.allaria.member.home.consumercooperatives.shophome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	private List goods;
	private Context context;

	public GoodsAdapter(Context context, List goods) {
		this.goods = goods;
		this.context = context;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		GoodsViewHolder holder = null;
		if (convertView == null) {
			holder = new GoodsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.goodsgrid_item, null);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.goodsgrid_img);
			holder.integralText = (TextView) convertView
					.findViewById(R.id.goodsgrid_integral);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.goodsgrid_name);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.goodsgrid_price);
			convertView.setTag(holder);

		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// The integral line is two string resources around the item's value, for example
		// str_to_cost + "50" + budgetincome_integral.
		holder.integralText.setText(context.getString(R.string.str_to_cost)
				+ ((GoodsItem) goods.get(position)).getIntegralNum()
				+ context.getString(R.string.budgetincome_integral));
		holder.nameText.setText(((GoodsItem) goods.get(position)).getGoodsName());
		String price = ((GoodsItem) goods.get(position)).getGoodsPrice();
		holder.priceText.setText(price);
		// An empty image string skips loading and sets the default picture directly, so a recycled
		// view does not keep an earlier row's image; the same drawable is also handed to
		// LoadImage.addTask.
		if (!((GoodsItem) goods.get(position)).getGimage().equals("")) {
			holder.thumbView.setTag(((GoodsItem) goods.get(position)).getGimage());
			LoadImage.addTask(context,
					((GoodsItem) goods.get(position)).getGimage(),holder.thumbView, 0, 0,
					R.drawable.default_img_256x166);
			LoadImage.doTask();
		} else {
			holder.thumbView.setImageResource(R.drawable.default_img_256x166);
		}
		return convertView;
	}

}
