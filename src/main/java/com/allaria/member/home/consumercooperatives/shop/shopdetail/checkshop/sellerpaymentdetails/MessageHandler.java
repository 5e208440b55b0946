/*
 * Handles the activity's message loop. What 1 shows the loading dialog and starts a fetch, what 2
 * passes the reply stored under webkey to handleResponse, and the four failure codes close the
 * dialog and show a network toast. Each dialog call sits in its own try block, so an exception
 * from the dialog does not stop the step that follows.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

/** * 描述:消息处理器<br> */
class MessageHandler extends Handler {

	final CheckshopSellerPaymentDetailsActivity instance;

	MessageHandler(CheckshopSellerPaymentDetailsActivity instance) {
		super();
		this.instance = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String json;
		switch (msg.what) {
		// The literals 1 and 2 stand for the activity's private LOAD_WHAT and RESULT_WHAT and must
		// match them.
		case 1:
			try{
				instance.loadingDialog.showDialog(R.string.loading);
			}catch(Exception e){};
			instance.SubmitToWeb();
			break;
		case 2:
			try{
				instance.loadingDialog.cancelDialog();
			}catch(Exception e){};
			json = msg.getData().getString("webkey");
			// Passing 2 sends handleResponse into its RESULT_WHAT branch; any other value would
			// skip parsing.
			instance.handleResponse(json, 2);
			break;
		case CheckshopSellerPaymentDetailsActivity.NETWORK_ERROR_WHAT:
			try{
				instance.loadingDialog.cancelDialog();
			}catch(Exception e){};
			instance.toastHelper.showToast(instance.getResources()
					.getString(R.string.net_error));
			LogCat.EChan("网络不通");
			break;
		case CheckshopSellerPaymentDetailsActivity.NO_DATA_WHAT:
			try{
				instance.loadingDialog.cancelDialog();
			}catch(Exception e){};
			instance.toastHelper.showToast(instance.getResources()
					.getString(R.string.not_goods));
			LogCat.EChan("没有数据");
			break;
		case CheckshopSellerPaymentDetailsActivity.TIMEOUT_WHAT:
			try{
				instance.loadingDialog.dismiss();
			}catch(Exception e){};
			instance.toastHelper.showToast(instance.getResources()
					.getString(R.string.net_timeout));
			LogCat.EChan("连接超时");
			break;
		case CheckshopSellerPaymentDetailsActivity.UNSTABLE_NETWORK_WHAT:
			try{
				instance.loadingDialog.dismiss();
			}catch(Exception e){};
			instance.toastHelper.showToast(instance.getResources()
					.getString(R.string.net_unstable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		}
	}
}
