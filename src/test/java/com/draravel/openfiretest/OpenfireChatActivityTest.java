/*
 * Drives the chat screen under Robolectric: it waits for the screen's connection, clicks its save
 * and show-all buttons, then sends an app broadcast and checks the toast that the screen shows for
 * it.
 */
package com.draravel.openfiretest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allaria.member.R;
import com.allaria.xmpp.ChatTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenfireChatActivityTest extends ChatTestBase {

    /** The test screen connects, its save button stores nothing (saveChat is empty), lists, hears broadcasts. */
    @Test
    public void testScreen() {
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // The clicks below wait until the screen holds a connection that reports itself connected.
        until(() -> screen.connection != null && screen.connection.isConnected());
        screen.findViewById(R.id.openfire_save).performClick();
        screen.findViewById(R.id.openfire_show_all).performClick();
        // No toast text is expected after both clicks.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        app().sendBroadcast(new Intent("com.allaria.newmessage"));
        // Robolectric queues the broadcast's delivery on the main looper, so idling it runs the
        // receiver before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("接收到广播消息", ShadowToast.getTextOfLatestToast());
    }
}
