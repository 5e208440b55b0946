/*
 * Handles a row tap by recording the chosen friend and starting the XMPP connect thread. It then
 * posts 31 to fhandler with the row position in arg1, which starts the friend info query.
 */
package com.allaria.login.forward;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.draravel.utils.db.bean.XmppUsers;

class FriendItemClickListener implements AdapterView.OnItemClickListener{
final ForwardrActivity activity;

FriendItemClickListener(ForwardrActivity activity2) {
	activity = activity2;
}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		// The position indexes friendList directly, since that is the list the adapter shows.
		activity.targetFriendName = ((XmppUsers)activity.friendList.get(arg2)).getFriendname();
		activity.connectXmpp();

		// 31: 查询所选好友的信息
		Message msg =  Message.obtain();
        msg.arg1 = arg2;
        msg.what = 31;
        activity.fhandler.sendMessage(msg);

	}}
