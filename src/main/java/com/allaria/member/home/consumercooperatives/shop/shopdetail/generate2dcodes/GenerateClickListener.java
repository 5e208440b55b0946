/*
 * Handles the back and submit clicks of the amount screen. Back finishes the activity, and submit
 * opens the QR screen only for a positive amount.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes;

import android.content.Intent;
import android.view.View;

import com.draravel.utils.base.StringToJson;
import com.allaria.member.R;

class GenerateClickListener implements View.OnClickListener {
	final Generate2DCodesActivity activity;

	GenerateClickListener(Generate2DCodesActivity generate2DCodesActivity) {
		activity = generate2DCodesActivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left://返回按钮
			activity.finish();
			break;
		case R.id.generate2dcodes_button://生成二维码按钮
			if (!"".equals(activity.poundEdit.getText().toString().trim())) {
				double _amount;
				try {
					_amount = Double.parseDouble(activity.poundEdit.getText().toString().trim());
				} catch (NumberFormatException e) {
					// Text that is not a number counts as 0, so it gets the same toast as a zero
					// amount.
					_amount = 0;
				}
				if (_amount > 0) {
					Intent _intent = new Intent(activity,Generatge2DActivity.class);
					// The pay bean travels as a JSON string in the "stringjson" extra, which
					// Generatge2DActivity reads.
					String stringjson = StringToJson.ObjTOJsonString(activity.buildPayBean());
					_intent.putExtra("stringjson", stringjson);
					activity.startActivity(_intent);
				} else {
					activity.toast.showToast(activity.getString(R.string.generate2dcodes_consumptionissue));
				}
			} else {
				activity.toast.showToast(activity.getString(R.string.generate2dcodes_pound_null));
			}
			break;
		default:
			break;
		}
	}
}
