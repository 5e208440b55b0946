/*
 * Robolectric tests that drive the More area of the member app through its screens and check what
 * they leave behind: started activities and services, preferences, toasts, dialogs and the member
 * records held by the test server. Most tests log a member in, seed the server through more(),
 * open an activity, click views by id and then assert. Results that arrive after a server round
 * trip are polled for with await, awaitToast or awaitNext, while checks on synchronous work read
 * the Robolectric shadows at once. The last test needs no log-in and only covers the no-network
 * screen and the custom message dialog.
 */
package com.allaria.member.home.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.StartTestBase;
import com.allaria.member.WelcomeActivity;
import com.allaria.member.customdialog.CustomDialogActivity;
import com.allaria.member.home.more.about.AboutActivity;
import com.allaria.member.home.more.browser.BrowserActivity;
import com.allaria.member.home.more.historyversion.HistoryVersionActivity;
import com.allaria.member.home.more.notice.NoticeActivity;
import com.allaria.member.home.more.pwt.PWTActivity;
import com.allaria.member.home.more.resetkey.ReSetKeyActivity;
import com.allaria.member.home.more.rewardinvite.InviteActivity;
import com.allaria.member.home.more.systemset.SystemSetActivity;
import com.allaria.member.login.LoginActivity;
import com.allaria.member.more.feedback.FeedbackActivity;
import com.allaria.member.replacementmobile.ReplacementMobileActivity;
import com.allaria.xmpp.services.ChatListenService;
import com.draravel.nonetwork.NoNetWorkActivity;
import com.draravel.utils.updateservice.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** More: its menu, log out, About, version history, notices, settings, feedback, invite, browser. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest extends StartTestBase {

    /**
     * A newer release is published before the screen opens, so the version mark must turn into the
     * refresh drawable; the test polls for it instead of asserting at once. Then every row of the
     * menu table is clicked in turn, and the activity it starts must match that row's class and
     * its "key" string extra.
     */
    @Test
    public void menuOpensEachEntryAndShowsTheNewVersionMark() {
        loggedIn("alice", "secret12");
        more().release(2029, "V2.2.9", "新功能", 0, new byte[] {1});
        MoreActivity more = open(MoreActivity.class);
        ImageView mark = more.findViewById(R.id.more_version_icon);
        await(() -> mark.getDrawable() != null
                && shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.version_refresh);
        // Each row holds a view id, the activity class that click must start and the expected
        // "key" extra; the two browser rows carry the page URL the menu passes, the others expect
        // no extra (null).
        Object[][] menu = {
            {R.id.more_btn_invite, InviteActivity.class, null},
            {R.id.more_btn_company, BrowserActivity.class, "http://www.company-site.example/app_web/gsjs_en.html"},
            {R.id.more_btn_notice, NoticeActivity.class, null},
            {R.id.more_btn_usage_guide, BrowserActivity.class, "http://www.company-site.example/app_web/czzn_en.html"},
            {R.id.more_btn_systemset, SystemSetActivity.class, null},
            {R.id.more_btn_reset_key, ReSetKeyActivity.class, null},
            {R.id.more_btn_about, AboutActivity.class, null},
            {R.id.more_btn_pwt, PWTActivity.class, null},
            {R.id.more_btn_feedback, FeedbackActivity.class, null},
            {R.id.more_btn_replacementmobile, ReplacementMobileActivity.class, null},
        };
        // Intents queued while the screen was set up are dropped, so the first
        // getNextStartedActivity in the loop returns the first click's intent and not an earlier
        // one.
        shadowOf(app()).clearNextStartedActivities();
        for (Object[] m : menu) {
            click(more, (Integer) m[0]);
            // getNextStartedActivity pops the oldest queued intent, so rows stay lined up with
            // clicks only while each click starts exactly one activity.
            Intent next = shadowOf(app()).getNextStartedActivity();
            assertEquals(((Class<?>) m[1]).getName(), next.getComponent().getClassName());
            assertEquals(m[2], next.getStringExtra("key"));
        }
        // The back button in the top bar must finish the More screen.
        click(more, R.id.top_bar_btn_left_back_button);
        assertTrue(more.isFinishing());
    }

    /**
     * Auto log-in, saved credentials and the server's online flag are set first, so each can be
     * seen reset after the log-out. The menu dialog has two buttons: menu_btn_cancel2 only hides
     * it, while menu_btn_cancel carries out the log-out.
     */
    @Test
    public void logOutClearsTheLogInAndSignsOut() {
        loggedIn("alice", "secret12");
        prefs().edit().putBoolean("loginauto", true).putString("username", "alice").putString("keyword", "secret12").commit();
        server.state.members.get("alice").put("online", true);
        MoreActivity more = open(MoreActivity.class);
        click(more, R.id.more_menu);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // cancel keeps everything
        menu.findViewById(R.id.menu_btn_cancel2).performClick();
        assertFalse(menu.isShowing());
        // The menu is opened again and the same Dialog reference is used, which relies on the
        // activity reusing one dialog object for its menu.
        click(more, R.id.more_menu);
        menu.findViewById(R.id.menu_btn_cancel).performClick();
        // Runs the work posted to the main looper by the click before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertTrue(more.isFinishing());
        // The default values are the opposite of the expected ones (true for a flag that must be
        // false, "-" for a string that must be empty), so a key that was never written fails the
        // check.
        assertFalse(prefs().getBoolean("loginauto", true));
        assertEquals("", prefs().getString("keyword", "-"));
        assertFalse(prefs().contains("UserName"));
        // Logging out must stop the chat listener service.
        assertEquals(ChatListenService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // The server's online flag for the member only drops after the sign-out request arrives,
        // so the test polls for it.
        await(() -> !server.state.members.get("alice").getBooleanValue("online"));
    }

    /**
     * With no newer release, the check ends in the "no new version" toast. After a release is
     * published, it offers the update with the release notes, and accepting starts UpdateService
     * with the download URL. The last part leaves the screen while the check is still running.
     */
    @Test
    public void aboutChecksForAnUpdateAndStartsTheDownload() {
        loggedIn("alice", "secret12");
        AboutActivity about = open(AboutActivity.class);
        assertEquals("V2.2.8", text(about, R.id.versionTextview));
        click(about, R.id.check_update_button);
        awaitToast(str(R.string.get_un_new_verison));

        // The release notes hold two parts separated by ';'.
        more().release(2029, "V2.2.9", "新功能;修复", 0, new byte[] {1, 2});
        click(about, R.id.check_update_button);
        AlertDialog offer = awaitDialog(str(R.string.get_new_verison));
        // Each ';'-separated part becomes one line of the offer: "新功能;修复" is shown as "新功能\n修复".
        assertEquals("新功能\n修复", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(app()).getNextStartedService();
        // Other services may have started before UpdateService, so the loop drains the queue until
        // it finds it; if it never started, getNextStartedService runs out and the loop fails with
        // a NullPointerException.
        while (!UpdateService.class.getName().equals(update.getComponent().getClassName())) {
            update = shadowOf(app()).getNextStartedService();
        }
        // The download URL is the server base plus /download/member- and the version name: V2.2.9
        // gives /download/member-V2.2.9.apk.
        assertEquals(server.url() + "/download/member-V2.2.9.apk", update.getStringExtra("appurl"));

        // the user leaves before the answer: no offer on the closed screen, the last dialog is the check's
        AboutActivity left = open(AboutActivity.class);
        // performClick starts the check and the back button is pressed at once, before the server
        // can answer.
        left.findViewById(R.id.check_update_button).performClick();
        click(left, R.id.left_botton);
        assertTrue(left.isFinishing());
        // The latest dialog at this point is the one shown by the check. After it closes, it must
        // still be the latest alert dialog, so no update offer was built for the finished screen.
        Dialog checking = ShadowDialog.getLatestDialog();
        await(() -> !checking.isShowing());
        assertTrue(checking == ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * One notice is seeded directly and one release adds a second entry, and both screens must
     * list the same two rows, newest first. The second row is the seeded notice; the first row is
     * built from the release as version, full-width colon, notes: "V2.2.8：支持换机".
     */
    @Test
    public void versionHistoryAndNoticesListTheServersAnnouncements() {
        loggedIn("alice", "secret12");
        more().notices.add("V2.2.7：首次发布");
        more().release(2028, "V2.2.8", "支持换机", 0, new byte[] {1});
        // HistoryVersionActivity is opened twice, so a repeat visit must still show exactly two
        // rows and not a duplicated list.
        for (Class<? extends android.app.Activity> screen : new Class[] {HistoryVersionActivity.class, NoticeActivity.class,
                HistoryVersionActivity.class}) {
            android.app.Activity a = open(screen);
            ListView list = a.findViewById(R.id.listView);
            // The adapter is set after the server answers, so the test waits for it to exist and
            // hold exactly two rows.
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertEquals("V2.2.8：支持换机", rowText(list, 0));
            assertEquals("V2.2.7：首次发布", rowText(list, 1));
        }
    }

    /**
     * Builds row views straight from the adapter with no recycled view. A row that is itself a
     * TextView is read directly; otherwise the text comes from its history_version_item_text
     * child, so one helper covers both row layouts.
     */
    private static String rowText(ListView list, int position) {
        android.view.View row = list.getAdapter().getView(position, null, list);
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        return ((TextView) row.findViewById(R.id.history_version_item_text)).getText().toString();
    }

    /**
     * Each switch click flips its setting and writes it to preferences at once. Trace: voice
     * on→off and vibrate on→off, message voice untouched stays on; then message voice on→off and
     * voice off→on. A fresh screen must draw the switches from those saved values: vibrate off,
     * voice on, message voice off.
     */
    @Test
    public void systemSettingsAreKept() {
        loggedIn("alice", "secret12");
        SystemSetActivity set = open(SystemSetActivity.class);
        click(set, R.id.voice_button);
        click(set, R.id.vibrate_button);
        // Defaults opposite to the expected value make an unwritten key fail the check.
        assertFalse(prefs().getBoolean("voiceState", true));
        assertFalse(prefs().getBoolean("vibrateState", true));
        assertTrue(prefs().getBoolean("messagevoiceState", true));
        click(set, R.id.message_voice_button);
        click(set, R.id.voice_button);
        assertTrue(prefs().getBoolean("voiceState", false));
        assertFalse(prefs().getBoolean("messagevoiceState", true));
        // the next visit shows what was kept
        SystemSetActivity again = open(SystemSetActivity.class);
        assertEquals(R.drawable.setting_switch_off, switchImage(again, R.id.vibrate_button));
        assertEquals(R.drawable.setting_switch_on, switchImage(again, R.id.voice_button));
        assertEquals(R.drawable.setting_switch_off, switchImage(again, R.id.message_voice_button));
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom, so index 2 is the switch image at the
     * right edge; its source resource id tells on from off.
     */
    private static int switchImage(android.app.Activity a, int id) {
        return shadowOf(((Button) a.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /**
     * The email field is filled in from the logged-in member. Submitting with no text only shows
     * the input_feedback toast and sends nothing; with text, the screen closes after the server
     * answers, and the server stores both the text and that email.
     */
    @Test
    public void feedbackIsSentWithTheMembersAddress() {
        loggedIn("alice", "secret12");
        FeedbackActivity f = open(FeedbackActivity.class);
        assertEquals("alice@example.com", text(f, R.id.input_email_et));
        click(f, R.id.submit_feedback_btn);
        assertEquals(str(R.string.input_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(more().feedback.isEmpty());
        type(f, R.id.feedback_et, "转账页面希望显示手续费");
        click(f, R.id.submit_feedback_btn);
        await(f::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertEquals("转账页面希望显示手续费", more().feedback.get(0).getString("text"));
        assertEquals("alice@example.com", more().feedback.get(0).getString("email"));
    }

    /**
     * Opening the screen fetches the share picture from the server, which the test waits to see in
     * the request log. Sharing wraps an ACTION_SEND intent in a chooser; its text is two string
     * resources around the user name, followed by the download link.
     */
    @Test
    public void inviteLoadsTheSharePictureAndSharesTheText() {
        loggedIn("alice", "secret12");
        InviteActivity invite = open(InviteActivity.class);
        await(() -> server.log.stream().anyMatch(l -> l.startsWith("GET /share/invite.png")));
        click(invite, R.id.share_button);
        Intent chooser = awaitNext();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(str(R.string.invite_share_content_middle1) + "alice" + str(R.string.invite_share_content_middle2)
                + "http://download.example", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * more().page registers content on the server and returns its URL; the browser loads whatever
     * URL arrives in the "key" extra. Next come navigation through the WebView buttons, then three
     * download outcomes: saved, unwritable, and no SD card.
     */
    @Test
    public void browserLoadsThePageNavigatesAndSavesADownload() throws Exception {
        String page = more().page("app_web/gsjs.html", "text/html", "<h1>公司介绍</h1>".getBytes("UTF-8"));
        byte[] pdf = "%PDF-1.4 guide".getBytes("UTF-8");
        String file = more().page("files/guide.pdf", "application/pdf", pdf);
        BrowserActivity b = open(BrowserActivity.class, new Intent().putExtra("key", page));
        WebView web = b.findViewById(R.id.mycctv_webView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // after following a link on the page: back, forward, reload
        String next = more().page("app_web/czzn.html", "text/html", "<h1>使用指南</h1>".getBytes("UTF-8"));
        // Two history entries give the WebView pages to move between; the shadow's counters then
        // show that each button called its WebView method exactly once.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(next);
        click(b, R.id.go_back_button);
        click(b, R.id.go_forward_button);
        click(b, R.id.reload_button);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // a download: asked first, then saved on the SD card and opened
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Calls the download listener the activity registered, as the WebView would. The confirm
        // message is a string resource followed by the last path segment of the URL:
        // files/guide.pdf gives guide.pdf.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", pdf.length);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.text_0099) + "guide.pdf", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cleared after the confirm click, so awaitNext only sees activities started once the
        // download finishes; this relies on the save running after the click returns.
        shadowOf(app()).clearNextStartedActivities();
        Intent open = awaitNext();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The VIEW intent points at the saved file, whose bytes must equal the bytes the server
        // served.
        File saved = new File(open.getData().getPath());
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        assertEquals(str(R.string.text_009d), ShadowToast.getTextOfLatestToast());
        // a file that can't be written (a folder has its name) is reported as failed
        String notes = more().page("files/notes.pdf", "application/pdf", pdf);
        // A directory with the target file's name makes the write fail, which must end in the
        // text_009c failure toast.
        new File(Environment.getExternalStorageDirectory(), "notes.pdf").mkdirs();
        shadowOf(web).getDownloadListener().onDownloadStart(notes, "", "", "application/pdf", pdf.length);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> str(R.string.text_009c).equals(ShadowToast.getTextOfLatestToast()));

        // without an SD card it says so
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With the card removed no dialog is shown; the NoSDCard toast appears straight from the
        // listener.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", pdf.length);
        assertEquals(str(R.string.NoSDCard), ShadowToast.getTextOfLatestToast());
        click(b, R.id.left_botton);
        assertTrue(b.isFinishing());
    }

    /**
     * The no-network screen shows its message and closes on retry. The custom dialog shows its
     * title and content extras. Terminate only closes it, while confirm with the app in the
     * background also starts WelcomeActivity.
     */
    @Test
    public void noNetworkScreenAndCustomDialog() {
        NoNetWorkActivity none = open(NoNetWorkActivity.class);
        assertEquals(str(R.string.no_network), text(none, R.id.content_TextView));
        click(none, R.id.retry_Button);
        assertTrue(none.isFinishing());

        Intent message = new Intent().putExtra("title", "提示").putExtra("content", "您有一条新消息");
        CustomDialogActivity d = open(CustomDialogActivity.class, message);
        assertEquals("提示", text(d, R.id.tv_custom_dialog_title));
        assertEquals("您有一条新消息", text(d, R.id.tv_custom_dialog_content));
        click(d, R.id.btn_terminate_custom_dialog);
        assertTrue(d.isFinishing());
        // confirm while the app is in the background brings it to the front
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow ActivityManager now reports only this app's process, at cached importance, so
        // the app counts as not in the foreground when the second dialog is confirmed.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.processName = app().getPackageName();
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(p));
        CustomDialogActivity d2 = open(CustomDialogActivity.class, message);
        shadowOf(app()).clearNextStartedActivities();
        click(d2, R.id.btn_custom_dialog_confirm);
        assertEquals(WelcomeActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertTrue(d2.isFinishing());
    }
}
