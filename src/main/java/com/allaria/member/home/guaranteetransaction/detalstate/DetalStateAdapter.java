/*
 * Fills rows of detal_state_item from a list of InfoDetalState entries, showing formatted buy
 * money, a value computed from buy money and rate, and the create time, with alternating row
 * backgrounds. Row views are reused through a DetalStateViewHolder kept in each view's tag. Each
 * row's button gets a new BuyButtonClickListener holding this adapter and the row position, and
 * that listener reads context and activity back from these package fields.
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

import java.util.List;

public class DetalStateAdapter extends BaseAdapter {
	List items;
	Context context;
	Detal_StateActivity activity;
	Handler handler;
	/**
	 * Static, so all adapter instances share it, and getView reassigns it on every call; after a
	 * layout pass it refers to the holder of the last row bound.
	 */
	public static DetalStateViewHolder holder = new DetalStateViewHolder();

	public DetalStateAdapter(Context context, List items, Handler handler,
			Detal_StateActivity activity) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewItem;

		if (convertView != null) {
			viewItem = convertView;
			holder = (DetalStateViewHolder) viewItem.getTag();
		} else {
			holder = new DetalStateViewHolder();
			viewItem = LayoutInflater.from(context).inflate(
					R.layout.detal_state_item, null);
			holder.moneyText = (TextView) viewItem
					.findViewById(R.id.detal_item_text_money);
			holder.profitText = (TextView) viewItem
					.findViewById(R.id.detal_item_text_profit);
			holder.timeText = (TextView) viewItem
					.findViewById(R.id.detal_item_text_time);
			holder.buyButton = (Button) viewItem
					.findViewById(R.id.detal_item_button_wantto_buy);
			viewItem.setTag(holder);
		}

		// Entries must be InfoDetalState, and a null buy money throws on toString. Non-empty money
		// goes through Common.split with 2; an empty string is shown unchanged.
		if (!((InfoDetalState) items.get(position)).getBuyMoney().toString().equals("")) {
			holder.moneyText.setText(Common.split(((InfoDetalState) items.get(position))
					.getBuyMoney(), 2));
		} else {
			holder.moneyText.setText(((InfoDetalState) items.get(position)).getBuyMoney());
		}

		// XXX 可能大数转换
		if (!((InfoDetalState) items.get(position)).getBuyMoney().toString().equals("")
				&& !((InfoDetalState) items.get(position)).getBuyRate().toString().equals("")) {
			// Both money and rate must be non-empty for Common.splitV to produce the text;
			// otherwise the field is cleared so a recycled row doesn't keep the previous row's
			// value.
			holder.profitText.setText(Common.splitV(((InfoDetalState) items.get(position))
					.getBuyMoney().toString(), ((InfoDetalState) items.get(position)).getBuyRate()
					.toString()));
		} else {
			holder.profitText.setText("");
		}
		holder.timeText.setText(((InfoDetalState) items.get(position)).getCreateTime());

		// Even positions (0, 2, 4) get shape_listitem2 and odd ones transparent; both branches set
		// a background so a recycled view never keeps the wrong one.
		if (position % 2 == 0) {
			viewItem.setBackgroundResource(R.drawable.shape_listitem2);// 设置背景
		} else {
			viewItem.setBackgroundColor(Color.TRANSPARENT);// 设置透明
		}

		// A new listener is set on every bind, replacing the one left from the row's earlier
		// position when the view is recycled.
		holder.buyButton.setOnClickListener(new BuyButtonClickListener(this,
				position));
		return viewItem;
	}

}
