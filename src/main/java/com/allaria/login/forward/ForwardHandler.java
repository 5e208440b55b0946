/*
 * Turns messages from the friend click and the web query into UI actions for ForwardrActivity, on
 * the thread that created the handler. A click posts 31, which starts the server query; its reply
 * arrives as 32 with the JSON body under "webkey", and a good reply leads to the confirm dialog.
 * Each of the other handled codes shows one toast and writes one log line.
 */
package com.allaria.login.forward;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

import java.lang.ref.WeakReference;

class ForwardHandler extends Handler {
	 /**
	  * Held weakly so a queued message does not keep a finished activity alive; handleMessage
	  * returns once the activity has been collected.
	  */
	 private final WeakReference activityRef;
	
	public ForwardHandler(ForwardrActivity forwardActivity) {
		activityRef = new WeakReference(forwardActivity);
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		if (activityRef != null) {
			ForwardrActivity activity = (ForwardrActivity) activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			// 查询所选好友的信息
			case 31:
				// 31 equals MSG_QUERY_USER (0x1f), and the click set targetFriendName before
				// posting this message.
				activity.SubmitToWeb( activity.targetFriendName);
				break;

			// 好友信息查询结果
			case 32:
				// SubmitToWeb passes MSG_USER_INFO_RESULT (0x20, which is 32) and the key "webkey"
				// to the post thread, which is why the body is read under that key here.
				String jsonstr = msg.getData().getString("webkey");
				if (jsonstr != null) {

					// A positive code stores the friend info and opens the confirm dialog. Any
					// other code only shows a toast and logs; the query is not sent again.
					// A null body does nothing.
					if (JsonToObjFactory.getCode(jsonstr) > 0) {
						activity.friendbaseinfo = JsonToObjFactory
								.getFriendBaseInfo(JsonToObjFactory.getInfo(jsonstr));
						activity.showdialog(msg.arg1);
					} else {

						Toast.makeText(activity, activity.context.getString(R.string.err_no_data),
								Toast.LENGTH_SHORT).show();
						LogCat.EChan("好友信息查询失败");

					}

				}

				break;
			case ForwardrActivity.MSG_NO_DATA:
				Toast.makeText(activity, activity.context.getString(R.string.err_no_data),
						Toast.LENGTH_SHORT).show();
				LogCat.EChan("没有数据");
				break;
			case ForwardrActivity.MSG_NETWORK_ERROR:
				Toast.makeText(activity, activity.context.getString(R.string.err_network),
						Toast.LENGTH_SHORT).show();
				LogCat.EChan("网络不通");
				break;
			case ForwardrActivity.MSG_TIMEOUT:
				Toast.makeText(activity, activity.context.getString(R.string.err_timeout),
						Toast.LENGTH_SHORT).show();
				LogCat.EChan("连接超时");
				break;
			case ForwardrActivity.MSG_NETWORK_UNSTABLE:
				Toast.makeText(activity,
						activity.context.getString(R.string.network_unstable), Toast.LENGTH_SHORT)
						.show();
				LogCat.EChan("网络环境不稳定，请稍后再试");
				break;
			}

		}
	}
}
