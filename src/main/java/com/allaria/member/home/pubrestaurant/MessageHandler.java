/*
 * Runs on the main thread's looper because the activity creates it as a field, so each case can
 * touch views and the adapter directly. Code 4 rechecks connectivity through huoqudata, which
 * posts 5. Codes 5 and 77 reload page * 30 rows, redraw the list and end both refresh spinners.
 * Code 3 shows a wait dialog and starts SubmitToWeb for arg1, code 2 cancels that dialog, and each
 * network error code shows a toast and logs.
 */
package com.allaria.member.home.pubrestaurant;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;

class MessageHandler extends Handler {
	final PubRestaurantActivity activity;

	MessageHandler(PubRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:// 停止加载框
			activity.loadingDialog.cancelDialog();
			break;
		case 3:// 提交到服务器
			activity.loadingDialog.showDialog(R.string.qingshaohou);
			activity.SubmitToWeb(msg.arg1);
			break;

		case 4:// 刷新界面
			activity.huoqudata();
			break;
		case 5:// 刷数据
			activity.chatList.clear();
			// With page 2 this reads up to 60 rows; clearing first keeps rows from being listed
			// twice.
			activity.chatList.addAll(activity.dbTool.getAllChatInfo(activity.page * 30));
			activity.adapter.notifyDataSetChanged();
			activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			activity.refreshView.onFooterRefreshComplete();
			break;

		case PubRestaurantActivity.MSG_NETWORK_DOWN:// 网络不通
			Toast.makeText(activity, activity.getString(R.string.neterror), Toast.LENGTH_SHORT).show();
			LogCat.EChan("网络不通");
			break;

		case PubRestaurantActivity.MSG_NO_DATA:// 网络异常 没有数据
			Toast.makeText(activity, activity.getString(R.string.loaddataerror), Toast.LENGTH_SHORT).show();
			LogCat.EChan("没有数据");
			break;
		case PubRestaurantActivity.MSG_TIMEOUT:// 网络 连接超时
			Toast.makeText(activity, activity.getString(R.string.connecttimeout), Toast.LENGTH_SHORT).show();
			LogCat.EChan("连接超时");
			break;
		case PubRestaurantActivity.MSG_UNSTABLE_NETWORK:// 网络不稳定
			Toast.makeText(activity, activity.getString(R.string.loaddataerror), Toast.LENGTH_SHORT).show();
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		// Same reload as code 5, posted by MessageReceiver when a new message arrives.
		case 77:// 新消息
			activity.chatList.clear();
			activity.chatList.addAll(activity.dbTool.getAllChatInfo(activity.page
					* 30));
			activity.adapter.notifyDataSetChanged();
			activity.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			activity.refreshView.onFooterRefreshComplete();

			break;
		}
	}

}
