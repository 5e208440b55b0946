/*
 * Exercises the buyer's side of a trade: his order list, the order detail screen and what its
 * buttons do in each state, the contact form, and the payment form with its proof photos. Orders
 * are prepared through server calls (buyOrder, chooseTrans, the note call, paidOrder). Each test
 * then works the screens and checks the order's O_Status: 2 when the buyer accepts the note, 3
 * once paid, 5 when revoked and 7 after a claim. A content provider registered under the media
 * store authority lets the camera path run. The photo helper acts as the camera app by writing a
 * JPEG where the screen asked for it.
 */
package com.allaria.member.home.guaranteetransaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.contactway.ContactWayActivity;
import com.allaria.member.home.guaranteetransaction.paythebill.Paythe_billActivity;
import com.allaria.member.home.guaranteetransaction.tradebuy.TradeBuy1Activity;
import com.allaria.member.home.guaranteetransaction.tradebuy.TradeBuyUpInfoActivity;
import com.allaria.member.imageviewer.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The buyer's orders: the list, an order's detail and its actions, the payment with proof images. */
@RunWith(RobolectricTestRunner.class)
public class BuyerTest extends TradingTestBase {

    /**
     * Opens the detail screen for an order id passed as an int extra. It waits until the order
     * number is shown, which marks that the detail has loaded.
     */
    private TradeBuy1Activity detail(int id) {
        Intent intent = new Intent(app(), TradeBuy1Activity.class).putExtra("info_detalstate", id);
        TradeBuy1Activity a = Robolectric.buildActivity(TradeBuy1Activity.class, intent).setup().get();
        waitFor(() -> !text(a, R.id.txt_order_num).isEmpty());
        return a;
    }

    /** An order of bob's taken by alice, who left her note. */
    private int noted() {
        // bob and alice must be set up beforehand. The order is 625 yuan, 100 EGD at 6.25. alice
        // takes it before writing, because a note is refused on an order she has not taken.
        int id = buyOrder(id("bob"), "625");
        call("TradingFloor/chooseTrans.ashx", "userid", id("alice"), "orderid", "" + id);
        call("TradingFloor/InsertSellUserRemark.ashx", "userid", id("alice"), "orderid", "" + id, "Remark", "工行转账");
        return id;
    }

