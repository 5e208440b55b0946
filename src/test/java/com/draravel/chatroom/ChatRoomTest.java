/*
 * Drives the chat room end to end under Robolectric. Each test logs one user into chat, registers
 * friends on the test server and gets a device for a friend through phone(...), then opens
 * ChatRoomActivity through openRoom and acts on its views. Results are checked from three sides:
 * the Smack Message the friend's device receives, the rows storedChat returns from the local chat
 * store, and the adapter, dialogs, toasts and started intents on the Android side. Tests wait on
 * appLoggedIn before opening a room, background work is awaited with until, and callbacks posted
 * to the main looper are drained with idle().
 */
package com.draravel.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.login.forward.ForwardrActivity;
import com.allaria.member.home.pubrestaurant.fordetails.ForDetailsActivity;
import com.allaria.member.home.pubrestaurant.integralclaim.IntegralClaimActivity;
import com.allaria.member.home.myprofile.devote.devotedetails.details.DetailsActivity;
import com.allaria.member.imageviewbigreader.ImageBigReaderActivity;
import com.draravel.utils.db.bean.ChatEgdBean;
import com.draravel.openfiretest.NamedBitmap;
import com.allaria.xmpp.ChatTestBase;
import com.allaria.xmpp.ChatTestBase.DeviceMediaStore;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.ShopApi;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest extends ChatTestBase {

    /** The chat room as the contact list opens it, once its friend's card has loaded. */
    private ChatRoomActivity openRoom(String friend) {
        // The friend's user name goes in the friendName extra; setup() runs create, start and
        // resume, so the views and their listeners exist before anything is clicked.
        Intent i = new Intent().putExtra("friendName", friend);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, i).setup().get();
        // The friend's card and the authenticated connection both arrive asynchronously.
        // recordingAndPictureChecks shows that a room whose card never loads stores no message, so
        // callers must not send before this wait ends.
        until(() -> room.frindInfo != null && room.xmppConnection != null && room.xmppConnection.isAuthenticated());
        return room;
    }

    /**
     * A text round trip: typed text plus an emoji face reaches ben as JSON and is stored as sent,
     * then ben's reply appears in the open room and is stored as read.
     */
    @Test
    public void typedMessageReachesTheFriendAndTheReplyTheRoom() throws Exception {
        // The chat user logs in, ben is registered on the server, and the app's log-in must finish
        // before a device for ben is made.
        loggedInChat("roomamy");
        member("roomben");
        until(ChatTestBase::appLoggedIn);
        Device ben = phone("roomben");
        ChatRoomActivity room = openRoom("roomben");

        EditText input = room.findViewById(R.id.et_input);
        input.setText("你好");
        room.findViewById(R.id.btn_emoji).performClick();
        // Page 0 of the emoji pager is a GridView. Clicking its item 1 appends that face's token
        // to the typed text, giving 你好[f001].
        GridView faces = (GridView) room.emojiPageViews.get(0);
        faces.performItemClick(faces.getChildAt(1), 1, 1);
        assertEquals("你好[f001]", input.getText().toString());
        room.findViewById(R.id.btn_send).performClick();

        // ben.next() yields the next message ben's device received. Its body is JSON with the
        // sender in friendname, the text in msgcontent and msgtype 1 for a text.
        Message got = ben.next();
        assertNotNull(got);
        JSONObject body = JSON.parseObject(got.getBody());
        assertEquals("roomamy", body.getString("friendname"));
        assertEquals("你好[f001]", body.getString("msgcontent"));
        assertEquals(1, body.getIntValue("msgtype"));
        // After a successful send the stored row has msgstate 2 and the input box is emptied. The
        // offline test shows state 0 for a failed send.
        JSONObject sent = storedChat("roomamy", "roomben").get(0);
        assertEquals("2", sent.getString("msgstate"));
        assertEquals("", input.getText().toString());

        // The reply must become row 1 of the list. Because the room is open when it arrives, it is
        // stored with isread 1.
        ben.send("roomamy", body("roomben", 1, "收到"));
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        until(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("收到", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", storedChat("roomamy", "roomben").get(1).getString("isread"));
        // A logged push request must carry ben in its to field, alongside the chat message itself.
        assertTrue(logged("push ", "\"to\":\"roomben\""));
    }

    /** Long-press on a message: the menu's copy, forward (to another recent contact) and delete. */
    @Test
    public void longPressCopiesForwardsAndDeletes() throws Exception {
        // cal writes first, so the recent contacts hold cal besides ben. Each wait on storedChat
        // makes sure a message is stored before a later step depends on it.
        loggedInChat("lpamy");
        member("lpben");
        member("lpcal");
        until(ChatTestBase::appLoggedIn);
        Device cal = phone("lpcal");
        cal.send("lpamy", body("lpcal", 1, "在吗"));
        until(() -> storedChat("lpamy", "lpcal").size() == 1);
        Device ben = phone("lpben");
        ben.send("lpamy", body("lpben", 1, "周末见[f002]"));
        until(() -> storedChat("lpamy", "lpben").size() == 1);
        ChatRoomActivity room = openRoom("lpben");
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        // Row 0 is inflated fresh with getView(0, null, list), and the same view is long-pressed
        // for all three menu actions. The menu lists copy at 0, forward at 1 and delete at 2.
        View row = list.getAdapter().getView(0, null, list);

        // copy
        row.findViewById(R.id.tv_message).performLongClick();
        // The long press posts the menu dialog, so the main looper is drained before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("复制", menu.getListView().getAdapter().getItem(0));
        shadowOf(menu).clickOnItem(0);
        ClipboardManager clip = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the raw stored text, emoji token included.
        assertEquals("周末见[f002]", clip.getText().toString());

        // forward: the recent contacts but the current friend, confirm, sent with a receipt request
        row.findViewById(R.id.tv_message).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Choosing forward starts ForwardrActivity. resolveActivity also checks that the intent
        // matches an activity registered with the package manager, which building the activity
        // directly would not prove.
        Intent toForward = shadowOf(room).getNextStartedActivity();
        assertEquals("com.allaria.login.forward.ForwardrActivity", toForward.getComponent().getClassName());
        assertNotNull(room.getPackageManager().resolveActivity(toForward, 0));
        ForwardrActivity forward = Robolectric.buildActivity(ForwardrActivity.class, toForward).setup().get();
        ListView contacts = forward.findViewById(R.id.forward_friend_list);
        // Exactly one contact is offered: of the two recent contacts, ben is left out as the
        // current friend, which leaves cal.
        assertEquals(1, contacts.getAdapter().getCount());
        contacts.performItemClick(null, 0, 0);
        // The confirm dialog comes up asynchronously after the contact is picked. Excluding menu
        // keeps the earlier long-press menu from ending the wait.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() != menu);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("lpcal", shadowOf(confirm).getMessage().toString());
        // In this dialog the negative button is the one that sends. The forwarded message carries
        // a delivery-receipt request, ForwardrActivity finishes, and a copy is stored as cal's
        // second row.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Message got = cal.next();
        assertNotNull(got);
        assertEquals("周末见[f002]", JSON.parseObject(got.getBody()).getString("msgcontent"));
        assertNotNull(got.getExtension("request", "urn:xmpp:receipts"));
        assertTrue(forward.isFinishing());
        assertEquals("周末见[f002]", storedChat("lpamy", "lpcal").get(1).getString("msgcontent"));

        // delete, after confirming
        row.findViewById(R.id.tv_message).performLongClick();
        // Delete asks for confirmation first. After the positive button the adapter is empty, but
        // the row stays in the store with isdel 1.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("1", storedChat("lpamy", "lpben").get(0).getString("isdel"));
    }

    /** Forwarding to a contact whose account the server no longer has: one look-up of him, then a toast. */
    @Test
    public void forwardToAContactTheServerNoLongerKnows() throws Exception {
        loggedInChat("fgamy");
        member("fgben");
        member("fgcal");
        until(ChatTestBase::appLoggedIn);
        phone("fgcal").send("fgamy", body("fgcal", 1, "在吗"));
        until(() -> storedChat("fgamy", "fgcal").size() == 1);
        phone("fgben").send("fgamy", body("fgben", 1, "转给cal"));
        until(() -> storedChat("fgamy", "fgben").size() == 1);
        // cal is removed only after his message is stored. He therefore stays a recent contact
        // while the server's look-up of him finds no account.
        server.state.members.remove("fgcal"); // cal's account is gone from the server
        ChatRoomActivity room = openRoom("fgben");
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_message).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ForwardrActivity forward = Robolectric.buildActivity(ForwardrActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        // Counts server log entries that look up fgcal's user info. before holds the count made
        // before the click, so only look-ups caused by picking him are measured.
        java.util.function.LongSupplier lookups = () -> server.log.stream()
                .filter(l -> l.contains("getuserinfobyusername") && l.contains("username=fgcal")).count();
        long before = lookups.getAsLong();
        ((ListView) forward.findViewById(R.id.forward_friend_list)).performItemClick(null, 0, 0);
        // The wait ends on either a second look-up or the err_no_data toast, so a repeated look-up
        // fails the assertion below. For example, 3 look-ups before the click must become exactly
        // 4.
        until(() -> lookups.getAsLong() > before + 1 || forward.getString(R.string.err_no_data).equals(toast()));
        assertEquals(before + 1, lookups.getAsLong());
        assertEquals(forward.getString(R.string.err_no_data), toast());
    }

    /**
     * Sends one single-pointer event at (10, 300) with down time 0 and the current uptime as event
     * time, then recycles it into MotionEvent's pool. A y of 300 is the baseline that
     * recordingAndPictureChecks moves away from.
     */
    private static void touch(View v, int action) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 300, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Voice messages recorded, uploaded, sent and played back; one received, fetched and played. */
    @Test
    public void voiceMessages() throws Exception {
        loggedInChat("vcamy");
        member("vcben");
        until(ChatTestBase::appLoggedIn);
        Device ben = phone("vcben");
        ChatRoomActivity room = openRoom("vcben");
        // The voice switch swaps the text input for the record button.
        room.findViewById(R.id.voice_switch).performClick();
        View record = room.findViewById(R.id.btn_record);
        assertEquals(View.VISIBLE, record.getVisibility());

        touch(record, MotionEvent.ACTION_DOWN);
        // the microphone writes the recording to the button's path
        java.lang.reflect.Field f = record.getClass().getDeclaredField("savePath");
        // savePath is private to the button, so it is read by reflection. The test writes
        // AMR-headed bytes at exactly that path so the upload finds a file there.
        f.setAccessible(true);
        String path = (String) f.get(record);
        Files.write(new File(path).toPath(), "#!AMR\n voice".getBytes(StandardCharsets.UTF_8));
        // The button is held 2.2 s before release, which the sent message reports as soundtime 2
        // in whole seconds.
        Thread.sleep(2200);
        touch(record, MotionEvent.ACTION_UP);

        Message got = ben.next();
        assertNotNull(got);
        JSONObject body = JSON.parseObject(got.getBody());
        // msgtype 3 marks voice, and msgcontent is the uploaded file's URL. The stored row keeps
        // both the local recording path in localcontent and that URL.
        assertEquals(3, body.getIntValue("msgtype"));
        assertEquals(2, body.getIntValue("soundtime"));
        String url = body.getString("msgcontent");
        assertTrue(url, url.endsWith(".amr"));
        JSONObject sent = storedChat("vcamy", "vcben").get(0);
        assertEquals(path, sent.getString("localcontent"));
        assertEquals(url, sent.getString("msgcontent"));

        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        until(() -> list.getAdapter().getCount() == 1);
        // the sent-message tone plays out first
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Tapping the voice bubble of row 0 starts playback through the room's mediaPlayer, which
        // the assertion reads directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.mediaPlayer.isPlaying());

        // ben answers with a voice message: fetched into the voice folder, then played from there
        ben.send("vcamy", body("vcben", 3, url).fluentPut("soundtime", 2).toJSONString());
        // Row 1's view is built before waiting, because the test expects showing the row to lead
        // to the fetch that fills localcontent.
        until(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list);
        until(() -> storedChat("vcamy", "vcben").get(1).getString("localcontent") != null);
        String local = storedChat("vcamy", "vcben").get(1).getString("localcontent");
        // The fetched copy must lie under AppConfig.VOICE_PATH and exist on disk before it is
        // played.
        assertTrue(local, local.startsWith(AppConfig.VOICE_PATH) && new File(local).exists());
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.mediaPlayer.isPlaying());
    }

    /** A received voice message whose file is gone, the first in the room: its fetch fails and the room stays. */
    @Test
    public void voiceMessageThatCannotBeFetched() throws Exception {
        loggedInChat("vgamy");
        member("vgben");
        until(ChatTestBase::appLoggedIn);
        // The voice message points at gone.amr on the test server, which is the fetch this test
        // expects to fail.
        phone("vgben").send("vgamy", body("vgben", 3, server.url() + "/files/gone.amr").fluentPut("soundtime", 2));
        until(() -> storedChat("vgamy", "vgben").size() == 1);
        ChatRoomActivity room = openRoom("vgben");
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        until(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list);
        // The wait ends once no live thread has a DownLoadFileUtil frame on its stack, that is,
        // once the fetch thread has ended either way. The idle then runs anything it posted back,
        // and localcontent must still be null.
        until(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> java.util.Arrays.stream(s)
                .anyMatch(f -> f.getClassName().startsWith("com.draravel.utils.base.DownLoadFileUtil"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(storedChat("vgamy", "vgben").get(0).getString("localcontent"));
    }

    /** A photo taken with the camera: uploaded, sent, shown; a tap opens it full size. */
    @Test
    public void cameraPictureIsSentAndOpensFullSize() throws Exception {
        loggedInChat("pcamy");
        member("pcben");
        until(ChatTestBase::appLoggedIn);
        Device ben = phone("pcben");
        ChatRoomActivity room = openRoom("pcben");
        // Storage is reported as mounted so the camera item is allowed. With MEDIA_REMOVED the
        // same item only shows a toast, as the last test checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        room.findViewById(R.id.btn_plus).performClick();
        GridView menu = room.findViewById(R.id.menu_plus_grid);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Item 0 of the plus menu is identified by its NamedBitmap name before it is clicked.
        assertEquals("拍照", ((NamedBitmap) menu.getAdapter().getItem(0)).getName());
        menu.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes the photo where it was asked to (the file Android scanned)
        Files.write(new File(DeviceMediaStore.scanned.get(0)).toPath(), new byte[2048]);
        // The result carries no data intent, so the room has to take the photo from the file it
        // asked the camera to write.
        shadowOf(room).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Message got = ben.next();
        assertNotNull(got);
        JSONObject body = JSON.parseObject(got.getBody());
        // msgtype 2 marks a picture, uploaded under /files/image/ on the server.
        assertEquals(2, body.getIntValue("msgtype"));
        String url = body.getString("msgcontent");
        assertTrue(url, url.contains("/files/image/"));
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        // The wait needs both the row and msgstate 2, so the long press below acts on a picture
        // that has finished sending.
        until(() -> list.getAdapter().getCount() == 1 && storedChat("pcamy", "pcben").get(0).getString("msgstate").equals("2"));
        // a long press offers what its items do: the second forwards the picture
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_picture).performLongClick();
        // As with texts, index 1 of the picture's long-press menu forwards, and choosing it starts
        // ForwardrActivity.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("转发", actions.getListView().getAdapter().getItem(1));
        shadowOf(actions).clickOnItem(1);
        assertEquals(ForwardrActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A plain tap opens ImageBigReaderActivity with the uploaded URL as imageUri. The viewer's
        // first content child is an ImageView, and a BitmapDrawable there shows the image was
        // loaded.
        Intent big = shadowOf(room).getNextStartedActivity();
        assertEquals(ImageBigReaderActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(url, big.getStringExtra("imageUri"));
        ImageBigReaderActivity viewer = Robolectric.buildActivity(ImageBigReaderActivity.class, big).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        until(() -> shown.getDrawable() instanceof BitmapDrawable);
    }

    /** With a shop: points claimed through IntegralClaimActivity go out as a transfer message; a gallery picture. */
    @Test
    public void pointsAndGalleryPictureToAShop() throws Exception {
        loggedInChat("ptamy");
        member("ptshop");
        // Opening a shop for ptshop makes this friend a shop, which is what gives the room its
        // points item.
        ShopApi.of(server).openShop("ptshop", "Tea House", 5, 31.2350, 121.4737);
        // log-in loaded the exchange rates
        app().setRates(new String[] {"10", "9.5"});
        // The rates must be set before the room opens, matching what log-in would have loaded.
        until(ChatTestBase::appLoggedIn);
        Device seller = phone("ptshop");
        ChatRoomActivity room = openRoom("ptshop");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        room.findViewById(R.id.btn_plus).performClick();
        GridView menu = room.findViewById(R.id.menu_plus_grid);
        // With a shop the plus menu has three items: camera at 0, gallery at 1 and points at 2.
        assertEquals(3, menu.getAdapter().getCount());

        // 送积分
        menu.performItemClick(null, 2, 2);
        // Request code 20 is what ties the claim's result back to the points transfer.
        ShadowActivity.IntentForResult toClaim = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(20, toClaim.requestCode);
        IntegralClaimActivity claim = Robolectric.buildActivity(IntegralClaimActivity.class, toClaim.intent).setup().get();
        // The claim screen shows a dialog when it starts; typing waits until it is hidden.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) claim.findViewById(R.id.transfer_egc_input)).setText("100");
        ((EditText) claim.findViewById(R.id.transfer_remark_input)).setText("午餐");
        claim.findViewById(R.id.transfer_confirm_button).performClick();
        // The claim's result code and intent are handed back to the room by hand, since the two
        // activities are built separately.
        shadowOf(room).receiveResult(toClaim.intent, shadowOf(claim).getResultCode(), shadowOf(claim).getResultIntent());
        Message got = seller.next();
        assertNotNull(got);
        JSONObject body = JSON.parseObject(got.getBody());
        // msgtype 4 marks a transfer. Its msgcontent is itself a JSON string whose monetary is the
        // typed 100 and whose give is 1.
        assertEquals(4, body.getIntValue("msgtype"));
        JSONObject transfer = JSON.parseObject(body.getString("msgcontent"));
        assertEquals("100", transfer.getString("monetary"));
        assertEquals("1", transfer.getString("give"));
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        View row = list.getAdapter().getView(0, null, list);
        // The transfer row shows the amount in dateTextView and the remark in nameTextView.
        assertEquals("100", ((TextView) row.findViewById(R.id.dateTextView)).getText().toString());
        assertEquals("午餐", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
        // a tap on the transfer opens its details
        row.findViewById(R.id.bubbleLayout).performClick();
        // Tapping the bubble opens ForDetailsActivity with the transfer as a ChatEgdBean under key
        // and the friend's FriendBaseInfo under key2.
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(room).getNextStartedActivity();
        assertEquals(ForDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("100", ((ChatEgdBean) details.getSerializableExtra("key")).getMonetary());
        assertEquals("ptshop", ((FriendBaseInfo) details.getSerializableExtra("key2")).getUsername());

        // 相册: a picture file is refused, the other is sent
        File notes = new File(AppConfig.imageDir, "notes.txt");
        // The image directory may not exist yet, so it is created before the two files are
        // written: a 16-byte notes.txt and a 2048-byte photo.jpg.
        notes.getParentFile().mkdirs();
        Files.write(notes.toPath(), new byte[16]);
        File photo = new File(AppConfig.imageDir, "photo.jpg");
        Files.write(photo.toPath(), new byte[2048]);
        // The gallery item is clicked once per file, notes first. The text file must be refused
        // with a toast, and the message that reaches the seller must be a picture.
        for (File picked : new File[] {notes, photo}) {
            menu.performItemClick(null, 1, 1);
            ShadowActivity.IntentForResult gallery = shadowOf(room).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
            shadowOf(room).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        }
        assertEquals("图片路径无效", ShadowToast.getTextOfLatestToast());
        got = seller.next();
        assertNotNull(got);
        assertEquals(2, JSON.parseObject(got.getBody()).getIntValue("msgtype"));
    }

    /** Taps: a text opens zoomed, the friend's avatar his details; an empty message is refused. */
    @Test
    public void tapsAndTheEmptyMessage() throws Exception {
        loggedInChat("tpamy");
        member("tpben");
        until(ChatTestBase::appLoggedIn);
        phone("tpben").send("tpamy", body("tpben", 1, "你好[f003]"));
        until(() -> storedChat("tpamy", "tpben").size() == 1);
        ChatRoomActivity room = openRoom("tpben");
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        View row = list.getAdapter().getView(0, null, list);

        // Tapping a text opens TextZoomActivity, which shows the stored text unchanged, emoji
        // token included.
        row.findViewById(R.id.tv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent zoom = shadowOf(room).getNextStartedActivity();
        TextZoomActivity zoomed = Robolectric.buildActivity(TextZoomActivity.class, zoom).setup().get();
        assertEquals("你好[f003]", ((TextView) zoomed.findViewById(R.id.text_zoom_content)).getText().toString());

        // Tapping the friend's avatar opens DetailsActivity with his user name and the UserId the
        // server holds for him. The default of 0 would expose a missing extra.
        row.findViewById(R.id.iv_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(room).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("tpben", details.getStringExtra("username"));
        assertEquals(server.state.members.get("tpben").getIntValue("UserId"), details.getIntExtra("UserId", 0));

        // Sending with an empty input only shows a toast, and the store keeps its single received
        // row.
        room.findViewById(R.id.btn_send).performClick();
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, storedChat("tpamy", "tpben").size());
    }

    /** A long history opens with its newest page; each pull down adds older ones, the last partial page too. */
    @Test
    public void olderMessagesComeAPageAtATime() throws Exception {
        loggedInChat("pgamy");
        member("pgben");
        until(ChatTestBase::appLoggedIn);
        Device ben = phone("pgben");
        // 45 messages from ben fill more than one page of history.
        for (int i = 0; i < 45; i++) {
            ben.send("pgamy", body("pgben", 1, "第" + i + "条"));
        }
        until(() -> storedChat("pgamy", "pgben").size() == 45);
        ChatRoomActivity room = openRoom("pgben");
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        // The room opens showing 30 rows, the newest page.
        until(() -> list.getAdapter().getCount() == 30);

        // The list is scrolled to its top so that a downward drag counts as a pull for older
        // messages.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = room.findViewById(R.id.root_pull_down_refresh);
        long t = SystemClock.uptimeMillis();
        // The drag goes down at y 200, moves to 220 and then to 500 (300 px in all), and lifts at
        // 500, with events 50 ms apart.
        int[] ys = {200, 220, 500, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
        // One pull brings the remaining 15 older messages, a partial page, which makes 30 + 15 =
        // 45 rows.
        until(() -> list.getAdapter().getCount() == 45);
    }

    /** Offline a message fails (state 0, retry icon); back online the room reconnects and resends it. */
    @Test
    public void offlineMessageIsResent() throws Exception {
        loggedInChat("rsamy");
        member("rsben");
        until(ChatTestBase::appLoggedIn);
        Device ben = phone("rsben");
        ChatRoomActivity room = openRoom("rsben");

        // Going offline is announced through a connectivity broadcast, which the room answers by
        // showing network_tip.
        setOnline(false);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.network_tip).getVisibility());
        ((EditText) room.findViewById(R.id.et_input)).setText("离线时写的");
        // The send fails with a toast. The row is still stored, with msgstate 0, and its
        // iv_sending icon is visible so it can be retried.
        room.findViewById(R.id.btn_send).performClick();
        assertEquals("网络未连接或聊天服务器未登录，发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", storedChat("rsamy", "rsben").get(0).getString("msgstate"));
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        View failed = list.getAdapter().getView(0, null, list).findViewById(R.id.iv_sending);
        assertEquals(View.VISIBLE, failed.getVisibility());

        setOnline(true);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Back online, the room must hide the tip and log in again on its own before the retry is
        // tapped.
        until(() -> room.findViewById(R.id.network_tip).getVisibility() == View.GONE
                && room.xmppConnection != null && room.xmppConnection.isAuthenticated());
        // The failed row's view from before is reused; its retry icon asks for confirmation first.
        failed.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog resend = (AlertDialog) ShadowDialog.getLatestDialog();
        resend.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Message got = ben.next();
        assertNotNull(got);
        assertEquals("离线时写的", JSON.parseObject(got.getBody()).getString("msgcontent"));
        // The store still holds one row: the resend updates the failed row to state 2 instead of
        // adding a new one.
        assertEquals(1, storedChat("rsamy", "rsben").size());
        assertEquals("2", storedChat("rsamy", "rsben").get(0).getString("msgstate"));
    }

    /** Sliding up cancels a recording, a short one is dropped; no SD card, no camera; no such friend, nothing sent. */
    @Test
    public void recordingAndPictureChecks() throws Exception {
        loggedInChat("rcamy");
        member("rcben");
        until(ChatTestBase::appLoggedIn);
        ChatRoomActivity room = openRoom("rcben");
        room.findViewById(R.id.voice_switch).performClick();
        View record = room.findViewById(R.id.btn_record);

        // Pressing the record button shows a dialog for the duration of the recording.
        touch(record, MotionEvent.ACTION_DOWN);
        Dialog volume = ShadowDialog.getLatestDialog();
        assertTrue(volume.isShowing());
        // Moving to y 200 is 100 px above the press at 300. Releasing there after 2.2 s cancels
        // the recording: the dialog closes and nothing is stored.
        MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 200, 0);
        record.dispatchTouchEvent(up);
        Thread.sleep(2200);
        MotionEvent release = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 200, 0);
        record.dispatchTouchEvent(release);
        assertTrue(!volume.isShowing());
        // A press followed at once by a release gives the too-short toast, and neither recording
        // is stored.
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, storedChat("rcamy", "rcben").size());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        room.findViewById(R.id.btn_plus).performClick();
        ((GridView) room.findViewById(R.id.menu_plus_grid)).performItemClick(null, 0, 0);
        // With storage removed, the camera item shows the toast and starts nothing.
        assertEquals("SD卡未挂载，无法拍照", ShadowToast.getTextOfLatestToast());

        // a room with someone who is no member: his card never comes, so a message is not sent
        ChatRoomActivity nobody = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent().putExtra("friendName", "rcnobody")).setup().get();
        // The room is built directly because openRoom would wait for a card that never comes. The
        // look-up must be logged and its reply handled before the send, which then stores nothing
        // for this name.
        until(() -> logged("getuserinfobyusername", "rcnobody"));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) nobody.findViewById(R.id.et_input)).setText("有人吗");
        nobody.findViewById(R.id.btn_send).performClick();
        assertEquals(0, storedChat("rcamy", "rcnobody").size());
    }
}
