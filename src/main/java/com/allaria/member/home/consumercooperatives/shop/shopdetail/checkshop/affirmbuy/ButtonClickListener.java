/*
 * Routes clicks from the confirm-purchase screen by view id. The address button opens the address
 * picker. Submit checks the chosen fulfilment mode before the pay-password check. The title back
 * button closes the screen. Clicks from any other registered view, such as the hidden title-right
 * button, do nothing.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.affirmbuy;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.myprofile.deliveryaddress.DeliveryAddressActivity;

class ButtonClickListener implements View.OnClickListener {
	final CheckshopAffirmbuy activity;

	ButtonClickListener(CheckshopAffirmbuy activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.checkshop_affirmbuy_address_button:
			Intent intent = new Intent(activity, DeliveryAddressActivity.class);
			intent.putExtra("deliveryaddressactivity", "2");
			// Request code 100 is not checked on return; CheckshopAffirmbuy.onActivityResult acts
			// on result code 20 alone.
			activity.startActivityForResult(intent, 100);
			break;
		case R.id.checkshop_affirmbuy_submit_button:
			if (activity.pickUpCheckBox.isChecked()) {// 自己提
				activity.checkPayPassword();
			} else {// 送货上门
				// For delivery, an empty detail text means no address is shown, for example after
				// the handler found an empty list.
				if (activity.addressDetailText.getText().toString().equals("")) {
					activity.toastHelper.showToast(activity
							.getString(R.string.prompt_addselect));
				} else// 选择送货上门
				{
					activity.checkPayPassword();
				}
			}
			break;
		case R.id.titlebar_khtitle_back:
			activity.finish();
			break;

		}

	}
}
