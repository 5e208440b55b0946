/*
 * Binds OrderDetailBean items to item_orderdetail rows showing image, name, points, quantity and
 * price. It uses the same holder-in-tag reuse as the other adapters, so only new rows are
 * inflated. A non-empty image address is queued with LoadImage and the loader is run at once, and
 * an empty one shows the placeholder drawable.
 */
package com.allaria.member.home.myprofile.myorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;
import com.allaria.member.home.myprofile.myorder.orderdetails.OrderDetailBean;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter{

	Context context;
	List items;
	public OrderDetailAdapter(Context context,List items) {
		super();
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean, so callers must index items themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailViewHolder viewHolder;
		if(convertView!=null){
			viewHolder = (OrderDetailViewHolder) convertView.getTag();
		}else{
			LayoutInflater inflater = LayoutInflater.from(context) ;
			viewHolder = new OrderDetailViewHolder();
			
			convertView  = inflater.inflate(R.layout.item_orderdetail, null);
			viewHolder.goodsNameText = (TextView) convertView.findViewById(R.id.goodsnameText);
			viewHolder.integralText = (TextView) convertView.findViewById(R.id.integralText);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.priceText);
			viewHolder.numText = (TextView) convertView.findViewById(R.id.numText);
			viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.imageView_evaluate);
	
		
			convertView.setTag(viewHolder);
		}
		// getGimage must not return null because equals is called on it. An empty string means no
		// image, and the placeholder then also replaces any picture a recycled row still shows.
		if(!((OrderDetailBean)items.get(position)).getGimage().equals("")){
			viewHolder.goodsImage.setTag(((OrderDetailBean)items.get(position)).getGimage());
			LoadImage.addTask(context,((OrderDetailBean)items.get(position)).getGimage(),viewHolder.goodsImage,  0, 0, R.drawable.loadimage);
			// doTask is called right after each addTask, so the loader is started once for every
			// row bound with an image.
			LoadImage.doTask();
				}
		else 
			viewHolder.goodsImage.setImageResource(R.drawable.loadimage);
             
		viewHolder.goodsNameText.setText(((OrderDetailBean)items.get(position)).getGoodsName());
		
		// Points get "EGD" appended with no space, so "120" shows as "120EGD", and the quantity
		// gets the order_25 string appended the same way.
		viewHolder.integralText.setText(((OrderDetailBean)items.get(position)).getIntegralNum()+"EGD");
		viewHolder.numText.setText(((OrderDetailBean)items.get(position)).getNum()+context.getString(R.string.order_25));

		// The pound sign goes after the price string, so "9.99" shows as "9.99£".
		viewHolder.priceText.setText(((OrderDetailBean)items.get(position)).getGoodsPrice()+"£");
		
		
		return convertView;
	}

}
