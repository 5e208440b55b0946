/*
 * Tears down the service's XMPP session on its own thread. If the service holds a connection, it
 * removes the connection listener, closes the connection through XmppConnectionManager, removes
 * the chat listener and clears chatManager and connection. If connection is already null, it does
 * nothing.
 */
package com.allaria.xmpp.services;

import com.draravel.utils.base.LogCat;
import com.allaria.xmpp.manager.XmppConnectionManager;

import org.jivesoftware.smack.SmackException;

/**
 * 关闭聊天服务
 */
class ChatShutdownThread extends Thread {

    final ChatListenService service;

    ChatShutdownThread(ChatListenService service) {
        this.service = service;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (service.connection != null) {
                // The connection listener is removed before closing, so the close is not reported
                // to it.
                if (service.connectionListener != null) {
                    if (service.connectionListener != null) {
                        service.connection
                                .removeConnectionListener(service.connectionListener);
                    }
                }
                // A NotConnectedException here skips the chat listener removal and leaves
                // service.connection set.
                XmppConnectionManager.closeConnection();
                LogCat.EChan("退出聊天服务器");
                // chatManager is cleared only when both it and chatListener are non-null.
                if (service.chatManager != null && service.chatListener != null) {
                    service.chatManager.removeChatListener(service.chatListener);
                    service.chatManager = null;
                }
                service.connection = null;
            }
        } catch (SmackException.NotConnectedException e1) {
            e1.printStackTrace();
        }
    }
}
