/*
 * Handles ModifyTicketActivity's messages on the handler's thread. The network-error and no-data
 * codes close the loading dialog and show a toast. Code 1 shows the dialog and starts the post,
 * and code 2 judges the server's reply.
 */
package com.allaria.member.home.communitbank.mywallet.modifyticket;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改标签界面的消息处理
 */
class ModifyTicketHandler extends Handler {
	ModifyTicketHandler(ModifyTicketActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case ModifyTicketActivity.MSG_NETWORK_ERROR://网络不通
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.context.getString(2131493638));
			LogCat.EChan("网络不通");
			break;
		case ModifyTicketActivity.MSG_NO_DATA://没有数据
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.context.getString(2131493813));
			LogCat.EChan("没有数据");
			break;
		case 1://提交数据
			try {
				activity.loadingDialog.showDialog(2131493726);
			} catch (Exception e) {
			}
			//string里的数据提交到网络
			activity.initSubscriptData();
			break;
		case 2://更新界面
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			String str = msg.getData().getString("webkey");//获取网络数据
			// An empty or missing reply only closes the dialog. A reply that parses as JSON with a
			// code of 0 or more counts as success: the bean takes the new remark, result 200 is
			// set with the activity's intent and the screen closes. A negative code or a non-JSON
			// reply shows the failure toast and keeps the screen open.
			if ((str != null) && (!str.equals(""))) {
				try {
					new JSONObject(str);//检查是否为json
					if (JsonToObjFactory.getJsonCode(str)>= 0) {
						activity.toastHelper.showToast(activity.context.getString(2131494206));
						//设置新的标签内容
						activity.walletBean.setRemark(activity.remarkEdit.getText().toString().trim());
						activity.setResult(200, activity.intent);
						activity.finish();//界面结束
					} else {
						activity.toastHelper.showToast(activity.context.getString(2131494205));
					}
				} catch (JSONException e) {
					activity.toastHelper.showToast(activity.context.getString(2131494205));
				}

			}
			break;
		}
	}
	private final ModifyTicketActivity activity;
}
