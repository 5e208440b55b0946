/*
 * Registered on the goods grid to receive item taps; its onItemClick has an empty body, so a tap
 * changes nothing.
 */
package com.allaria.member.home.consumercooperatives.shophome;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

@SuppressLint("HandlerLeak")
class GridItemClickListener implements AdapterView.OnItemClickListener {

	final ShopHomeActivity activity;
	GridItemClickListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
	}

}
