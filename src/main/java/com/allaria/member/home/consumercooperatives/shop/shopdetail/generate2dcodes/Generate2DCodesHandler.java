/*
 * Handler for the 2D-code screen's messages, run on the UI thread. Code 3 shows a loading dialog
 * and then starts the activity's request. Code 4 closes the dialog and, if the "webkey" body
 * parses into a user object, hands that object to activity.updateUser. Codes 8, 9, 10 and 15 close
 * the dialog and show a matching toast. Each dialog call sits in its own try block, so a failed
 * dialog call does not stop the rest of that case.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;
import com.allaria.member.login.UserObj;

class Generate2DCodesHandler extends Handler {
	// UI线程更新
	final Generate2DCodesActivity activity;

	Generate2DCodesHandler(Generate2DCodesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			// 开始加载
			try {
				activity.dialogHelper.showDialog(2131493841, false);
			} catch (Exception e) {

			}
			// The dialog is shown before the request starts, so it is up while the request runs.
			activity.SUBMITTOINFO();
			break;
		case 4:
			// 加载完成
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {

			}

			// The body is read from the message's Bundle. A missing body, an empty body or a
			// failed parse all leave the user unchanged.
			String json = msg.getData().getString("webkey");
			if (json != null && !"".equals(json)) {
				String result = JsonToObjFactory.getJsonInfo(json);
				if (result != null) {
					UserObj use = JsonToObjFactory.getLoginInfo(result);
					if (use != null && !use.equals("")) {
						activity.updateUser(use);
					}
				}
			}
			break;
		case 8:

			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {

			}

			activity.loading.showToast(activity.context
					.getString(R.string.data_empty));
			LogCat.EChan("没有数据");
			break;
		case 9:

			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {

			}

			activity.loading.showToast(activity.context
					.getString(R.string.network_error));
			LogCat.EChan("网络不通");
			break;
		case 10:

			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {

			}
			// 显示提示信息
			activity.loading.showToast(activity.context
					.getString(R.string.timeout));
			LogCat.EChan("连接超时");
			break;
		case 15:

			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {

			}
			// 显示提示信息
			activity.loading.showToast(activity.context
					.getString(R.string.network_unstable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		default:
			break;
		}
	}

}
