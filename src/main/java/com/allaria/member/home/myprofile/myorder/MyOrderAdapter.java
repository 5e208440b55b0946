/*
 * Binds a list of orders to ListView rows, one row per list entry, each showing a vertical state
 * label, the order number, the amount and the points value passed through Common.split with 8.
 * getView inflates item_myorder only when no recycled view is given, and keeps its four text views
 * in a MyOrderViewHolder stored as the view's tag, so reused rows only get new text. getstate
 * turns a numeric state code into its label through the shared state field.
 */
package com.allaria.member.home.myprofile.myorder;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
	
	Context context;
	List orders;
	Handler handler;
	String state;
	
	public MyOrderAdapter(Context context,List orders,Handler handler) {
		super();
		this.context = context;
		this.orders = orders;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, boxed, rather than the order, so callers that need the
		// order read it from the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyOrderViewHolder viewHolder;
		
		// A recycled row already carries its holder as the tag, so only a new row pays for
		// inflation and the four findViewById lookups.
		if (convertView != null) {
			viewHolder = (MyOrderViewHolder) convertView.getTag();
		} else {
			viewHolder = new MyOrderViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_myorder, null);
			viewHolder.stateText = (TextView) convertView.findViewById(R.id.state_text);
			viewHolder.orderNumText = (TextView) convertView.findViewById(R.id.orderNum_Text);
			viewHolder.amountText = (TextView) convertView.findViewById(R.id.amount_text);
			viewHolder.integralText = (TextView) convertView.findViewById(R.id.integral_text);
			convertView.setTag(viewHolder);
		}
		
		// Each list entry must be a MyOrderBeen or the cast throws ClassCastException, and its
		// numeric state code goes through getstate to become a label.
		viewHolder.stateText.setText(""+ getstate(((MyOrderBeen)orders.get(position)).getState()) ); 
		viewHolder.orderNumText.setText(""+((MyOrderBeen)orders.get(position)).getOrderNum());
		viewHolder.amountText.setText(((MyOrderBeen)orders.get(position)).getOrderAmount());
		viewHolder.integralText.setText(Common.split(((MyOrderBeen)orders.get(position)).getIntegralNum(),8));
			
		return convertView;
	}
	
	/**
	 * 
	 * 评论、售后、发货的状态
	 * 
	 */
	public String getstate(int i) {
		
	       // Labels put a newline between characters so they read top to bottom; a code outside 0
	       // to 10 matches no case and returns whatever label the previous call left in state, or
	       // null before any call, so getstate(3) then getstate(42) both return the label for 3.
	       switch (i) {
	        case 0:
	        	 state = "未\n支\n付";
	            break;
	        case 1:
	        	 state = "未\n发\n货";
	            break;
	        case 2:
	        	 state = "已\n发\n货";
	            break;
	        case 3:
	        	 state = "已\n收\n货";
	        	 break;
	        case 4:
	        	 state = "取\n消\n订\n单";
	        	 break;
	        case 5:
	        	 state = "已\n评\n价";
	        	 break;
	        case 6:
	        	 state = "售\n后\n申\n请\n中";
	        	 break;
	        case 7:
	        	 state = "售\n后\n中";
	        	 break;
	        case 8:
	        	 state = " 申\n请\n售\n后\n失\n败";
	        	 break;
	        case 9:
	        	 state = "未\n退\n货";
	        	 break;
	        case 10:
	        	 state = "已\n退\n货";
	        	 break;
	        }
		  
		return state;
	}
	

}
