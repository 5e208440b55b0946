/*
 * Turns the activity's list of InfoFailureOfOrders into rows of
 * guaranteetransaction_failureorders_item, showing sell amount, buy money, sell time and fail
 * time, with alternating backgrounds. Rows are recycled through a FailureOfOrdersViewHolder kept
 * in each view's tag. It reads the same list instance it got at construction, so whatever the
 * handler adds or clears shows after notifyDataSetChanged.
 */
package com.allaria.member.home.guaranteetransaction.failureoforders;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

import java.util.List;

public class FailureOfOrdersAdapter extends BaseAdapter {

	Context context;
	List orders;

	public FailureOfOrdersAdapter(Context context, List orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// Tracks the shared list's current size, which is 0 until the first page arrives.
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the order entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewItem;
		FailureOfOrdersViewHolder holder;
		// A recycled view already carries its holder in the tag; only a new view inflates the
		// layout and looks up the four TextViews.
		if (convertView != null) {
			viewItem = convertView;
			holder = (FailureOfOrdersViewHolder) viewItem.getTag();
		} else {
			holder = new FailureOfOrdersViewHolder();

			viewItem = LayoutInflater.from(context).inflate(
					R.layout.guaranteetransaction_failureorders_item, null);
			holder.sellAmountText = (TextView) viewItem
					.findViewById(R.id.orders_collect_sellcount);
			holder.buyMoneyText = (TextView) viewItem
					.findViewById(R.id.orders_collect_buymoney);
			holder.sellTimeText = (TextView) viewItem
					.findViewById(R.id.orders_collect_sellTime);
			holder.failTimeText = (TextView) viewItem
					.findViewById(R.id.orders_collect_failtime);
			viewItem.setTag(holder);
		}

		// XXX 可能大数转换
		if (!((InfoFailureOfOrders) orders.get(position)).getSellAmountCount()
				.equals("")) {
			// A non-empty sell amount goes through Common.split with 8, and an empty one is shown
			// unchanged; a null amount throws on equals.
			holder.sellAmountText.setText(Common
					.split(
							((InfoFailureOfOrders) orders.get(position))
									.getSellAmountCount(), 8));
		} else {
			holder.sellAmountText
					.setText(((InfoFailureOfOrders) orders.get(position))
							.getSellAmountCount());
		}
		
		// XXX 可能大数转换
		if (!((InfoFailureOfOrders) orders.get(position)).getBuyMoney().equals(
				"")) {
			// Buy money is formatted the same way but with 2 instead of 8.
			holder.buyMoneyText.setText(Common.split(((InfoFailureOfOrders) orders
					.get(position)).getBuyMoney(), 2));
		}else {
			holder.buyMoneyText.setText(((InfoFailureOfOrders) orders
					.get(position)).getBuyMoney());
		}

		holder.sellTimeText.setText(((InfoFailureOfOrders) orders.get(position))
				.getSellOrderTime());
		holder.failTimeText.setText(((InfoFailureOfOrders) orders.get(position))
				.getFailTime());
		// Even positions get shape_listitem2 and odd ones transparent, set both ways so recycled
		// rows don't keep the wrong background.
		if (position % 2 == 0) {
			viewItem.setBackgroundResource(R.drawable.shape_listitem2);// 设置背景
		} else {
			viewItem.setBackgroundColor(Color.TRANSPARENT);// 设置透明
		}

		return viewItem;
	}

}
