/*
 * Mirrors the delivery listener for the pickup box. Checking pickup clears delivery and hides the
 * section. Unchecking it checks delivery, whose listener then shows the section; that listener's
 * setChecked(false) on pickup is no change, so no further callback fires.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.affirmbuy;

import android.view.View;
import android.widget.CompoundButton;

class PickUpCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CheckshopAffirmbuy activity;

	PickUpCheckListener(CheckshopAffirmbuy activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (arg1) {
			activity.pickUpCheckBox.setChecked(true);
			activity.deliveryCheckBox.setChecked(false);
			activity.deliveryLayout.setVisibility(View.GONE);
		} else {
			activity.deliveryCheckBox.setChecked(true);
		}
	}

}
