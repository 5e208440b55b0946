/*
 * Binds a list of BankCardBean objects to bank_card_item rows in a ListView, reusing row views
 * through a ViewHolder stored as each row's tag. Each row shows the card number, holder and bank
 * name, and marks the default card with a radio-style background. A click on a row's delete or
 * set-default button becomes a Handler message (what 3 or 5, arg1 = row position), posted through
 * this adapter's handler field, so the owning screen does the network work.
 */
package com.allaria.member.home.myprofile.bankcard;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaria.member.R;

import java.util.List;

/**
 * 银行卡列表适配器
 * 
 * 
 */
public class BankCardAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Raw list; getView casts each element to BankCardBean, so any other element type throws
	 * ClassCastException when its row is drawn.
	 */
	public List list;

	private static final int VIEW_TYPE_HEADER = 5;
	private static final int VIEW_TYPE_ITEM = 3;

	/**
	 * Read by the delete and set-default listeners to post their messages, so it must be non-null
	 * before any row button is clicked.
	 */
	Handler handler;

	public BankCardAdapter(Context context, List Gridlist, Handler handler) {
		this.context = context;
		this.list = Gridlist;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A recycled row already carries its ViewHolder as its tag, so the inflation and
		// findViewById lookups below run only for new rows.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {

			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.bank_card_item, null);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.card_item_layout);
			// Focusable children inside a ListView row stop the row's own item click from firing,
			// so the layout and both buttons are made non-focusable.
			holder.layout.setFocusable(false);
			holder.bankNumView = (TextView) convertView
					.findViewById(R.id.card_num);
			holder.bankUserView = (TextView) convertView
					.findViewById(R.id.card_user);
			holder.bankNameView = (TextView) convertView
					.findViewById(R.id.card_type);

			holder.defaultButton = (Button) convertView
					.findViewById(R.id.set_default_button);
			holder.defaultButton.setFocusable(false);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.delete_card_button);
			holder.deleteButton.setFocusable(false);

			convertView.setTag(holder);

		}

		// Only the value 1 shows the 'on' background; any other value, including the bean's
		// initial 0, shows 'off'.
		if (((BankCardBean) list.get(position)).getIsDefault() == 1) {
			holder.defaultButton
					.setBackgroundResource(R.drawable.radio2_on_holo_light);
		} else {
			holder.defaultButton
					.setBackgroundResource(R.drawable.radio2_off_holo_light);
		}
		holder.bankNumView.setText(((BankCardBean) list.get(position))
				.getBankNum());
		holder.bankUserView.setText(((BankCardBean) list.get(position))
				.getBankUser());
		holder.bankNameView.setText(((BankCardBean) list.get(position))
				.getBankName());

		// 点击删除
		holder.deleteButton.setOnClickListener(new BankCardDeleteListener(this,position));
		// 点击设置默认
		holder.defaultButton.setOnClickListener(new BankCardSetDefaultListener(this,position));

		return convertView;
	}

	/**
	 * Only swaps the reference; the caller must still call notifyDataSetChanged, as updateList in
	 * the activity does.
	 */
	public void setValues(List sv) {
		this.list = sv;
	}

}
