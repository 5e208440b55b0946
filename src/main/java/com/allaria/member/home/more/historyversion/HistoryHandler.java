/*
 * Turns messages into screen updates for HistoryVersionActivity, on the main thread where the
 * activity creates it. Each of the four error codes that handleResponse posts back shows a toast
 * and logs a line. A web result, what 4, carries the reply under "webkey". handleResponse screens
 * that reply first, and a reply whose code is 0 is parsed into the static history list. That list
 * is then bound to, or refreshed in, the static ListView.
 */
package com.allaria.member.home.more.historyversion;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

import java.lang.ref.WeakReference;

class HistoryHandler extends Handler {

		final HistoryVersionActivity activity;
		private final WeakReference activityRef;
		/**
		 * HistoryVersionActivity passes itself for both arguments, so the strong field and the
		 * weak reference point at the same instance.
		 */
		public HistoryHandler(HistoryVersionActivity activity ,HistoryVersionActivity weakObj){
			this.activity = activity;
			activityRef = new WeakReference(weakObj);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef != null) {
				final HistoryVersionActivity theActivity = (HistoryVersionActivity) activityRef
						.get();
				switch (msg.what) {
				case HistoryVersionActivity.MSG_NO_DATA:
					activity.toast.showToast(activity.context
							.getString(R.string.server_busy));
					LogCat.EChan("没有数据");
					break;
				case HistoryVersionActivity.MSG_TIMEOUT:
					// 连接超时
					activity.toast.showToast(activity.context
							.getString(R.string.server_result_timeout));
					LogCat.EChan("连接超时");
					break;
				case HistoryVersionActivity.MSG_NETWORK_DOWN:
					// 网络错误
					activity.toast.showToast(activity.context
							.getString(R.string.error_network));
					LogCat.EChan("网络不通");
					break;
				case HistoryVersionActivity.MSG_UNSTABLE_NETWORK:
					// 你的网络环境不稳定，请稍后再试
					activity.toast
							.showToast(activity.context
									.getString(R.string.net_work_not_stable));
					LogCat.EChan("网络环境不稳定，请稍后再试");
					break;
				// 4 equals HistoryVersionActivity.MSG_WEB_RESULT, the code HttpHelperPostThread
				// was given when the request started.
				case 4:
					// "webkey" matches the WEB_KEY that the activity handed to
					// HttpHelperPostThread; a different key would read null and the reply would be
					// skipped.
					String dataResponse = msg.getData().getString("webkey");
					if (HttpHelperNet.isNotEmpty(dataResponse)) {
						// For a sentinel reply such as "ServerTimeout", handleResponse returns
						// false and posts MSG_TIMEOUT (10) back to this handler, so the toast
						// appears in a later pass through the case above.
						boolean resultResponse =  activity.handleResponse(dataResponse);
						if (resultResponse) {
							// 获取历史版本列表; after onDestroy the list is gone, so a late reply is dropped
							if (JsonToObjFactory.getCode(dataResponse) == 0 && HistoryVersionActivity.listView != null) {
								HistoryVersionActivity.historyList = JsonToObjFactory
										.getHistoryVersion(dataResponse);
								// initViews resets adapter to null, so the first good reply in
								// each instance builds a new adapter over the parsed list and
								// binds it to this instance's ListView.
								if (HistoryVersionActivity.adapter == null) {
									HistoryVersionActivity.adapter = new HistoryVersionAdapter(
											activity, HistoryVersionActivity.historyList);
									HistoryVersionActivity.listView.setAdapter(HistoryVersionActivity.adapter);
								} else {
									HistoryVersionActivity.adapter
											.notifyDataSetChanged();
								}
							}
						}
					}
					break;
				}
			}
		}
		
	}
