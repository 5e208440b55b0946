package com.allaria.member.home.communitbank.mywallet.askfor;

import android.os.Environment;
import android.view.View;

import com.allaria.member.R;

/**
 * One listener serves the back button, the QR image and the three menu buttons, dispatching on
 * view id.
 */
class AskForClickListener implements View.OnClickListener {
	final AskForActivity activity;

	AskForClickListener(AskForActivity activity) {
		this.activity = activity;
	}

	/**
	 * 响应按钮事件：显示菜单，保存，分享，取消，返回
	 * 
	 * @param v 当前视图
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_left:
				activity.finish();
				break;
			case R.id.askfor_qr_view:
				activity.showMenu();
				break;
			case R.id.share_save:
				String amount = "0";
				if (!activity.noteEdit.getText().toString().trim().equals("")) {
					amount = activity.noteEdit.getText().toString().trim();
				}
				// The file is named after the user name and the trimmed note, with path separators
				// replaced by "_", or "0" when the note is empty. For example, user "a" and note "5"
				// give wmgs/a_5.png on external storage.
				activity.imagePath = Environment.getExternalStorageDirectory() + "/wmgs/" + activity.app.getUserobj().getUserName() + "_" + amount.replace('/', '_').replace('\\', '_') + ".png";
				if (activity.saveQrImage(amount)) {
					activity.menuDialog.dismiss();
					activity.toastHelper.showToast(activity.getString(R.string.save_photo_ok));
				} else {
					activity.toastHelper.showToast(activity.getString(R.string.save_photo_fail));
				}
				break;
			case R.id.share_share:
				amount = "0";
				if (!activity.noteEdit.getText().toString().trim().equals("")) {
					amount = activity.noteEdit.getText().toString().trim();
				}
				// Sharing draws and saves with the typed amount, as saving does.
				activity.imagePath = Environment.getExternalStorageDirectory() + "/wmgs/" + activity.app.getUserobj().getIppName() + "_" + amount.replace('/', '_').replace('\\', '_') + ".png";
				if (activity.saveQrImage(amount)) {
					activity.menuDialog.dismiss();
					activity.SharePhoto(activity.imagePath, activity);
				}
				break;
			case R.id.share_cancel:
				activity.menuDialog.dismiss();
				break;
		}
	}
}
