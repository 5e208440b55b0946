/*
 * Connects the chat service and logs it into XMPP off the main thread, reading and writing the
 * service's connection, reLogin, username and guid fields. It first obtains a connection. Only if
 * that connection is open but unauthenticated does it register the connection listener and retry
 * login while reLogin stays true. A successful login enables automatic delivery receipts, records
 * the server name and sets the shared logged-in flag.
 */
package com.allaria.xmpp.services;

import android.os.SystemClock;

import com.draravel.utils.base.LogCat;
import com.allaria.member.AppConfig;
import com.allaria.xmpp.manager.XmppConnectionManager;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

class LoginThread extends Thread {
    final ChatListenService service;

    LoginThread(ChatListenService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Allows eleven attempts: i runs from 10 down to 0 before each try, and the loop breaks
        // once i reaches -1. Each failed attempt waits 10 seconds.
        int i = 10;
        // 初始化connection连接
        while (service.connection == null) {
            if (i < 0) {
                break;
            }
            i--;

            try {
                // If getConnection returns null without throwing, the loop retries at once without
                // sleeping.
                service.connection = XmppConnectionManager.getConnection();
                LogCat.EChan("==初始化connection成功");
            } catch (SmackException e) {
                SystemClock.sleep(10000);
                e.printStackTrace();
            } catch (IOException e) {
                SystemClock.sleep(10000);
                e.printStackTrace();
            } catch (XMPPException e) {
                SystemClock.sleep(10000);
                e.printStackTrace();
            }
        }
        // 已连接但未认证时才登录
        if (service.connection != null && service.connection.isConnected()
                && !service.connection.isAuthenticated()) {

            // The listener is added only on this path, so a connection that is already
            // authenticated gets none from this thread.
            service.connection.addConnectionListener(service.connectionListener);
            LogCat.EChan("==连接监听成功，isReLogin=" + service.reLogin);

            // Allows ten attempts: j runs from 10 down to 1, so the logged attempt number 10 - j
            // reads 1 to 10. If all attempts fail with other errors, reLogin stays true.
            int j = 10;
            // 10次循环测试用户登录时候和连接到openfire
            while (service.reLogin) {
                if (j <= 0) {
                    break;
                }
                j--;

                try {
                    // 登录xmpp
                    LogCat.EChan("第" + (10 - j) + "次尝试登陆xmpp");
                    LogCat.EChan("第xmpp===password");
                    XmppConnectionManager.loginXmpp(service.username, service.guid);
                    // 获得一个“送达回执” 管理器
                    DeliveryReceiptManager dm = DeliveryReceiptManager
                            .getInstanceFor(service.connection);
                    // 自动发送回执
                    dm.enableAutoReceipts();
                    AppConfig.xmppServiceName = service.connection.getServiceName();
                    LogCat.EChan("ConstantObj.XMPP_SERVICE_NAME==============="
                            + AppConfig.xmppServiceName);
                    LogCat.EChan("==xmpp登录成功");
                    service.reLogin = false;

                    // Presence and chat listeners are set up only when the login left the
                    // connection authenticated.
                    if (service.connection.isAuthenticated()) {
                        // 改变在线状态
                        service.setOnlineStatus();
                        LogCat.EChan("==更改在线状态成功");
                        // 监听用户聊天消息
                        service.setChatListener();
                        LogCat.EChan("==聊天消息内容监听成功");
                    }
                    LogCat.EChan("==聊天初始化成功");
                    AppConfig.xmppLoggedIn = true;
                } catch (Exception e) {
                    AppConfig.xmppLoggedIn = false;
                    if (e instanceof SmackException.AlreadyLoggedInException) {
                        LogCat.EChan("--------用户已登录");
                        service.reLogin = false;
                    } else {
                        LogCat.EChan("登录异常");
                        e.printStackTrace();

                        // Errors are told apart by message text. "Already logged in" or a
                        // DIGEST-MD5 SASL failure (bad credentials) ends the retries; any other
                        // error sets reLogin and waits 10 seconds before the next try.
                        if (e
                                .toString()
                                .contains(
                                        "Already logged in to server")) {
                            service.reLogin = false;
                        } else if (e
                                .toString()
                                .contains(
                                        "SASL authentication failed using mechanism DIGEST-MD5: ")) {
                            LogCat.EChan("用户名或密码错误，登陆验证失败");
                            service.reLogin = false;
                        } else {
                            service.reLogin = true;
                            SystemClock.sleep(10000);
                        }
                    }
                }
            }
        }
    }
}
