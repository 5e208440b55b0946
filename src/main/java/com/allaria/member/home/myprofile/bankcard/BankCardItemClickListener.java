/*
 * Responds to a tap on a card row only by logging the element at that position. For a BankCardBean
 * this uses its toString; no state changes and no navigation happens.
 */
package com.allaria.member.home.myprofile.bankcard;

import android.view.View;
import android.widget.AdapterView;

import com.draravel.utils.base.LogCat;

class BankCardItemClickListener implements AdapterView.OnItemClickListener {
	final BankCardListActivity activity;

	BankCardItemClickListener(BankCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		LogCat.EChan("点击了第" + activity.cardList.get(position) + "行");
	

	}

}