    @Test
    public void buyerOpensAnOrderFromTheListAndAcceptsTheSellersNote() {
        me("bob", "0");
        other("alice", "100");
        // A second, older order of bob's, so the list holds two rows and the noted one has to be
        // picked by its position.
        buyOrder(id("bob"), "1250");
        int id = noted();
        Paythe_billActivity bills = Robolectric.setupActivity(Paythe_billActivity.class);
        ListView list = bills.findViewById(R.id.order_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Called so the first row is built before getChildAt(0) hands it to performItemClick.
        row(list, 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(bills).getNextStartedActivity();
        // The newest order is on top, so position 0 is the noted order, and its id is passed as an
        // int extra.
        assertEquals(id, open.getIntExtra("info_detalstate", -1));

        TradeBuy1Activity a = detail(id);
        assertEquals(a.getString(R.string.order_waitbuy), text(a, R.id.txt_orderstatus));
        assertEquals("625", text(a, R.id.txt_b_money));
        assertEquals("工行转账", text(a, R.id.txt_releaseremark));
        assertEquals("alice@example.com", text(a, R.id.txt_s_id));
        // Accepting the note closes the screen and moves the order from 1 to 2.
        click(a, R.id.btn_remark);
        waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(2, order(id).getIntValue("O_Status"));
    }

    @Test
    public void buyerRevokesAnOpenOrderButNotAPaidOne() {
        me("bob", "0");
        other("alice", "100");
        int open = buyOrder(id("bob"), "625");
        TradeBuy1Activity a = detail(open);
        // The claim button is hidden while the order is unpaid.
        assertEquals(View.GONE, a.findViewById(R.id.btn_rights).getVisibility());
        // Revoking needs the dialog's confirmation and then the second password, in that order.
        click(a, R.id.btn_cancel);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        secondPassword(SECOND_PWD);
        waitFor(a::isFinishing);
        assertEquals("撤销成功", toast());
        assertEquals(5, order(open).getIntValue("O_Status"));

        // paidOrder gives an order at status 3. The same confirm-and-password steps must end in a
        // refusal toast with the status unchanged.
        int paid = paidOrder(id("bob"), id("alice"));
        TradeBuy1Activity b = detail(paid);
        click(b, R.id.btn_cancel);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        secondPassword(SECOND_PWD);
        waitFor(() -> "该订单不能撤销".equals(toast()));
        assertEquals(3, order(paid).getIntValue("O_Status"));
    }

    @Test
    public void buyerOfAPaidOrderSeesTheProofContactsTheSellerAndClaims() {
        me("bob", "0");
        other("alice", "100");
        int paid = paidOrder(id("bob"), id("alice"));
        TradeBuy1Activity a = detail(paid);
        // The payer's card is shown from the stored payment details.
        assertEquals("6222000011112222", text(a, R.id.txt_payerCard));
        GridView proof = a.findViewById(R.id.member_grid);
        // Two proof images. Clicking the second opens the pager with every proof URL, not only the
        // clicked one.
        assertEquals(2, proof.getAdapter().getCount());
        proof.performItemClick(null, 1, 1);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        assertArrayEquals(new String[] {server.url() + "/a.jpg", server.url() + "/b.jpg"},
                preview.getStringArrayExtra("images"));

        // The contact button starts ContactWayActivity, and its intent is replayed here to build
        // that screen.
        click(a, R.id.tradebuy_dialog_contactbtn);
        Intent contact = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactWayActivity.class.getName(), contact.getComponent().getClassName());
        ContactWayActivity c = Robolectric.buildActivity(ContactWayActivity.class, contact).setup().get();
        type(c, R.id.contactway_remark, "已按时付款，请尽快放款");
        // A remark alone is refused, because the phone number is required. Only after it is typed
        // does submit save it as BuyTell.
        click(c, R.id.contactway_btn_submit);
        assertEquals(c.getString(R.string.contactway_no_phone), toast());
        type(c, R.id.contactway_phone, "13800138000");
        click(c, R.id.contactway_btn_submit);
        waitFor(c::isFinishing);
        assertEquals(c.getString(R.string.do_succeed), toast());
        assertEquals("13800138000", order(paid).getString("BuyTell"));

        // On a paid order the claim button shows. A claim also asks for the second password and
        // moves the order to 7.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_rights).getVisibility());
        click(a, R.id.btn_rights);
        secondPassword(SECOND_PWD);
        waitFor(a::isFinishing);
        assertEquals("维权提交成功", toast());
        assertEquals(7, order(paid).getIntValue("O_Status"));
    }

    /**
     * The device's media scanner, which Android asks to register a file the camera is to write
     * (apps built for before Android 11): it keeps the file's address.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Ignores the method name and extras and treats arg as a file path, answering with that
         * file's Uri under Intent.EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded. The other overrides only return null or
            // 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /** Takes a photo as the camera app would and hands it back to the screen. */
    private void photo(TradeBuyUpInfoActivity up, int uploads) throws Exception {
        GridView grid = up.findViewById(R.id.tradebuy_notify_gridview);
        // The last grid item is the add tile, so the grid always has one item more than the photos
        // taken.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0); // the "add" item
        // Picks the camera in the source dialog. The screen then starts the capture intent, naming
        // the file it wants written in EXTRA_OUTPUT.
        ShadowDialog.getLatestDialog().findViewById(R.id.expo_upload_btn_from_camera).performClick();
        Intent camera = shadowOf(up).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Writes a small real JPEG (64 × 48, quality 90) to that path, as the camera app would.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent, so the screen has to read the photo from the file it
        // named itself.
        shadowOf(up).receiveResult(camera, Activity.RESULT_OK, null);
        // Waits for both the upload, counted by the server's proof images, and the grid refresh:
        // the uploaded photos plus the add tile.
        waitFor(() -> trading().proofImages.size() == uploads && grid.getAdapter().getCount() == uploads + 1);
    }

    @Test
    public void buyerPaysWithDetailsAndProofPhotos() throws Exception {
        // Mounted storage and the media store provider are set before the screen starts, for the
        // camera path that photo uses.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        me("bob", "0");
        other("alice", "100");
        int id = noted();
        TradeBuy1Activity a = detail(id);
        click(a, R.id.tradebuy_upinfo_button);
        Intent pay = shadowOf(a).getNextStartedActivity();
        // The payment screen gets the order id as an int extra named key.
        assertEquals(id, pay.getIntExtra("key", -1));
        TradeBuyUpInfoActivity up = Robolectric.buildActivity(TradeBuyUpInfoActivity.class, pay).setup().get();

        // Submit checks in this order: the payer and payee details, then the proof images, then
        // the remark. Only then does it ask for the second password, and each missing stage gives
        // its own toast.
        click(up, R.id.tradebuy_upinfo_button);
        assertEquals(up.getString(R.string.tradebuy_notify_toast_payer), toast());
        // The seven fields are filled by index, so fields and values must keep the same length and
        // order.
        int[] fields = {R.id.tradebuy_notify_payer, R.id.tradebuy_notify_payer_bankname,
                R.id.tradebuy_notify_payer_bankcard, R.id.tradebuy_notify_payee, R.id.tradebuy_notify_payee_bankname,
                R.id.tradebuy_notify_payee_bankcard, R.id.tradebuy_notify_payments_money};
        // 631.25 is 625 yuan with the 1% fee.
        String[] values = {"张三", "工商银行", "6222000011112222", "李四", "建设银行", "6217000033334444", "631.25"};
        for (int i = 0; i < fields.length; i++) {
            type(up, fields[i], values[i]);
        }
        click(up, R.id.tradebuy_upinfo_button);
        assertEquals(up.getString(R.string.tradebuy_notify_toast_upimages), toast());
        // Each photo is waited on until uploaded, so the expected count rises to 1 and then to 2.
        photo(up, 1);
        photo(up, 2);
        click(up, R.id.tradebuy_upinfo_button);
        assertEquals(up.getString(R.string.tradebuy_notify_toast_remark), toast());
        type(up, R.id.tradebuy_notify_remark, "已转账 631.25 元");
        click(up, R.id.tradebuy_upinfo_button);
        secondPassword(SECOND_PWD);
        waitFor(up::isFinishing);
        assertEquals("提交成功", toast());

        JSONObject o = order(id);
        assertEquals(3, o.getIntValue("O_Status"));
        // The stored proof holds the uploaded images' URLs, comma-joined in upload order.
        assertEquals(server.url() + "/upload/proof/proof1_s.jpg," + server.url() + "/upload/proof/proof2_s.jpg",
                o.getString("BuyProve"));
        assertEquals("6217000033334444", o.getString("PayeeBankCard"));
        assertEquals("已转账 631.25 元", o.getString("BuyPrveInfo"));
    }
}
