/*
 * Runs off the UI thread to get the shared XMPP connection and, when one exists, opens a chat with
 * the selected friend at the app's XMPP domain, storing both on the activity. targetFriendName
 * must be set before start, as FriendItemClickListener does.
 */
package com.allaria.login.forward;

import com.draravel.utils.base.LogCat;
import com.allaria.member.AppConfig;
import com.allaria.xmpp.manager.XmppConnectionManager;

import java.io.IOException;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

class ConnectChatThread extends Thread {
final ForwardrActivity activity;

ConnectChatThread(ForwardrActivity activity2) {
	activity = activity2;
}

@Override
public void run() {
	try {
		activity.xmppConnection = XmppConnectionManager.getConnection();
	} catch (SmackException e1) {
		e1.printStackTrace();
	} catch (IOException e1) {
		e1.printStackTrace();
	} catch (XMPPException e1) {
		e1.printStackTrace();
	}
	// A failed fetch only prints the trace and leaves the field as it was, so this tests whatever
	// value the field holds at this point.
	if (activity.xmppConnection != null) {
		ChatManager cm = ChatManager.getInstanceFor(activity.xmppConnection);

		activity.chat = cm.createChat(activity.targetFriendName + "@" + AppConfig.xmppDomain,
				null);

	} else {
		LogCat.EChan("连接openfire失败。。。"+activity.xmppConnection);
	}
}
}
