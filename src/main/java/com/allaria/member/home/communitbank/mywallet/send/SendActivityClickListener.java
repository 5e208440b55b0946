/*
 * Routes clicks on the send screen to actions on the SendActivity it holds: copying scanned text
 * into the address field, closing the screen, opening the menu, starting a camera or gallery QR
 * scan, showing the conversion dialog, and sending. A send must pass validateInput first. It then
 * opens the second-password screen when no second password is stored, or builds the confirmation
 * dialog otherwise. One case hands off to ShangJiaSendActivity and closes this screen.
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

class SendActivityClickListener implements View.OnClickListener {

	final SendActivity activity;

	SendActivityClickListener(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent in = null;
		switch (v.getId()) {
		case R.id.textView4:
			// Only non-blank scanned text is copied, and it is trimmed first; blank text shows
			// sys_64 instead.
			if (!activity.scanTextView.getText().toString().trim().equals("")) {
				activity.addressEditText.setText(activity.scanTextView
						.getText().toString().trim());
			} else {
				Toast.makeText(activity.getApplicationContext(),
						activity.getString(R.string.sys_64), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.back_btn:// 返回
			activity.finish();
			break;
		case R.id.right_btn:
			activity.showMenu();
			break;
		case R.id.button_two:
			in = new Intent(activity.getApplicationContext(),
					CaptureCamraActivity.class);
			// Request code 1 here marks a camera scan and 0 below marks a gallery pick, so the two
			// results come back under different codes.
			activity.startActivityForResult(in, 1);
			break;
		case R.id.button_three:
			in = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
			in.setType("image/*");
			Intent wrapperIntent = Intent.createChooser(in,
					activity.getString(R.string.sys_151));
			activity.startActivityForResult(wrapperIntent, 0); // 两个参数，一个是intent,一个是requestcode
			break;
		case R.id.button_one:// 兑换
			activity.showConversionDialog();
			break;
		case R.id.btn_rightBar_cancel:
			activity.menuDialog.dismiss();
			break;

		case R.id.button3:// 发送
			if (activity.validateInput()) {
				String pwTwo = activity.app.getUserobj().getUserSecondPwd();
				LogCat.test("------pwTwo=***");
				// An empty second password routes to PWTActivity rather than the dialog;
				// getUserSecondPwd must return non-null, since equals is called on it.
				if (pwTwo.equals("")) {
					Intent intent = new Intent(activity.context,
							PWTActivity.class);
					activity.startActivity(intent);
				} else {
					CustumDialogFactory.buildCustumDialog(activity, null,
							1, "", -1);
				}
			}
			break;
		case R.id.btn_scan_business:
			Intent intent = new Intent(activity, ShangJiaSendActivity.class);
			intent.putExtra("egddizhi", "");
			activity.startActivity(intent);
			// Finishing right after starting the other screen replaces this screen rather than
			// stacking the new one on it.
			activity.finish();
			break;

		}
	}

}
