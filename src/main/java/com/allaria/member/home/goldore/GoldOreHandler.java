/*
 * Runs the query flow for GoldOreActivity on the handler's thread. Message 1 shows the wait dialog
 * and starts the request. Message 2 closes the dialog and turns the "webkey" reply into displayed
 * values. MSG_NO_DATA and MSG_NETWORK_ERROR close the dialog and show a notice, reading and
 * writing the activity's package-private fields directly.
 */
package com.allaria.member.home.goldore;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

import java.util.ArrayList;

/**
 * 金矿消息处理
 */
@SuppressLint(value = { "HandlerLeak", "ShowToast" })
class GoldOreHandler extends Handler {
	final GoldOreActivity activity;

	GoldOreHandler(GoldOreActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: // 查询
			// 显示指示器
			activity.dialogHelper.showDialog(R.string.tip_please_wait);
			activity.initMoneyRecordData(activity.amountInput.getText()
					.toString());
			break;
		case 2: // 查询结果
			try {
				// Wrapped so an exception from closing the dialog is printed but the reply is
				// still processed; the two cases below do the same.
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String responseData = msg.getData().getString("webkey");
			// A null or empty reply only closes the dialog, with no toast.
			if (responseData != null && !responseData.equals("")) {
				// 获取Json代码
				int code = JsonToObjFactory.getJsonCode(responseData);
				// 成功
				if (code >= 0) {
					ArrayList arrayList = new ArrayList();
					// 解析Json信息List
					arrayList = JsonToObjFactory
							.getgoldore(JsonToObjFactory
									.getJsonInfo(responseData));
					// The list container becomes visible only when at least one record parsed, and
					// initdatatoview then reads the first.
					if (arrayList!= null && !arrayList.isEmpty()) {
						activity.listContainer.setVisibility(View.VISIBLE);
						activity.initdatatoview(arrayList);
					}
				} else {
					activity.toastHelper.showToast(R.string.tip_goldore_readerror);
				}
			}
			break;
		case GoldOreActivity.MSG_NO_DATA:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.toastHelper.showToast(activity.context
					.getString(R.string.text_tip_nodata));
			LogCat.EChan("没有数据");
			break;
		case GoldOreActivity.MSG_NETWORK_ERROR:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(activity,
					activity.context.getString(R.string.network_error),
					Toast.LENGTH_LONG).show();
			LogCat.EChan("网络不通");
			break;
		default:
			break;
		}
	}
}
