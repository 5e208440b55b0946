package com.allaria.xmpp.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.text.TextUtils;

import com.draravel.utils.base.CheckService;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.db.DbTool;
import com.allaria.member.R;
import com.allaria.member.WelcomeActivity;
import com.allaria.member.application.MyApplication;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

public class ChatListenService extends Service {

    String username;
    String guid;
    XMPPConnection connection;

    ChatManager chatManager;
    ChatManagerListener chatListener;
    MessageListener messageListener;
    ConnectionListener connectionListener;

    //新建一个数据库处理类
    DbTool dbTool;

    //是否重新连接服务器
    boolean reLogin = true;
    String chattingFriend;
    MyApplication app;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (MyApplication) getApplication();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogCat.EChan("ChatListenService----开启OpenFire聊天服务");

        this.username = SaveSharedPreferences.readSharePreferences(this, "username");
        this.guid = SaveSharedPreferences.readSharePreferences(this, "GUID");

        dbTool = new DbTool(getApplicationContext(), username);

        messageListener = new ChatMessageListener(this);
        connectionListener = new ChatConnectionListener(this);

        if (SaveSharedPreferences.readSharePreferences_boolean(this, "loginauto")
                && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(guid)) {

            // 在子线程连接openfire
            startLoginThread();
            return START_STICKY;
        }

        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startLoginThread() {
        new LoginThread(this).start();
    }

    public void setChatListener() {
        chatManager = ChatManager.getInstanceFor(connection);
        chatListener = new ChatCreatedListener(this);
        chatManager.addChatListener(chatListener);
    }

    /**
     * 设置在线状态（上线）
     */
    public void setOnlineStatus() {
        try {
            LogCat.EChan("更新我的在线状态");
            Presence presence = new Presence(Presence.Type.available);
            try {
                presence.setPacketID(dbTool.getLastMsgId());
            } catch (Exception e) {
                presence.setPacketID("1");
                e.printStackTrace();
            }
            presence.setType(Presence.Type.available);
            presence.setStatus("available");
            connection.sendPacket(presence);
        } catch (Exception e) {
            LogCat.EChan("更新在线状态异常");
            e.printStackTrace();
        }

    }


    /**
     * 发送未读消息的通知
     */
    final void notifyNewMessages() {
        LogCat.EChan("准备发送后台通知");
        List newMsgs = dbTool.getNewMsgInfos();

        int sourcenum = newMsgs.size();
        if (sourcenum == 0) {
            LogCat.EChan("没有最新未读消息");
        } else {
            int newnum = 0;
            for (int i = 0; i < newMsgs.size(); i++) {
                newnum += (Integer) ((Map) newMsgs.get(i)).get("newnum");
            }
            LogCat.EChan(newMsgs.toString());

            String friedName = null;
            String txt2 = null;
            String mticker = null;
            String mtitle = null;

            if (sourcenum == 1) {// 仅对一个人发消息
                friedName = (String) ((Map) newMsgs.get(0)).get("friendname");
                int byWho = (Integer) ((Map) newMsgs.get(0)).get("bywho");

                mtitle = friedName + "(" + newnum + ")" + app.getResources().getString(R.string.unreadmessage);

                String byName = "";
                if (byWho == 1)
                    byName = friedName;
                else
                    byName = app.getUserobj().getUserName();
                switch ((Integer) ((Map) newMsgs.get(0)).get("msgtype")) {
                    case 1:
                        String txtdetail = (String) ((Map) newMsgs.get(0)).get("msgcontent");
                        String deftxt = app.getResources().getString(R.string.defaulttxt);
                        txt2 = byName + ":" + txtdetail.replaceAll("f0[0-9]{2}|f10[0-7]", deftxt);
                        break;
                    case 2:
                        txt2 = byName + ":" + "[" + app.getResources().getString(R.string.picture) + "]";
                        break;
                    case 3:
                        txt2 = byName + ":" + "[" + app.getResources().getString(R.string.soundrecord) + ((Map) newMsgs.get(0)).get("soundtime") + app.getResources().getString(R.string.second) + "]";
                        break;
                    case 4:
                        txt2 = byName + ":" + "[" + app.getResources().getString(R.string.video) + "]";
                        break;
                    default:
                        txt2 = null;
                }
            } else {// 对多个人发消息
                mtitle = app.getResources().getString(R.string.new_message);//通知栏提示
                txt2 = app.getResources().getString(R.string.from) + sourcenum + app.getResources().getString(R.string.peoples) + newnum + app.getResources().getString(R.string.unreadmessage);
            }

            mticker = app.getResources().getString(R.string.from) + sourcenum + app.getResources().getString(R.string.peoples) + newnum + app.getResources().getString(R.string.unreadmessage);

            LogCat.EChan(mticker);

            NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Set the icon, scrolling text and timestamp
            Notification notification = new Notification(R.drawable.chat_notify, mticker, System.currentTimeMillis());

            // 系统设置中的震动、消息提示音开关
            boolean vibrate = SaveSharedPreferences.readSharePreferences_bool(this, "vibrateState");
            // 当程序在后台，震动并响铃
            if (!isForeground()) {

                LogCat.Cao_Xiaolong("程序在后台 + NotificationTo");

                if (vibrate) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    //震动
                    notification.vibrate = new long[]{0, 100, 200, 300};
                }
                if (SaveSharedPreferences.readSharePreferences_bool(this, "messagevoiceState"))
                    notification.defaults |= Notification.DEFAULT_SOUND;
            } else {// 前台
                LogCat.Cao_Xiaolong("程序在前台 + NotificationTo");

                // 当程序在是当前窗口时候，不做处理
                if (chattingFriend != null && chattingFriend.equals(app.getCurrentFriendName())) {
                    LogCat.Cao_Xiaolong("正在聊天==isForeground()");
                } else if (vibrate) {
                    LogCat.Cao_Xiaolong("未正在聊天==isForeground()");

                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    //震动
                    notification.vibrate = new long[]{0, 100, 200, 300};
                }
            }
            notification.ledARGB = Color.GREEN;// 默是：-16711936;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            notification.flags|= Notification.FLAG_AUTO_CANCEL;

            Context context = getApplicationContext();

            CharSequence contentTitle = mtitle;// 显示的内容标题
            CharSequence contentText = txt2;// 显示的内容
            Intent notificationIntent = new Intent(this, WelcomeActivity.class);
            notificationIntent.putExtra("isToChatPage", 1);
            if (sourcenum == 1) {
                notificationIntent.putExtra("friendName", friedName);
            }
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

            // Send the notification.
            mNM.notify(9527, notification);
        }
    }

    public boolean isForeground() {
        boolean result = false;

        if(CheckService.isAppOnForeground(getApplicationContext(), app.getPackageName()) && app!=null)
        {
            LogCat.Cao_Xiaolong("程序在前台 + isForeground");
            result = true;
        }
        else
        {
            LogCat.Cao_Xiaolong("程序在后台 + isForeground");
            result = false;
        }

        return result;

   }


    @Override
    public void onDestroy() {

        LogCat.EChan("停止OpenFire聊天服务");
        if (dbTool != null) {
            dbTool.CloseDB();
        }
        reLogin = true;
        new ChatShutdownThread(this).start();
        super.onDestroy();
    }

}
