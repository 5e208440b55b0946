/*
 * Drives the recent-conversations screen with Robolectric on top of the chat test harness. A
 * logged-in user receives one message from each of several friends, and the test checks the row
 * order, the unread count and that the list refreshes while open. It then checks that a tap opens
 * the chat room, that the long-press actions delete or blacklist a contact, and that the offline
 * bar appears. The steps must run in order, because each one changes the stored contacts and the
 * row count that the next assertion expects.
 */
package com.allaria.member.home.pubrestaurant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.xmpp.ChatTestBase;
import com.draravel.chatroom.ChatRoomActivity;
import com.draravel.nonetwork.NoNetWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PubRestaurantTest extends ChatTestBase {

    /**
     * Builds a fresh row with a null convertView, so no recycled row can supply stale text, and
     * reads the name field from it.
     */
    private String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.nameView)).getText().toString();
    }

    /**
     * Calls the long-press listener directly, with the position also used as the id. It then
     * clicks an entry in the newest dialog and idles the main looper so that the confirmation
     * dialog gets shown. Finally it presses that dialog's positive button and idles again so the
     * list refresh runs before the caller asserts.
     */
    private void choose(PubRestaurantActivity screen, ListView list, int position, int item) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Recent conversations, newest first, refreshed as messages arrive; open, delete, blacklist. */
    @Test
    public void recentConversations() throws Exception {
        loggedInChat("pramy");
        until(ChatTestBase::appLoggedIn);
        // The senders go one at a time and each waits until its message is stored, so prcal's
        // message is strictly newer and must head the list.
        for (String friend : new String[] {"prben", "prcal"}) {
            member(friend);
            phone(friend).send("pramy", body(friend, 1, "我是" + friend));
            until(() -> storedChat("pramy", friend).size() == 1);
        }
        // setup() runs create, start and resume, so the adapter is already filled when the counts
        // are read.
        PubRestaurantActivity screen = Robolectric.buildActivity(PubRestaurantActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.chatListView);
        assertEquals(2, list.getAdapter().getCount());
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("我是prcal", ((TextView) top.findViewById(R.id.contentView)).getText().toString());
        // The unread count is "1" because each friend sent exactly one message.
        assertEquals("1", ((TextView) top.findViewById(R.id.unreadView)).getText().toString());

        // a new message while the list is open
        member("prdan");
        phone("prdan").send("pramy", body("prdan", 1, "新消息"));
        // The new row arrives asynchronously, so the test polls instead of asserting at once; with
        // prdan newest the count goes from 2 to 3.
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals("新消息", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.contentView)).getText().toString());

        // tap: the chat room with that friend
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("prcal", open.getStringExtra("friendName"));

        // long-press: delete the conversation (second item), then blacklist another (first item)
        choose(screen, list, 1, 1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1", storedContact("pramy", "prcal").getString("isdel"));
        // After the deletion, row 0 is prdan and menu entry 0 blacklists it. The row leaves the
        // list (2 to 1) while isdel stays "0", so blacklisting hides a contact without deleting
        // it.
        choose(screen, list, 0, 0);
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", storedContact("pramy", "prdan").getString("blacklist"));
        assertEquals("0", storedContact("pramy", "prdan").getString("isdel"));

        // offline: the bar shows and opens the no-network screen
        setOnline(false);
        // The connectivity broadcast is sent by hand so that any receiver listening for network
        // changes reacts to the offline state set just above.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> screen.findViewById(R.id.nonetButton).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.nonetButton).performClick();
        // getNextStartedActivity hands out started intents in order; the chat-room intent was
        // already taken earlier, so this one is the no-network screen.
        assertEquals(NoNetWorkActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
