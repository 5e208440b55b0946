/*
 * Fetches the XMPP connection from XmppConnectionManager on its own thread and stores it in the
 * activity's connection field. On any of the caught exceptions, it prints the stack trace and
 * leaves the field unchanged.
 */
package com.draravel.openfiretest;

import com.allaria.xmpp.manager.XmppConnectionManager;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * 初始化线程
 * 
 */
class ConnectionThread extends Thread {

	final ChatActivity activity;

	ConnectionThread(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.connection = XmppConnectionManager.getConnection();
		} catch (SmackException | IOException | XMPPException e) {
			e.printStackTrace();
		}
	}

}
