/*
 * Runs on its own thread to replace the activity's XMPP connection and open a chat with the
 * current friend. It closes any existing connection and asks XmppConnectionManager for a new one.
 * Only when that succeeds does it build activity.chat from friendName and AppConfig.xmppDomain;
 * otherwise the failure is logged and activity.chat is left as it was.
 */
package com.draravel.chatroom;

import com.draravel.utils.base.LogCat;
import com.allaria.member.AppConfig;
import com.allaria.xmpp.manager.XmppConnectionManager;

import java.io.IOException;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * description:连接Openfire服务器获取到connection和chat对象的线程
 */
class ConnectXmppThread extends Thread
{
	final ChatRoomActivity activity;

	ConnectXmppThread(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try
		{
			// Clearing the field before reconnecting means a failed attempt leaves it null instead
			// of holding the closed connection.
			XmppConnectionManager.closeConnection();
			activity.xmppConnection = null;
			// Exceptions are only printed; if this throws, activity.xmppConnection stays
			// null.
			activity.xmppConnection = XmppConnectionManager.getConnection();
		}
		catch (SmackException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (XMPPException e)
		{
			e.printStackTrace();
		}
		if (activity.xmppConnection != null)
		{
			// The chat target is friendName@xmppDomain; null passes no message listener.
			activity.chat = ChatManager.getInstanceFor(activity.xmppConnection).createChat(activity.friendName + "@" + AppConfig.xmppDomain, null);
		}
		else
		{

			LogCat.EChan("连接openfire失败。。。" + activity.xmppConnection);
		}
	}
}
