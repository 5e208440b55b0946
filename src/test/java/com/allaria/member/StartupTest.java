package com.allaria.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.allaria.login.bindingmobile.BingingMobileActivity;
import com.allaria.member.home.HomeActivity;
import com.allaria.member.home.more.browser.BrowserActivity;
import com.allaria.member.home.pubrestaurant.PubRestaurantActivity;
import com.allaria.member.login.LoginActivity;
import com.allaria.xmpp.services.ChatListenService;
import com.draravel.chatroom.ChatRoomActivity;
import com.draravel.utils.base.MD5Utils;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** App start: the application, the splash with its server check, auto-login and its routes. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends StartTestBase {

    private Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    private void saveLogin(String name, String password) {
        prefs().edit().putBoolean("loginauto", true).putString("username", name).putString("keyword", password).commit();
    }

    @Test
    public void autoLoginFromTheLauncherReachesHome() {
        // the application started the chat service; at a process start it restores the saved GUID and base URL
        assertEquals(ChatListenService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        prefs().edit().putString("GUID", "saved-guid").putString("url1", "http://saved.example/").commit();
        app().onCreate();
        assertEquals("saved-guid", AppConfig.SOURCE);
        assertEquals("http://saved.example/", AppConfig.BASE_URL);
        member("alice", "secret12", "13800138000");
        saveLogin("alice", "secret12");

        WelcomeActivity welcome = open(WelcomeActivity.class, launcher());
        assertEquals("V2.2.8", text(welcome, R.id.txt_version));
        assertEquals(HomeActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertEquals(server.state.members.get("alice").getString("Guid"), AppConfig.SOURCE);
        assertEquals("alice", app().getUserobj().getUserName());
        // the server check handed out the base URLs; log-in loaded the rates; the IP was looked up
        assertEquals(server.url() + "/", prefs().getString("url1", ""));
        await(() -> "6.25".equals(app().getRates()[0]) && "1.01".equals(app().getRates()[1]));
        await(() -> "127.0.0.1".equals(prefs().getString("ip", "")));
    }

    @Test
    public void startRoutes() {
        // no saved log-in: the log-in screen after the splash, without a server check
        open(WelcomeActivity.class, launcher());
        assertEquals(LoginActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertFalse(server.log.stream().anyMatch(l -> l.contains("web_wm")));

        // a notice from the server check opens the browser on it
        member("alice", "secret12", "13800138000");
        saveLogin("alice", "secret12");
        account().notice = server.url() + "/notice.html";
        open(WelcomeActivity.class, launcher());
        Intent browser = awaitNext();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.url() + "/notice.html", browser.getStringExtra("key"));
        account().notice = null;

        // a member without a phone binds one first; the saved log-in is dropped until then
        server.state.addMember("bob", MD5Utils.getMd5End("bob12345"), "bob@example.com", "");
        saveLogin("bob", "bob12345");
        open(WelcomeActivity.class, launcher());
        Intent bind = awaitNext();
        assertEquals(BingingMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("bob12345", bind.getStringExtra("pwd"));
        assertFalse(prefs().getBoolean("loginauto", true));

        // a saved password the server no longer takes: back to the log-in screen, with the reason
        saveLogin("alice", "oldpass1");
        open(WelcomeActivity.class, launcher());
        assertEquals(LoginActivity.class.getName(), awaitNext().getComponent().getClassName());
        awaitToast(str(R.string.repetition_login));

        // started from a chat notification: the chat page, or the contacts without a friend
        Intent chat = new Intent(app(), WelcomeActivity.class).putExtra("isToChatPage", 1).putExtra("friendName", "bob");
        open(WelcomeActivity.class, chat);
        Intent page = awaitNext();
        assertEquals(ChatRoomActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("bob", page.getStringExtra("friendName"));
        open(WelcomeActivity.class, new Intent(app(), WelcomeActivity.class).putExtra("isToChatPage", 1));
        assertTrue(awaitNext().getComponent().getClassName().equals(PubRestaurantActivity.class.getName()));
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoLogInScreen() {
        // no saved log-in: the splash would open the log-in screen after 1.5 s; the user backs out first
        ActivityController<WelcomeActivity> c = controller(WelcomeActivity.class, launcher());
        c.get().onBackPressed();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNull("started after the splash was left: " + started, started);
    }
}
