/*
 * Binds an order's goods to item_evaluate rows with name, price plus "£", quantity plus "件",
 * image, and a rating bar set from heartnum. The rating bar becomes read-only when the state extra
 * of the intent passed in is "yipingjia" or "weifahuo". Every bind attaches a new RatingListener
 * for that row's position, which stores the rating on this adapter and sends message 5 to the
 * handler.
 */
package com.allaria.member.home.myprofile.myorder.orderdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
	Context context;
	List goods;
	Handler handler;
	Intent intent;
	/**
	 * Last rating reported by any row's RatingListener; one value shared by all rows.
	 */
	int rating;
	
	private static final int RATING_MESSAGE = 5;

	public GoodsListAdapter(Context context, List goods, Handler handler,Intent intent) {
		super();
		this.context = context;
		this.goods = goods;
		this.handler = handler;
		this.intent = intent;
	}

	@Override
	public int getCount() {

		return goods.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the good, so callers look the good up in their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GoodsViewHolder viewHolder;

		if (convertView != null) {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);

			viewHolder = new GoodsViewHolder();

			convertView = inflater.inflate(R.layout.item_evaluate, null);

			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.name_text);
			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.price_text);
			viewHolder.goodsImage = (ImageView) convertView
					.findViewById(R.id.imageView_evaluate);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar_evaluate);
			viewHolder.numText = (TextView) convertView
					.findViewById(R.id.num_text);
			convertView.setTag(viewHolder);
		}

		
		viewHolder.nameText.setText(((OrderDetailBean) goods.get(position))
				.getGoodsName());
		viewHolder.priceText.setText(((OrderDetailBean) goods.get(position))
				.getGoodsPrice() + "£");
		viewHolder.numText.setText(((OrderDetailBean) goods.get(position))
				.getNum() + "件");
		
		// getGimage must not be null since equals is called on it; an empty address sets the
		// placeholder drawable, clearing a picture left on a recycled row.
		if (!((OrderDetailBean) goods.get(position)).getGimage().equals("")) {
			viewHolder.goodsImage.setTag(((OrderDetailBean) goods
					.get(position)).getGimage());
			LoadImage.addTask(context, ((OrderDetailBean) goods
					.get(position)).getGimage(), viewHolder.goodsImage, 0, 0,
					R.drawable.loadimage);
			LoadImage.doTask();
		} else
			viewHolder.goodsImage.setImageResource(R.drawable.loadimage);
		
		// heartnum is an int, so the bar is always set to whole stars.
		viewHolder.ratingBar.setRating(((OrderDetailBean) goods
				.get(position)).getHeartnum());
		
		 // Every row reads the same intent, so all rows share one mode, and states other than
		 // these two leave the indicator flag untouched.
		 if("yipingjia".equals(intent.getStringExtra("state"))){
				viewHolder.ratingBar.setIsIndicator(true);
			}else if("weifahuo".equals(intent.getStringExtra("state"))){
				viewHolder.ratingBar.setIsIndicator(true);
			}
		// A new listener replaces the one from the row's previous bind, so a recycled row reports
		// the position it shows now.
		viewHolder.ratingBar.setOnRatingBarChangeListener(new RatingListener(this,position));
		return convertView;
	}	
}
