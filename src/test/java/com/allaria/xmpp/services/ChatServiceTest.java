package com.allaria.xmpp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.WelcomeActivity;
import com.allaria.member.home.more.MoreActivity;
import com.allaria.member.home.more.systemset.SystemSetActivity;
import com.allaria.member.home.pubrestaurant.PubRestaurantActivity;
import com.allaria.member.login.UserObj;
import com.draravel.chatroom.ChatRoomActivity;
import com.allaria.xmpp.ChatTestBase;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest extends ChatTestBase {

    @Test
    public void serviceLogsInStoresBroadcastsAndNotifies() throws Exception {
        loggedInChat("svcamy");
        member("svcben");
        until(ChatTestBase::appLoggedIn);

        Device ben = phone("svcben");
        ben.send("svcamy", body("svcben", 1, "你好[f001]"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(nm).getNotification(9527) != null);

        List<JSONObject> rows = storedChat("svcamy", "svcben");
        assertEquals(1, rows.size());
        JSONObject row = rows.get(0);
        assertEquals("你好[f001]", row.getString("msgcontent"));
        assertEquals("1", row.getString("bywho"));
        assertEquals("0", row.getString("isread"));
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        assertTrue(broadcasts.stream().anyMatch(i -> "com.allaria.member.message.receiver".equals(i.getAction())));
        Notification n = shadowOf(nm).getNotification(9527);
        assertNotNull(n);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("isToChatPage", -1));
        assertEquals("svcben", open.getStringExtra("friendName"));
        // tapped: the launcher screen hands on to the chat room with that friend
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, open).create().get();
        Intent room = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("svcben", room.getStringExtra("friendName"));
        assertEquals(0, room.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    /** In the background a new message vibrates and sounds only while the settings' switches are on. */
    @Test
    public void notificationFollowsTheVibrateAndSoundSwitches() throws Exception {
        loggedInChat("nsamy");
        member("nsben");
        until(ChatTestBase::appLoggedIn);
        Device ben = phone("nsben");
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.processName = app().getPackageName();
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(p));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification last = null;
        for (boolean on : new boolean[] {false, true}) {
            SystemSetActivity set = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
            set.findViewById(R.id.vibrate_button).performClick();
            set.findViewById(R.id.message_voice_button).performClick();
            ben.send("nsamy", body("nsben", 1, "在吗"));
            Notification before = last;
            until(() -> shadowOf(nm).getNotification(9527) != before);
            last = shadowOf(nm).getNotification(9527);
            int both = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
            assertEquals(on ? both : 0, last.defaults & both);
            assertEquals(on, last.vibrate != null);
        }
    }

    @Test
    public void conflictEndsTheServiceOtherErrorsRestartIt() throws Exception {
        String guid = loggedInChat("cfamy").getGuid();
        // every log-in thread is over (one still retrying would log in again after the conflict)
        until(() -> appLoggedIn() && over(LoginThread.class));
        XMPPConnection first = service.get().connection;

        // the same account logs in on another device with the same resource: Prosody ends this one
        device("cfamy", guid, "Smack");
        until(() -> service.get().connection == null);
        assertFalse(first.isConnected());
        // the ended service's shutdown (it closes the one shared connection) is over before it is started again
        until(() -> over(ChatShutdownThread.class));
        int starts = serviceStarts;
        until(() -> true);
        assertEquals("no restart after a conflict", starts, serviceStarts);

        // started again (e.g. by the watchdog), then the server goes down: the service restarts
        AppConfig.xmppLoggedIn = false;
        app().startService(new Intent(app(), ChatListenService.class));
        until(() -> appLoggedIn() && over(LoginThread.class) && service.get().connection != null
                && service.get().connection.isAuthenticated());
        int before = serviceStarts;
        stopXmppServer();
        until(() -> serviceStarts > before);
    }

    /** Log-out (More menu) stops the chat; so does a reply with code -5000 (logged in elsewhere). */
    @Test
    public void logOutAndAnEndedSessionStopTheService() throws Exception {
        UserObj amy = loggedInChat("loamy");
        member("loben");
        until(ChatTestBase::appLoggedIn);
        logOutFromTheMoreMenu();

        // logged in again; the server ends the session; the next request the chat room makes
        // (the offline push after a send) is answered -5000
        logIn(amy);
        AppConfig.xmppLoggedIn = false;
        app().startService(new Intent(app(), ChatListenService.class));
        until(ChatTestBase::appLoggedIn);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent().putExtra("friendName", "loben")).setup().get();
        until(() -> room.frindInfo != null);
        until(() -> serviceRunning() && service.get().connection != null && service.get().connection.isAuthenticated());
        XMPPConnection second = service.get().connection;
        server.state.guids.remove(amy.getGuid());
        ((EditText) room.findViewById(R.id.et_input)).setText("在吗");
        room.findViewById(R.id.btn_send).performClick();
        until(() -> !serviceRunning() && !second.isConnected());
        Intent alert = shadowOf(app()).getNextStartedActivity();
        assertEquals(AlertReLoginActivity.class.getName(), alert.getComponent().getClassName());
        AlertReLoginActivity shown = Robolectric.buildActivity(AlertReLoginActivity.class, alert).setup().get();
        assertEquals("此账号已在其他设备上登陆，为了确保账号安全，需要重新登陆",
                ((TextView) shown.findViewById(R.id.content)).getText().toString());
    }

    /**
     * A message sent while the friend's app is logged out waits on the server (Prosody 0.12 loads its
     * "offline" module by itself); after log-in it is in the friend's contact list and chat room.
     */
    @Test
    public void messageSentWhileLoggedOutArrivesAfterLogIn() throws Exception {
        UserObj amy = loggedInChat("ofamy");
        member("ofben");
        until(ChatTestBase::appLoggedIn);
        logOutFromTheMoreMenu();
        Device ben = phone("ofben");
        ben.send("ofamy", body("ofben", 1, "你不在时发的"));
        // Prosody handles a session's stanzas in order: ben's note to himself comes back after his message was handled
        ben.send("ofben", "echo");
        assertNotNull(ben.next());

        logIn(amy);
        AppConfig.xmppLoggedIn = false;
        app().startService(new Intent(app(), ChatListenService.class));
        until(() -> storedChat("ofamy", "ofben").size() == 1);
        PubRestaurantActivity chats = Robolectric.buildActivity(PubRestaurantActivity.class).setup().get();
        ListView list = chats.findViewById(R.id.chatListView);
        assertEquals(1, list.getAdapter().getCount());
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("你不在时发的", ((TextView) top.findViewById(R.id.contentView)).getText().toString());
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent().putExtra("friendName", "ofben")).setup().get();
        ListView msgs = room.findViewById(R.id.lst_msgs_reserve);
        assertEquals(1, msgs.getAdapter().getCount());
        View row = msgs.getAdapter().getView(0, null, msgs);
        assertEquals("你不在时发的", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
    }

    /** The watchdog stops the chat when the network goes and starts it again when it comes back. */
    @Test
    public void watchdogFollowsTheNetwork() throws Exception {
        loggedInChat("wdamy");
        until(ChatTestBase::appLoggedIn);
        XMPPConnection first = service.get().connection;

        setOnline(false);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> !serviceRunning() && !first.isConnected());
        // the stopped service's shutdown (it closes the one shared connection) is over before the network is back
        until(() -> over(ChatShutdownThread.class));

        setOnline(true);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the receiver starts the service twice: both log-in threads are over (the later one may find
        // the connection logged in already and clear the app's flag), and the chat is logged in
        until(() -> serviceRunning() && over(LoginThread.class));
        assertTrue(service.get().connection.isAuthenticated());
    }

    /** Whether no thread of the app's of that kind (a stopped service's shutdown, a log-in) is still at work. */
    private static boolean over(Class<? extends Thread> kind) {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> kind.isInstance(t) && t.isAlive());
    }

    /** Logs out through the More menu's quit dialog; returns once the chat service and its connection are gone. */
    private void logOutFromTheMoreMenu() {
        XMPPConnection first = service.get().connection;
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.more_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_btn_cancel).performClick();
        until(() -> !serviceRunning() && !first.isConnected() && over(ChatShutdownThread.class));
    }
}
