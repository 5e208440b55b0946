/*
 * Keeps delivery and pickup exclusive from the delivery box's side, and shows the delivery section
 * only while delivery is selected. Unchecking delivery re-checks pickup, so one mode always stays
 * chosen.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.affirmbuy;

import android.view.View;
import android.widget.CompoundButton;

class DeliveryCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CheckshopAffirmbuy activity;

	DeliveryCheckListener(CheckshopAffirmbuy activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (arg1) {
			activity.pickUpCheckBox.setChecked(false);
			activity.deliveryCheckBox.setChecked(true);
			activity.deliveryLayout.setVisibility(View.VISIBLE);
		} else {
			// CompoundButton calls listeners only on a real change, so this runs
			// PickUpCheckListener once and the pair stops after one round.
			activity.pickUpCheckBox.setChecked(true);
			activity.deliveryLayout.setVisibility(View.GONE);
		}
	}

}
