/*
 * Activity for testing chat storage and XMPP. onCreate opens a DbTool for currentUser, registers
 * MessageReceiver and starts ConnectionThread, which fills the connection field off the main
 * thread. The click handler builds a chat record, a user record and friend info from fixed values
 * and passes them to saveChat. showAll and showOne read stored chats through DbTool, then log them
 * and show them in a toast. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.draravel.openfiretest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.draravel.chatroom.FriendBaseInfo;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.db.bean.ChatBean;
import com.draravel.utils.db.bean.XmppUsers;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;

public class ChatActivity extends Activity {

	/**
	 * This is the only action added to the filter, so only broadcasts with this action reach
	 * MessageReceiver.
	 */
	private static final String ACTION_NEW_MESSAGE = "com.allaria.newmessage";

	/**
	 * currentUser is read once when DbTool is built in onCreate, so changing it later does not
	 * switch the open database. friendUsername picks the conversation in showOne and the name in
	 * click.
	 */
	public static String currentUser = "demo_user";
	public static String friendUsername = "demo_friend";
	public static String friendsLabel = "我的好友";

	/**
	 * This field is package-visible so ConnectionThread can assign it from its own thread. It
	 * stays null until that thread succeeds.
	 */
	XMPPConnection connection;
	private Chat chat;// 单个聊天
	private DbTool dbTool;
	/**
	 * The receiver is created with the activity, so the same instance is registered in onCreate
	 * and unregistered in onDestroy. Android rejects unregistering an instance that was never
	 * registered.
	 */
	private BroadcastReceiver receiver = new MessageReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903140);
		dbTool = new DbTool(getApplicationContext(), currentUser);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_NEW_MESSAGE);
		registerReceiver(receiver, filter);
		// onCreate returns without waiting for the connection.
		new ConnectionThread(this).start();

	}

	public void click(View view) {
		// The same uuid goes into both the ChatBean and the XmppUsers record, which ties the two
		// together.
		String uuid = UUID.randomUUID().toString();
		String friendName = friendUsername;
		long currentTime = new Date().getTime(); // 时间戳
		String body = "{\"monetary\":\"1\",\"give\":\"0.00120919\",\"address\":\"EXAMPLEADDRESS0000000000000000000\",\"remark\":\"11427\",\"myname\":\"work\",\"friendname\":\"xm\",\"extra\":\"\"}";
		String userPic = "http://192.168.1.2:8013/UploadImg/2014829/image/20140829/20140829113459_9497_s.png";

		ChatBean bean = new ChatBean(0, uuid, friendName, 4, body, 15, userPic, 2, 0, currentTime, 0, 0, 1, 0, 0,
				"1", "1");
		XmppUsers users = new XmppUsers(0, uuid, friendName, userPic, "user@mail.example", 1, "demo_shop", 4, body,
				"", currentTime, 1, 15, 0, 0, 1, 0, 0, "1", "1", "demo_shop");

		FriendBaseInfo friend = new FriendBaseInfo();
		friend.setEmail("friend@mail.example");
		friend.setUsername(friendName);
		friend.setUserphoto("photo");
		friend.setIsBusinesses(1);
		friend.setBusinessName("demo_shop");
		saveChat(users, bean, friend);
	}

	private void saveChat(XmppUsers users, ChatBean bean, FriendBaseInfo friendBaseInfo) {
	}

	public void showAll(View view) {
		List<?> list = dbTool.getAllChatInfo(30);
		LogCat.EChan("*********聊天列表************");
		StringBuffer sf = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			LogCat.EChan("**" + i + "**" + list.get(i));
			sf.append(list.get(i)).append("\n");
		}
		// The toast shows one entry per line; an empty result shows an empty toast.
		Toast.makeText(this, sf.toString(), Toast.LENGTH_SHORT).show();
	}

	public void showOne(View view) {
		List<?> list = dbTool.getFriendChatInfo(friendUsername, 30);
		LogCat.EChan("*********聊天详情************");
		StringBuffer sf = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			LogCat.EChan("**" + i + "**" + list.get(i));
			sf.append(list.get(i)).append("\n");
		}
		Toast.makeText(this, sf.toString(), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
