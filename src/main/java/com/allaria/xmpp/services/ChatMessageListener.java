/*
 * Handles each incoming chat message for a ChatListenService, choosing a path by sender. Receipts
 * from "stoc" set state 1 on the stored message with the same packet ID. Messages from
 * AppConfig.SYSTEM_USER are only logged. Any other message has its JSON body parsed into a MsgBean
 * and stored through dbTool, as read or unread depending on whether its friend is the one the app
 * currently has open. Every path writes or reads the service's shared chattingFriend and ends with
 * the same broadcast.
 */
package com.allaria.xmpp.services;

import android.content.ContentValues;
import android.content.Intent;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.db.JsonTools;
import com.draravel.utils.db.bean.DBBaseBean;
import com.draravel.utils.db.bean.MsgBean;
import com.allaria.member.AppConfig;

import java.util.UUID;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class ChatMessageListener implements MessageListener {

    /**
     * Service supplying dbTool, app, chattingFriend and the broadcast and notification calls.
     */
    final ChatListenService service;

    ChatMessageListener(ChatListenService service) {
        this.service = service;
    }

    /**
     * 处理接收数据
     */
    @Override
    public void processMessage(Chat arg0, Message arg1) {
        LogCat.EChan("***-处理接收消息***" + "来自 ：" + arg1.getFrom() + ",内容："
                + arg1.getBody() + ",类型：" + arg1.getType() + ","
                + arg1.getPacketID() + "," + arg1.getTo());
        String from = arg1.getFrom();
        // The packet ID is the key that a receipt matches against a stored message, and it is
        // passed along when storing received messages.
        String packid = arg1.getPacketID();
        // 服务器回执，更新消息状态
        if ("stoc".equals(from)) {
            // For receipts the friend comes from the subject, not the sender, and is cut at the
            // last '@', e.g. "alice@host" becomes "alice".
            service.chattingFriend = arg1.getSubject();
            if (service.chattingFriend.contains("@")) {
                service.chattingFriend = service.chattingFriend.substring(0,
                        service.chattingFriend.lastIndexOf("@"));
            }
            // tab is only used in the log line below.
            String tab = "Users_"
                    + service.chattingFriend;
            ContentValues cv = new ContentValues();
            cv.put("msgstate", 1);
            LogCat.EChan("*********收到服务器回执，更新消息状态"
                    + tab);
            // Receipts for the team account leave stored message state untouched.
            if (service.chattingFriend.equals("网民公社团队")) {
                // 团队帐号不更新消息状态
            } else {
                service.dbTool.updateChatMsgState(
                        service.chattingFriend, packid, 1);
            }
        } else if (AppConfig.SYSTEM_USER.equals(from)) {
            LogCat.EChan("XMPP系统推送");
        } else {
            // The sender JID is cut at the last '@', e.g. "bob@server/phone" becomes "bob".
            service.chattingFriend = arg1.getFrom();
            if (service.chattingFriend.contains("@")) {
                service.chattingFriend = service.chattingFriend.substring(0,
                        service.chattingFriend.lastIndexOf("@"));
            } else if (from.startsWith(AppConfig.SYSTEM_USER + "/")) {// 匿名用户
                MsgBean bean = JsonTools.json2MsgBean(
                        arg1.getBody(), UUID.randomUUID().toString());
                if (bean != null && bean.getMsgBase() != null) {
                    service.chattingFriend = bean.getMsgBase()
                            .getFriendname();
                }
                LogCat.EChan("匿名用户:" + from);
            }
            // The body is parsed again here for storage, independent of the parse above.
            MsgBean bean = JsonTools.json2MsgBean(arg1.getBody(),
                    UUID.randomUUID().toString());
            if (bean != null && bean.getMsgBase() != null) {
                // Compares the stripped friend name with the friend the app reports as currently
                // open.
                boolean isCurrent = service.chattingFriend.equals(service.app.getCurrentFriendName());
                DBBaseBean dbBean = JsonTools.getRecvDBBean(bean, service.chattingFriend, isCurrent, packid);
                // 不是当前聊天好友时消息标记为未读
                if (isCurrent) {
                    service.dbTool.chat(dbBean, true);
                } else {
                    // A message from any other friend is stored with isread 0 and the false flag.
                    dbBean.getChatBean().setIsread(0);
                    service.dbTool.chat(dbBean, false);
                }
            } else {
                // A body that doesn't parse is not stored, but notifyNewMessages below still runs.
                LogCat.EChan("接收消息格式不是json格式-->"
                        + arg1.getBody());
            }
            service.notifyNewMessages();
        }
        // Sent on all three paths, including receipts and system pushes.
        Intent intent = new Intent("com.allaria.member.message.receiver");
        service.sendBroadcast(intent);
    }
}
