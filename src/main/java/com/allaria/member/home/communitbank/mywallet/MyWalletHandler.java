/*
 * Routes messages posted to the wallet screen's handler by their what code. Code 1 reloads wallet
 * data and code 3 submits a request. Codes 2 and 4 store the "webkey" string from the message data
 * in a static activity field, then pass it to handleResponse with that same code. Codes 8, 9, 10
 * and 15 show a toast and log for no data, network down, timeout and an unstable network. Any
 * other code is ignored.
 */
package com.allaria.member.home.communitbank.mywallet;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class MyWalletHandler extends Handler {
	final MyWalletActivity activity;

	MyWalletHandler(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				activity.initWalletData("2", "1");
				break;
			case 2:
				MyWalletActivity.walletListResponse = msg.getData().getString("webkey");
				activity.handleResponse(MyWalletActivity.walletListResponse, 2);
				break;
			case 3:
				activity.SubmitToWeb();
				break;
			case 4:
				MyWalletActivity.walletInfoResponse = msg.getData().getString("webkey");
				activity.handleResponse(MyWalletActivity.walletInfoResponse, 4);
				break;
			case 8:
				// 没有数据
				activity.tipHelper.showToast(activity.context.getString(R.string.no_data));
				LogCat.EChan("没有数据");
				break;
			case 9:
				// 网络不通
				activity.tipHelper.showToast(activity.context.getString(R.string.net_single_down));
				LogCat.EChan("网络不通");
				break;
			case 10:
				activity.tipHelper.showToast(activity.getResources().getString(R.string.timeout));
				// 连接超时
				LogCat.EChan("连接超时");
				break;
			case 15:
				activity.tipHelper.showToast(activity.getResources().getString(R.string.unstable));
				// 网络环境不稳定
				LogCat.EChan("网络环境不稳定，请稍后再试");
				break;
		}
	}
}
