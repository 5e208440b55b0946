/*
 * Checks the in-app request log from end to end. Two log-in posts are recorded, and the debug
 * service is started by hand. The test then drives the service's floating button, request list and
 * detail dialog. It finds these views by id across every window the service added to the window
 * manager, because the service shows them without an activity.
 */
package com.allaria.tools.debuger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allaria.common.debug.activity.RequestRecords;
import com.allaria.member.AppConfig;
import com.allaria.member.AppTestBase;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPost;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The request log viewer that HomeActivity starts when the debug switch is on. */
@RunWith(RobolectricTestRunner.class)
public class DebugServiceTest extends AppTestBase {

    @Test
    public void floatingButtonShowsRecordedRequestsAndTheirDetail() {
        server.state.addMember("alice", MD5Utils.getMd5End("secret12"), "alice@example.com", "");
        // The records list is static and outlives earlier tests, so it is cleared here; otherwise
        // the count of 2 below would include older requests.
        RequestRecords.records.clear();
        String url = AppConfig.BASE_URL + "user/login";
        // The refused reply is kept because the second list row must show exactly this text.
        String refused = HttpHelperPost.Post(app(), url, login("wrong"));
        String reply = HttpHelperPost.Post(app(), url, login(MD5Utils.getMd5End("secret12")));
        assertTrue(reply, reply.contains("登录成功"));

        // as HomeActivity starts it when AppConfig.SHOW_DEBUG_TOAST is on
        DebugService service = Robolectric.buildService(DebugService.class,
                new Intent(app().getApplicationContext(), DebugService.class)).create().startCommand(0, 1).get();
        // Robolectric's window manager shadow keeps the root views the service added, and find
        // searches them.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        View floatButton = find(windows, R$id.float_id);
        assertNotNull("floating button over the app", floatButton);

        floatButton.performClick();
        ListView list = find(windows, R$id.debugMessageList);
        assertNotNull("list of recorded requests", list);
        // The list is newest first: row 0 is the later, successful log-in and row 1 is the refused
        // one.
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals(url, text(newest, R$id.debug_item_url));
        assertEquals(reply, text(newest, R$id.debug_item_response));
        assertEquals(refused, text(list.getAdapter().getView(1, null, list), R$id.debug_item_response));

        // The same row is reopened once for each of the three buttons, so every button must close
        // the dialog by itself.
        for (int button : new int[] {R$id.yes, R$id.no, R$id.update_cancel}) {
            shadowOf(list).performItemClick(0);
            Dialog detail = ShadowDialog.getLatestDialog();
            assertTrue(detail.isShowing());
            assertEquals(url, text(detail.getWindow().getDecorView(), R$id.debug_detail_message));
            assertEquals(reply, text(detail.getWindow().getDecorView(), R$id.debug_detail_response));
            // The size line is the reply's character count plus " B.", so a 40-character reply
            // shows "40 B.".
            assertEquals(reply.length() + " B.", text(detail.getWindow().getDecorView(), R$id.debug_detail_netSize));
            detail.findViewById(button).performClick();
            // Runs any work the click posted to the main looper, so the dialog has had the chance
            // to close before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // The button's resource name in the message shows which button left the dialog open.
            assertFalse("the dialog closes with " + service.getResources().getResourceEntryName(button), detail.isShowing());
        }

        // the button stays above the list and closes it
        find(windows, R$id.float_id).performClick();
        // Null means no added window still holds the list, so the second click removed it.
        assertNull(find(windows, R$id.debugMessageList));
        assertNotNull(find(windows, R$id.float_id));
    }

    private static List<BasicNameValuePair> login(String pwdHash) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userName", "alice"));
        params.add(new BasicNameValuePair("passWord", pwdHash));
        return params;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(ShadowWindowManagerImpl windows, int id) {
        // Returns the first match across the added windows in their listed order, or null when
        // none has the id.
        for (View root : windows.getViews()) {
            View v = root.findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // A missing view or a view that is not a TextView fails with an exception instead of a
        // null string.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
