package com.allaria.member.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Environment;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.StartTestBase;
import com.allaria.member.home.communitbank.CommunityBankActivity1;
import com.allaria.member.home.consumercooperatives.ConsumerCooperativesActivity;
import com.allaria.member.home.consumercooperatives.mapview.MerchantGoogleMap;
import com.allaria.member.home.consumercooperatives.mapview.MerchantBaiduMap;
import com.allaria.member.home.guaranteetransaction.rate.RateActivity;
import com.allaria.member.home.honorhall.HonorHallActivity;
import com.allaria.member.home.larbor.Larbor;
import com.allaria.member.home.more.MoreActivity;
import com.allaria.member.home.myprofile.MyProfileActivity;
import com.allaria.member.home.pubrestaurant.PubRestaurantActivity;
import com.allaria.member.login.UserObj;
import com.allaria.xmpp.services.ChatListenService;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.db.bean.XmppUsers;
import com.draravel.utils.updateservice.FileUtil;
import com.draravel.utils.updateservice.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** Home: its menu, what it loads on opening, the version check and update, the shop prompt, the badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends StartTestBase {

    @Test
    public void menuOpensEachHubAndHomeLoadsWhatItNeeds() throws Exception {
        loggedIn("alice", "secret12");
        // The IP and device token saved here are the values the login log must carry, as checked
        // against the logged row below.
        prefs().edit().putString("ip", "127.0.0.1").putString("getimei", "uuid-1").commit();
        HomeActivity home = open(HomeActivity.class);
        // Each row pairs a view id passed to click with the activity class that click must start;
        // the plain numbers are used directly as view ids.
        Object[][] menu = {
            {20, Larbor.class}, {21, Larbor.class},
            {30, ConsumerCooperativesActivity.class}, {31, ConsumerCooperativesActivity.class},
            {40, HonorHallActivity.class}, {41, HonorHallActivity.class},
            {60, RateActivity.class}, {61, RateActivity.class},
            {70, CommunityBankActivity1.class}, {71, CommunityBankActivity1.class},
            {80, PubRestaurantActivity.class}, {81, PubRestaurantActivity.class},
            {R.id.btn_logout, MyProfileActivity.class}, {R.id.btn_available_list, MoreActivity.class},
        };
        // Opening home can queue activity starts of its own; clearing them makes each
        // getNextStartedActivity below belong to one click.
        shadowOf(app()).clearNextStartedActivities();
        for (Object[] m : menu) {
            // click idles the main looper, so the activity start has already been recorded when
            // the next line reads it; each read takes one intent off the queue.
            click(home, (Integer) m[0]);
            assertEquals("button " + m[0], ((Class<?>) m[1]).getName(),
                    shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
        // These ids must show the maintenance toast and start nothing; resetting the toasts first
        // makes the check read this click's toast.
        for (int id : new int[] {10, 11, 50, 51}) {
            ShadowToast.reset();
            click(home, id);
            assertEquals(str(R.string.maintenance), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(app()).getNextStartedActivity());
        }
        // on opening: the distribution ratio, the login log, the chat service
        await(() -> app().getRatio() == 0.1);
        await(() -> !more().loginLog.isEmpty());
        JSONObject log = more().loginLog.get(0);
        assertEquals("alice", log.getString("UserName"));
        assertEquals("社员", log.getString("UserType"));
        assertEquals("V2.2.8", log.getString("Content"));
        assertEquals("127.0.0.1", log.getString("IP"));
        assertEquals("uuid-1", log.getString("Token"));
        boolean chat = false;
        // This loop drains every started service; the chat service need not be the first one
        // started, so it is searched for.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            chat |= ChatListenService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(chat);
    }

    @Test
    public void newVersionIsOfferedAndDownloadedFromTheServer() throws Exception {
        loggedIn("alice", "secret12");
        // The package bytes are arbitrary and are compared byte for byte with the downloaded file
        // below.
        byte[] apk = "PK new member app".getBytes("UTF-8");
        more().release(2029, "V2.2.9", "修复问题;提升速度", 0, apk);
        HomeActivity home = open(HomeActivity.class);
        AlertDialog dialog = awaitDialog(str(R.string.home_update_dialog_title));
        // Each ';' in the notes is shown as a line break.
        assertEquals("修复问题\n提升速度", shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent update = null;
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (UpdateService.class.getName().equals(i.getComponent().getClassName())) {
                update = i;
            }
        }
        assertNotNull(update);
        assertEquals(server.url() + "/download/member-V2.2.9.apk", update.getStringExtra("appurl"));
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(update.getBooleanExtra("enforce", true));

        // the service (as Android would start it) downloads the package to the SD card and offers to install it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // Cleared so that awaitNext returns the install intent and no earlier start.
        shadowOf(app()).clearNextStartedActivities();
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        Intent install = awaitNext();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // FileUtil.updateFile is where the service wrote the download; its bytes must equal the
        // release's.
        assertArrayEquals(apk, Files.readAllBytes(FileUtil.updateFile.toPath()));
        assertEquals(FileUtil.updateFile.getPath(), install.getData().getPath());
    }

    @Test
    public void aForcedUpdateClosesHomeWhenRefusedAndAnOldVersionStops() {
        loggedIn("alice", "secret12");
        more().release(2029, "V2.2.9", "必须更新", 1, new byte[] {1});
        HomeActivity home = open(HomeActivity.class);
        AlertDialog forced = awaitDialog(str(R.string.home_update_dialog_title));
        // A forced update cannot be dismissed; the only way past it is a button, and the negative
        // one reads "exit".
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(str(R.string.home_exit), forced.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(forced, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());

        // -1: this version no longer works; the only button closes home
        ShadowAlertDialog.reset();
        more().release(2030, "V2.3.0", "此版本已停用", -1, new byte[] {1});
        HomeActivity old = open(HomeActivity.class);
        AlertDialog stop = awaitDialog(str(R.string.home_update_notice_title));
        assertEquals(View.GONE, stop.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        press(stop, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(old.isFinishing());

        // the same answer once home is closed: no notice over the closed screen
        ShadowAlertDialog.reset();
        // The version answer is handed straight to the finishing screen; it must show no dialog.
        old.handleVersionResponse("{\"result\":true,\"downurl\":\"\",\"updateinfo\":\"此版本已停用\",\"version\":2030,\"enforce\":-1}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void merchantWithoutAShopLocationIsAskedToMarkIt() {
        UserObj u = loggedIn("alice", "secret12");
        // With this flag set to 1 before opening, home asks at once to mark the shop location, so
        // the dialog exists right after setup.
        u.setIsCoordinate(1);
        app().setUserobj(u);
        ActivityController<HomeActivity> home = controller(HomeActivity.class, new Intent());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.home_location_disttibution), shadowOf(ask).getMessage().toString());
        // no fix yet: it says so and keeps locating
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals(str(R.string.homedliuyidian), ShadowToast.getTextOfLatestToast());

        // once the device has a fix in China: the Baidu map to mark the shop
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // 39.9, 116.4 lies in China, which selects the Baidu map.
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf(lm).simulateLocation(fix);
        await(() -> app().getmLatLng() != null);
        press(ask, DialogInterface.BUTTON_POSITIVE);
        shadowOf(app()).clearNextStartedActivities();
        // Pausing and resuming makes home ask again, now with a fix in hand.
        home.pause().resume();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MerchantBaiduMap.class.getName(), awaitNext().getComponent().getClassName());
        // outside China: the Google map
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        shadowOf(lm).simulateLocation(fix);
        // Waits until the new fix (51.5, -0.12) has replaced the old one; 51.5 > 50, so this fails
        // while the old 39.9 is still held.
        await(() -> app().getmLatLng().latitude > 50);
        home.pause().resume();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MerchantGoogleMap.class.getName(), awaitNext().getComponent().getClassName());
    }

    @Test
    public void badgeCountsUnreadChatMessages() {
        loggedIn("alice", "secret12");
        HomeActivity home = open(HomeActivity.class);
        assertEquals(null, badge(home));
        // Inserts a contact row with 3 unread; the broadcast is what makes home recount the unread
        // messages.
        new DbTool(app(), "alice").insert("Users", null, contact("bob", 3));
        app().sendBroadcast(new Intent("com.allaria.member.message.receiver"));
        await(() -> "3".equals(badge(home)));
        // 120 unread is more than 99 on its own, so the badge must show "99+" and not a number.
        new DbTool(app(), "alice").insert("Users", null, contact("carol", 120));
        app().sendBroadcast(new Intent("com.allaria.member.message.receiver"));
        await(() -> "99+".equals(badge(home)));
    }

    /** A chat contact with unread messages, as the chat service keeps it. */
    private static XmppUsers contact(String name, int unread) {
        // Each column is filled in, so the insert puts a complete row into the Users table.
        XmppUsers u = new XmppUsers();
        u.setFriendname(name);
        u.setLastmsgid("m-" + name);
        u.setLogo("");
        u.setEmail(name + "@example.com");
        u.setShopname("");
        u.setMsgcontent("hello");
        u.setMsgextra("");
        u.setExtra3("");
        u.setExtra4("");
        u.setGroupname("friends");
        u.setNewnum(unread);
        return u;
    }

    /**
     * Clicks the dialog button, then idles the main looper so that its handler and any activity
     * start have run before the caller checks them.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The text of the visible badge over the menu, or null. */
    private static String badge(HomeActivity home) {
        // The badge is taken to be the first visible child of the menu that is a TextView but not
        // a Button; Button is excluded because it extends TextView.
        ViewGroup menu = home.pullView;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View v = menu.getChildAt(i);
            if (v instanceof TextView && !(v instanceof Button) && v.getVisibility() == View.VISIBLE) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }
}
