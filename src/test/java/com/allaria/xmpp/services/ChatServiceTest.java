package com.allaria.xmpp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppConfig;
import com.allaria.member.WelcomeActivity;
import com.allaria.xmpp.ChatTestBase;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest extends ChatTestBase {

    @Test
    public void serviceLogsInStoresBroadcastsAndNotifies() throws Exception {
        ShadowLog.stream = System.out;
        loggedInChat("svcamy");
        member("svcben");
        until(ChatTestBase::appLoggedIn);

        Device ben = device("svcben", server.state.members.get("svcben").getString("Guid"), "phone");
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
    }

    @Test
    public void conflictEndsTheServiceOtherErrorsRestartIt() throws Exception {
        String guid = loggedInChat("cfamy").getGuid();
        until(ChatTestBase::appLoggedIn);
        XMPPConnection first = service.get().connection;

        // the same account logs in on another device with the same resource: Prosody ends this one
        device("cfamy", guid, "Smack");
        until(() -> service.get().connection == null);
        assertFalse(first.isConnected());
        int starts = serviceStarts;
        until(() -> true);
        assertEquals("no restart after a conflict", starts, serviceStarts);

        // started again (e.g. by the watchdog), then the server goes down: the service restarts
        AppConfig.xmppLoggedIn = false;
        app().startService(new Intent(app(), ChatListenService.class));
        until(ChatTestBase::appLoggedIn);
        int before = serviceStarts;
        stopXmppServer();
        until(() -> serviceStarts > before);
    }
}
