/*
 * Routes clicks on the ShangJiaSendActivity screen: copying the balance text into the address
 * field, closing the screen, the menu, camera or gallery QR scans, the conversion dialog, and
 * sending. A send must pass validateInput. It then opens PWTActivity when no second password is
 * stored, or otherwise builds the custom dialog with type 778, where the send screen's listener
 * passes 1.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.zxing.CaptureCamraActivity;
import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.more.pwt.PWTActivity;

class ShangJiaClickListener implements View.OnClickListener {
	final ShangJiaSendActivity activity;

	ShangJiaClickListener(ShangJiaSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent in = null;
		switch (v.getId()) {
		case R.id.text_menu_send_activity:
			// Blank balance text shows sys_64 instead of overwriting the address.
			if (!activity.balanceText.getText().toString().trim().equals("")) {
				activity.addressEdit.setText(activity.balanceText.getText().toString().trim());
			} else {
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sys_64), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.back_btn:// 返回
			activity.finish();
			break;
		case R.id.menu_btn:
			activity.showMenu();
			break;
		case R.id.but_camera_menu_qrcode:
			in = new Intent(activity.getApplicationContext(), CaptureCamraActivity.class);
			// Request code 1 here for the camera and 0 below for the gallery keep the two results
			// apart when they come back.
			activity.startActivityForResult(in, 1);
			break;
		case R.id.but_gallery_menu_qrcode:
			in = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
			in.setType("image/*");
			Intent wrapperIntent = Intent.createChooser(in, activity.getString(R.string.sys_151));
			activity.startActivityForResult(wrapperIntent, 0); // 两个参数，一个是intent,一个是requestcode
			break;
		case R.id.but_conversion_menu_qrcode:// 兑换
			activity.showConversionDialog();
			break;
		case R.id.btn_rightBar_cancel:
			activity.menuDialog.dismiss();
			break;
		case R.id.but_sure_homecb_sendoutpages:// 发送
			if (activity.validateInput()) {
				String pwTwo = activity.app.getUserobj().getUserSecondPwd();
				LogCat.test("------pwTwo=***");
				// getUserSecondPwd must return non-null here, since equals is called on it.
				if (pwTwo.equals("")) {
					Intent intent = new Intent(activity.context, PWTActivity.class);
					activity.startActivity(intent);
				} else {
					CustumDialogFactory.buildCustumDialog(activity, null,
							778, "",
							-1);
				}
			}
			break;

		}
	}

}
