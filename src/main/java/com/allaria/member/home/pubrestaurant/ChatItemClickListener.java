/*
 * Opens the chat room for the tapped row, storing the row's friend name on the application as the
 * current friend and passing it to ChatRoomActivity as the friendName extra.
 */
package com.allaria.member.home.pubrestaurant;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draravel.chatroom.ChatRoomActivity;
import com.draravel.utils.db.bean.XmppUsers;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final PubRestaurantActivity activity;

	ChatItemClickListener(PubRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes chatList directly, so chatList must hold the same rows, in the same
		// order, as the adapter shows.
		activity.app.setCurrentFriendName(((XmppUsers) activity.chatList.get(position))
				.getFriendname());
		Intent i = new Intent(activity, ChatRoomActivity.class);
		i.putExtra("friendName", ((XmppUsers) activity.chatList.get(position))
				.getFriendname());
		activity.startActivity(i);
	}

}
