/*
 * Reacts to Smack connection lifecycle events for a ChatListenService, mostly by logging and by
 * writing the service's shared reLogin and connection fields. When the connection closes, whether
 * on error or normally, it closes the connection through XmppConnectionManager. It then restarts
 * the service with a stop request, a 2-second pause and a start request. A "stream:error
 * (conflict)" close, which the existing comment reads as the account being logged in elsewhere,
 * instead stops the service with no restart.
 */
package com.allaria.xmpp.services;

import android.content.Intent;
import android.os.SystemClock;

import com.draravel.utils.base.LogCat;
import com.allaria.xmpp.manager.XmppConnectionManager;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 连接监听
 */
class ChatConnectionListener implements ConnectionListener {

    /**
     * Owning service; callbacks write its reLogin and connection fields and issue its stop and
     * start requests.
     */
    final ChatListenService service;

    ChatConnectionListener(ChatListenService service) {
        this.service = service;
    }

    @Override
    public void reconnectionSuccessful() {
        LogCat.EChan("连接成功");
    }

    @Override
    public void reconnectionFailed(Exception arg0) {
        LogCat.EChan("连接失败");
        // A failed reconnection only raises the flag here; nothing in this class retries.
        service.reLogin = true;
    }

    @Override
    public void reconnectingIn(int arg0) {
        LogCat.EChan("失去连接多少秒==" + arg0);
    }

    @Override
    public void connectionClosedOnError(Exception arg0) {
        /**
         * stream:error (conflict) 表示帐号已在别处登录
         */
        service.reLogin = true;
        // The close and restart branch runs only while the service still holds a connection;
        // otherwise the error is just logged.
        if (service.connection != null) {
            LogCat.EChan("connection接异常关闭---" + arg0.toString() + "ddd");
            // A conflict may carry the server's text after the condition, e.g.
            // "stream:error (conflict) text: Replaced by new connection".
            if (arg0.toString().startsWith("stream:error (conflict)")) {
                LogCat.EChan("帐号已在别处登录");
                // The conflict path stops the service and drops the connection without issuing a
                // start request.
                service.stopSelf();
                service.connection = null;
            } else {
                try {
                    // If closeConnection throws NotConnectedException, the stop and start requests
                    // below are skipped, because they share this try block.
                    XmppConnectionManager.closeConnection();
                    LogCat.EChan("connectionClosedOnError，重启聊天服务");
                    service.stopService(new Intent(service
                            .getApplicationContext(), ChatListenService.class));
                    // Blocks the thread that delivered the callback for 2000 ms between the stop
                    // and start requests.
                    SystemClock.sleep(2000);
                    service.startService(new Intent(service
                            .getApplicationContext(), ChatListenService.class));
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogCat.EChan("连接异常关闭 connection 为空了" + arg0.toString());
        }
        // Runs in both branches above and only logs; it changes no state.
        if (arg0.toString().indexOf(
                "org.xmlpull.v1.XmlPullParserException: Unexpected token") != -1) {
            LogCat.EChan("token" + arg0.toString());
        }
    }

    /**
     * 客户端正常关闭时候触发此事件
     */
    @Override
    public void connectionClosed() {
        LogCat.EChan("connectionClosed正常关闭，重启聊天服务");
        try {
            // Same stop, pause and start sequence as on an error close.
            XmppConnectionManager.closeConnection();
            service.stopService(new Intent(service.getApplicationContext(),
                    ChatListenService.class));
            SystemClock.sleep(2000);
            service.startService(new Intent(service.getApplicationContext(),
                    ChatListenService.class));
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        // These three steps run even when closeConnection threw, and stopSelf is called after the
        // start request was already sent.
        service.connection = null;
        service.reLogin = true;
        service.stopSelf();
    }

    @Override
    public void connected(XMPPConnection arg0) {
        LogCat.EChan("连接成功");
    }

    @Override
    public void authenticated(XMPPConnection arg0) {
        LogCat.EChan("认证成功");
    }
}
