/*
 * Runs HttpHelperPostThread on its own thread and collects the Messages it sends to a main-looper
 * Handler. post() waits for the first Message, checks its what and returns the string stored under
 * the given key. One test covers a 200 reply, a reply other than 200, and no network, each giving
 * the JSON reply or a marker constant. The other test makes the server answer -5000 to a logged-in
 * user. It then follows the stop of ChatListenService, the re-login prompt, the cleared auto-login
 * preferences and the return to LoginActivity.
 */
package com.draravel.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.allaria.member.R;
import com.allaria.member.StartTestBase;
import com.allaria.member.login.LoginActivity;
import com.allaria.xmpp.services.AlertReLoginActivity;
import com.allaria.xmpp.services.ChatListenService;
import com.draravel.utils.jsontoobj.JsonToObjFactory;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.MemberServer;

/** The HTTP layer: replies to handlers, its failure markers, the -5000 re-login prompt, the server setting. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest extends StartTestBase {

    /**
     * Filled by the handler and emptied from the front by post(), so replies are taken in arrival
     * order.
     */
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The Looper recycles the original Message once handleMessage returns, which clears
            // its what and data, so a copy is kept.
            Message copy = Message.obtain(msg);
            received.add(copy);
        }
    };

    private String post(Context context, String url, int what, String key) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("soure", "147235689"));
        new Thread(new HttpHelperPostThread(context, url, params, handler, what, key)).start();
        // post() waits until the handler has received a Message.
        await(() -> !received.isEmpty());
        Message m = received.remove(0);
        // Checking what ensures the Message is the reply to this request.
        assertEquals(what, m.what);
        return m.getData().getString(key);
    }

    @Test
    public void repliesReachTheHandlerAndFailuresGiveTheirMarkers() {
        // a URL with a fixed outside address goes to the stand-in; the reply arrives under key and what
        String reply = post(app(), "http://api.member-app.example/newTui/web_wm/", 6, "webkey");
        assertEquals(200, JsonToObjFactory.getJsonCode(reply));
        // The server log records the path in lower case without the trailing slash, followed by
        // the form parameters.
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("POST /newtui/web_wm {soure=147235689")));
        // a reply other than 200
        assertEquals(HttpHelperNet.NetWorkNotStable, post(app(), "http://api.member-app.example/no/such/path", 2, "k"));
        // no network at all
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every network as disconnected so that the HTTP layer finds no connection.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertEquals(HttpHelperNet.NewWorkExist, post(app(), "http://api.member-app.example/newTui/web_wm/", 3, "webkey"));
    }

    @Test
    public void code5000StopsChatAndPromptsToLogInAgain() {
        loggedIn("alice", "secret12");
        // Enables auto-login and stores a password so the prompt screen can be seen clearing both.
        prefs().edit().putBoolean("loginauto", true).putString("keyword", "secret12").commit();
        // the account was signed in elsewhere: the server answers -5000 to this device
        server.route("Home/anything", r -> MemberServer.reply(-5000, "signed in elsewhere", ""));
        LoginActivity screen = open(LoginActivity.class);
        // Forgets activities started so far, so awaitNext returns only what the -5000 reply
        // starts.
        shadowOf(app()).clearNextStartedActivities();
        post(screen, "http://api.member-app.example/Home/anything", 2, "webkey");
        // The -5000 reply must stop the chat listening service before prompting.
        assertEquals(ChatListenService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        Intent prompt = awaitNext();
        assertEquals(AlertReLoginActivity.class.getName(), prompt.getComponent().getClassName());

        AlertReLoginActivity alert = open(AlertReLoginActivity.class, prompt);
        assertEquals("提示", text(alert, R.id.title));
        assertEquals("此账号已在其他设备上登陆，为了确保账号安全，需要重新登陆", text(alert, R.id.content));
        // Both preferences are already cleared once the prompt screen is open.
        assertEquals(false, prefs().getBoolean("loginauto", true));
        assertEquals("", prefs().getString("keyword", "-"));
        // The login button must start LoginActivity and finish the prompt.
        click(alert, R.id.loginbtn);
        assertEquals(LoginActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertTrue(alert.isFinishing());
    }
}
