/*
 * Drives FailureOfOrdersActivity's load cycle by writing straight into its fields. Message 1 shows
 * the loading dialog and calls SubmitToWeb. Message 2 hides it and parses the reply stored under
 * "webkey". A code-200 reply with orders replaces the list on page 1 or appends on later pages,
 * while an empty result swaps in the empty text on page 1 or steps pageIndex back. Messages 9 and
 * 8 end the refresh and show a toast.
 */
package com.allaria.member.home.guaranteetransaction.failureoforders;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;

class FailureOfOrdersHandler extends Handler {
	final FailureOfOrdersActivity activity;

	FailureOfOrdersHandler(FailureOfOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Dialog errors are swallowed so the request is still sent.
			try {
				activity.dialogHelper
						.showDialog(R.string.BasicActivity_LoadingData);
			} catch (Exception e) {
			}
			activity.SubmitToWeb();

			break;
		case 2:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}

			// 数据加载完成
			String info = msg.getData().getString("webkey");
			// There are three outcomes: a non-empty reply with code 200, a non-empty reply with
			// another code, and an empty reply; the last two end the pull and undo a page step.
			if (HttpHelperNet.isNotEmpty(info)) {
				if (JsonToObjFactory.getCode(info) == 200) {
					String result = JsonToObjFactory.getInfo(info);
					// A null or empty parsed list counts as no orders; the result string is parsed
					// again for each call here.
					if (JsonToObjFactory.getInfo_FailureOfOrders(result) == null
							|| JsonToObjFactory.getInfo_FailureOfOrders(
									result).size() <= 0) {
						// On page 1 the empty text replaces the whole refresh view.
						if (activity.pageIndex == 1) {// 首页
							activity.emptyText.setVisibility(View.VISIBLE);
							activity.refreshView.setVisibility(View.GONE);
						} else {
							// Example: a footer pull moved pageIndex from 2 to 3; no rows come
							// back, so it returns to 2 and the next pull asks for 3 again.
							activity.pageIndex--;
							Toast.makeText(activity.context,
									activity.context
											.getString(R.string.PULL_TO_REFRESH_NO_MORE_LABEL),
									Toast.LENGTH_SHORT).show();

							activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
							activity.refreshView.onFooterRefreshComplete();
						}
					} else {
						activity.emptyText.setVisibility(View.GONE);
						activity.refreshView.setVisibility(View.VISIBLE);
						// Page 1 is a full reload, so old rows are dropped before the new ones are
						// added.
						if (activity.pageIndex == 1) {
							activity.orders.clear();
						}

						activity.orders.addAll(JsonToObjFactory
								.getInfo_FailureOfOrders(result));

						if (activity.pageIndex == 1) {
							// Page 1 re-attaches the adapter; later pages only notify, so appended
							// rows keep the current list position.
							activity.listView.setAdapter(activity.adapter);
						}
						activity.adapter.notifyDataSetChanged();
						activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
						activity.refreshView.onFooterRefreshComplete();
					}
				} else {
					LogCat.EChan("失效订单 FailureOfOrdersActivity 没有对应的code值");
					// The guard keeps pageIndex at 1 or above.
					if (activity.pageIndex > 1) {
						activity.pageIndex--;
					}
					activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
					activity.refreshView.onFooterRefreshComplete();
				}
			} else {
				// an empty reply ends the pull the same way
				if (activity.pageIndex > 1) {
					activity.pageIndex--;
				}
				activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
				activity.refreshView.onFooterRefreshComplete();
			}
			break;
		// These cases use the activity's constants, while 1 and 2 above are literals; both pull
		// indicators are ended before the toast.
		case FailureOfOrdersActivity.MSG_NETWORK_ERROR:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			activity.refreshView.onFooterRefreshComplete();
			Toast.makeText(activity,
					activity.context.getString(R.string.NETWORK_ABNORMAL),
					Toast.LENGTH_LONG).show();
			LogCat.EChan("网络不通");

			break;
		case FailureOfOrdersActivity.MSG_NO_DATA:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}

			activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			activity.refreshView.onFooterRefreshComplete();

			Toast.makeText(activity,
					activity.context.getString(R.string.DATA_NULL),
					Toast.LENGTH_LONG).show();
			LogCat.EChan("没有数据");
			break;
		}
	}
}
