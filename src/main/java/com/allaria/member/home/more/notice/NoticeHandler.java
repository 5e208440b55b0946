/*
 * Runs NoticeActivity's message codes on the main thread. Code 1 shows the loading dialog and
 * starts the request. The four error codes close the dialog, toast and log. Code 2 closes the
 * dialog, checks the reply through handleResponse, and appends each "update" string from the
 * "updatelist" array to noticeList before refreshing the list. Every dialog call is wrapped so
 * that an exception from it cannot stop the toast or the parsing that follows.
 */
package com.allaria.member.home.more.notice;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeHandler extends Handler {

		final NoticeActivity activity;
		NoticeHandler(NoticeActivity activity){
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 1 equals NoticeActivity.MSG_SHOW_DIALOG. The dialog is shown before the request
			// starts so that it covers the wait.
			case 1:
				try {
					activity.loadingDialog.showDialog(R.string.now_loading);
				} catch (Exception e) {
				}
				activity.SubmitVerWeb();
				break;
			case NoticeActivity.MSG_NO_DATA:
				try {
					activity.loadingDialog.cancelDialog();
				} catch (Exception e) {
				}
				activity.toast.showToast(activity.getResources()
						.getString(R.string.server_busy));
				LogCat.EChan("没有数据");
				break;
			case NoticeActivity.MSG_TIMEOUT:
				// 连接超时
				try {
					activity.loadingDialog.dismiss();
				} catch (Exception e) {
				}      
				activity.toast.showToast(activity.getResources()
						.getString(R.string.server_result_timeout));
				LogCat.EChan("连接超时");
				break;
			case NoticeActivity.MSG_NETWORK_DOWN:
				// 网络错误
				try {
					activity.loadingDialog.cancelDialog();
				} catch (Exception e) {
				}
				activity.toast.showToast(activity.getResources()
						.getString(R.string.error_network));
				LogCat.EChan("网络不通");
				break;
			case NoticeActivity.MSG_UNSTABLE_NETWORK:
				// 你的网络环境不稳定，请稍后再试
				try {
					activity.loadingDialog.dismiss();
				} catch (Exception e) {
				}
				activity.toast.showToast(activity.getResources()
						.getString(R.string.net_work_not_stable));
				LogCat.EChan("网络环境不稳定，请稍后再试");
				break;
			// 2 equals NoticeActivity.MSG_WEB_RESULT, the code the request thread was given.
			case 2:
				try {
					activity.loadingDialog.cancelDialog();
				} catch (Exception e) {
				}
				
				String dataResponse = msg.getData().getString("webkey");
				if (HttpHelperNet.isNotEmpty(dataResponse)) {
					// A sentinel reply posts one of the error codes back to this handler and
					// returns false, so no parsing happens here.
					boolean resultResponse = activity.handleResponse(dataResponse);
					if (resultResponse) {

						try {
							// 获取公告列表
							JSONObject jsonObject = new JSONObject(dataResponse);
							// If "updatelist" is absent, getJSONArray throws, and the catch below
							// still refreshes the list with what it already holds.
							JSONArray projectListJsonArray = jsonObject
									.getJSONArray("updatelist");
							JSONObject obj = null;
							// Rows are appended, so entries from earlier replies are kept. If an
							// entry lacks "update", the JSONException stops the loop: rows added
							// so far stay, and the list is still refreshed.
							for (int i = 0; i < projectListJsonArray.length(); i++) {
								obj = projectListJsonArray.getJSONObject(i);
								activity.noticeList.add(obj.getString("update"));
							}
							activity.refreshList();
						} catch (JSONException e) {
							e.printStackTrace();
							// Refreshing here keeps rows appended before the failure on screen.
							activity.refreshList();
						}
					}
				}
				break;
			}
		}
		
	}
