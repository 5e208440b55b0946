/*
 * Binds the activity's product list to the grid, one CheckShopBean per cell. Each cell is inflated
 * from checkshop_item once, and its views are then reused through a CheckShopViewHolder kept in
 * the cell's tag. items is the same list object the activity fills, so getCount follows it once
 * notifyDataSetChanged is called. Products with an image address are queued in LoadImage and the
 * queue is started; the others get the placeholder image.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop;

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

/**
 * 本店商品适配器
 */
public class CheckShopAdapter extends BaseAdapter {

	/**
	 * The activity's shops list, shared rather than copied. setvalue replaces it.
	 */
	private List items;
	private Context context;

	public CheckShopAdapter(Context context, List list) {
		this.items = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckShopViewHolder holder;
		// A recycled cell already carries its holder as the tag, so inflating and findViewById run
		// only for new cells.
		if (convertView != null)
			holder = (CheckShopViewHolder) convertView.getTag();
		else {
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new CheckShopViewHolder(this);
			convertView = inflater.inflate(R.layout.checkshop_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.productName = (TextView) convertView.findViewById(R.id.item_textview);
			holder.price = (TextView) convertView.findViewById(R.id.price_textview);
			holder.proportion = (TextView) convertView.findViewById(R.id.proportion_textview);
			convertView.setTag(holder);
		}

		// A non-empty address tags the view with that address and queues a load that uses
		// image_load_icon as the placeholder. An empty address shows the placeholder directly.
		// getProductImg must not return null here.
		if (!((CheckShopBean) items.get(position)).getProductImg().equals("")) {
			holder.image.setTag(((CheckShopBean) items.get(position)).getProductImg());
			LoadImage.addTask(context, ((CheckShopBean) items.get(position)).getProductImg(), holder.image, 0,0, R.drawable.image_load_icon);
			LoadImage.doTask();
		} 
		
		else {
			holder.image.setImageResource(R.drawable.image_load_icon);// 显示默认图
		}
		holder.productName.setText(((CheckShopBean) items.get(position)).getProductName()); // 商品名称
		holder.price.setText(((CheckShopBean) items.get(position)).getPrice());// 商品价格
		holder.proportion.setText(((CheckShopBean) items.get(position)).getProportion()); // 比例
		return convertView;
	}

	public void setvalue(List list) {
		this.items = list;
	}
}
