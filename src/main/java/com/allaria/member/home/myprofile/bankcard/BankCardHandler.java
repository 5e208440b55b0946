/*
 * Drives the card list screen's request cycle on the looper of the thread that built it, the
 * activity's main thread. Request messages 1, 3 and 5 show the loading dialog and start a network
 * call. Result messages 2, 4 and 6 hide the dialog and pass the string stored under webkey, plus
 * the result code, to handleResponse. Error codes 8, 9, 10 and 15, posted by handleResponse, close
 * the dialog and show a toast.
 */
package com.allaria.member.home.myprofile.bankcard;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class BankCardHandler extends Handler {
	final BankCardListActivity activity;

	BankCardHandler(BankCardListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The literals 1 to 6 must equal the activity's private MSG_ constants, which are not
		// visible here.
		switch (msg.what) {
		
		//开始加载
		case 1:
			// Dialog failures are swallowed so the request below is still sent.
			try {
				activity.loadingDialog
						.showDialog(R.string.dialog_loading_04);
			} catch (Exception e) {
			}
			activity.SubmitToWeb();
			break;
		
		// 开始加载,列表结果
		case 2:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			// 从分发包裹中获得查询结果的数据
			String loadVale = msg.getData().getString("webkey");
			// Code 2 tells handleResponse to parse a card list from the reply.
			activity.handleResponse(loadVale, 2);

			break;
		
		
		//删除
		case 3:
			try {
				activity.loadingDialog
						.showDialog(R.string.dialog_loading_04);
			} catch (Exception e) {
			}
			// arg1 is the row position set by BankCardDeleteListener and is used as an index into
			// cardList.
			activity.DeleteCardItemToWeb(msg.arg1);
			break;
			
		// 删除结果
		case 4:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			// 从分发包裹中获得查询结果的数据
			String deleteValue = msg.getData().getString("webkey");
			activity.handleResponse(deleteValue, 4);

			break;
			
			
		//设置为默认
		case 5:
			try {
				activity.loadingDialog
						.showDialog(R.string.dialog_loading_04);
			} catch (Exception e) {
			}
			activity.SetCardItemToWeb(msg.arg1);
			break;
			
		// 设置默认结果
		case 6:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			// 从分发包裹中获得查询结果的数据
			String setValue = msg.getData().getString("webkey");
			activity.handleResponse(setValue, 6);

			break;
		
		
		//错误码处理
		case BankCardListActivity.MSG_NO_DATA:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.context.getString(R.string.NO_DATA));
			LogCat.EChan("没有数据");
			break;

		case BankCardListActivity.MSG_NETWORK_ERROR:// 网络异常
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.context.getString(R.string.NetWorkNotAreach_toast));
			LogCat.EChan("网络不通");
			break;
		case BankCardListActivity.MSG_TIMEOUT:// 超时
			try {
				// Timeout and unstable-network cases call dismiss directly, while the other cases
				// call cancelDialog.
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.context.getString(R.string.timeout));
			LogCat.EChan("连接超时");
			break;
		case BankCardListActivity.MSG_NETWORK_UNSTABLE:// 网络不稳定
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.context.getString(R.string.NetWorkNotStable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;

		}
	}
}
