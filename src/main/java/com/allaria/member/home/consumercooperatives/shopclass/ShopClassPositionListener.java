/*
 * Called when the banner changes page. It only writes the previous page index to the log.
 */
package com.allaria.member.home.consumercooperatives.shopclass;

import com.draravel.app.view.imageindicator.PositionListener;
import com.draravel.utils.base.LogCat;

class ShopClassPositionListener implements PositionListener {

	final ShopClassActivity activity;

	ShopClassPositionListener(ShopClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPosition(int lastposition, int newoisition) {
		LogCat.Cao_Xiaolong("itemchange执行了==" + lastposition);
	}
}
