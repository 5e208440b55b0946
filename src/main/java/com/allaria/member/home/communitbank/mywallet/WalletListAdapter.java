/*
 * Binds a raw list of WalletBean records to wallet list rows. getView reuses a passed-in row and
 * its ViewHolder, or inflates a new one. It then sets a signed or formatted amount, the creation
 * time split over two lines, a remark that falls back to the address and then a placeholder, a
 * flag colour and an alternating background. In click mode 1 each row also gets a
 * WalletItemClickListener for its position.
 */
package com.allaria.member.home.communitbank.mywallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class WalletListAdapter extends BaseAdapter {

	/**
	 * Only mode 1 makes rows clickable; the no-argument constructor leaves this at 0 and leaves
	 * context and wallets unset.
	 */
	private int clickMode = 0;

	Context context;
	/**
	 * Raw list whose elements are cast to WalletBean when bound; the click listener reads it by
	 * position.
	 */
	List wallets;

	public WalletListAdapter() {

	}

	/**
	 * WalletListAdapter
	 * @param context
	 * @param wallets
	 * @param mode
	 */
	public WalletListAdapter(Context context, List wallets, int mode) {
		this.context = context;
		this.wallets = wallets;
		this.clickMode = mode;
	}

	/**
	 * getCount
	 * @return 单据列表数量
	 */
	public int getCount() {
		return wallets.size();
	}

	/**
	 * getItem
	 * @param position 位置
	 * @return 单据对象
	 */
	public Object getItem(int position) {
		return wallets.get(position);
	}

	/**
	 * getItemId
	 * @param position 位置
	 * @return position
	 */
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if rows are inserted or removed
		// before it.
		return position;
	}

	/**
	 * getView
	 * @param position 位置
	 * @param convertView 提示条目
	 * @param parent 页面父布局
	 * @return 单据对象
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A recycled row already carries its ViewHolder as its tag, so only a new row is inflated
		// and has its views looked up.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.wallet_list_item, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.iconLayout);
			holder.amount = (TextView) convertView.findViewById(R.id.wallet_amount);
			holder.time = (TextView) convertView.findViewById(R.id.wallet_time);
			holder.remark = (TextView) convertView.findViewById(R.id.wallet_remark);
			holder.flag = (ImageView) convertView.findViewById(R.id.wallet_flag);

			convertView.setTag(holder);
		}

		// Status "0" shows the amount with a minus and "1" with a plus. Other statuses go through
		// Common.split, and an empty amount clears the text and icon left from a recycled row.
		if (((WalletBean) this.wallets.get(position)).getStatus().equals("0")) {
			holder.amount.setText("-" + ((WalletBean) this.wallets.get(position)).getMoney());
			holder.icon.setImageResource(R.drawable.income);
		} else if (((WalletBean) this.wallets.get(position)).getStatus().equals("1")) {
			holder.amount.setText("+" + ((WalletBean) this.wallets.get(position)).getMoney());
			holder.icon.setImageResource(R.drawable.outgo);
		} else {
			holder.icon.setImageDrawable(null);
			if (TextUtils.isEmpty(((WalletBean) wallets.get(position)).getMoney())) {
				holder.amount.setText("");
			} else {
				holder.amount.setText(Common.split(((WalletBean) wallets.get(position)).getMoney(), "8"));
			}
		}
		String time = ((WalletBean) wallets.get(position)).getCreatetime();
		// Each space becomes a line break, so a value such as "d t" shows "d" above "t".
		holder.time.setText(time.replace(" ", "\n"));
		// A non-empty remark is shown first; an empty remark falls back to a non-empty address,
		// and when both are empty the shared "none" string is used.
		if (!"".equals(((WalletBean) this.wallets.get(position)).getRemark())) {
			holder.remark.setText(((WalletBean) this.wallets.get(position)).getRemark());
		} else if ("".equals(((WalletBean) this.wallets.get(position)).getRemark()) && !"".equals(((WalletBean) this.wallets.get(position)).getAddress())) {
			holder.remark.setText(((WalletBean) this.wallets.get(position)).getAddress());
		} else {
			holder.remark.setText(context.getString(R.string.none));
		}

		// A null or unknown flag clears the background, so a recycled row drops its previous flag
		// colour.
		if ((((WalletBean) this.wallets.get(position)).getFlag() != null) && ((WalletBean) this.wallets.get(position)).getFlag().equals("0")) {
			holder.flag.setBackgroundResource(R.drawable.mod_yellow);
		} else if ((((WalletBean) this.wallets.get(position)).getFlag() != null) && ((WalletBean) this.wallets.get(position)).getFlag().equals("1")) {
			holder.flag.setBackgroundResource(R.drawable.mod_green);
		} else if ((((WalletBean) this.wallets.get(position)).getFlag() != null) && ((WalletBean) this.wallets.get(position)).getFlag().equals("2")) {
			holder.flag.setBackgroundResource(R.drawable.mod_red);
		} else {
			holder.flag.setBackgroundResource(0);
		}

		// Setting the listener on every bind replaces the one a recycled row held, so the captured
		// position matches the row now shown.
		if (clickMode == 1) {
			convertView.setOnClickListener(new WalletItemClickListener(this, position));
		}
		// Even positions get the white drawable and odd ones a transparent colour, so rows 0, 2
		// and 4 are white and rows stripe.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.white);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

}
