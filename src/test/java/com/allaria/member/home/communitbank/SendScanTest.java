package com.allaria.member.home.communitbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.send.SendActivity;
import com.allaria.member.home.communitbank.mywallet.send.ShangJiaSendActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayBean;
import com.allaria.member.login.UserObj;
import com.draravel.zxing.CaptureCamraActivity;
import com.draravel.zxing.ImageScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The send screens' QR paths: camera scan, picked image, conversion code, shop payment. */
@RunWith(RobolectricTestRunner.class)
public class SendScanTest extends BankTestBase {

    /**
     * The intent names the screen by package and class name and carries an empty egddizhi extra.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        Intent i = new Intent().putExtra("egddizhi", "");
        i.setClassName("com.allaria.member", cls.getName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Picks the camera entry of the screen's scan menu and returns the scanner's text to it. */
    private static void scan(Activity a, int menuButton, int cameraButton, String text) {
        // The menu button opens a dialog, and its camera entry must start CaptureCamraActivity.
        // The scanner's result is faked with the text under STEP1RESULT, and idling the main
        // looper then runs what the screen posts while handling it.
        click(a.findViewById(menuButton));
        click(ShadowDialog.getLatestDialog().findViewById(cameraButton));
        Intent scanner = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureCamraActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("STEP1RESULT", text));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aScannedPaymentCodeFillsAddressAndAmount() {
        member("alice", "100");
        SendActivity send = open(SendActivity.class);
        // A payment code of the form e-gold:ADDRESS?amount=N fills in the address EBOB77 and the
        // amount 12.5.
        scan(send, R.id.right_btn, R.id.button_two, "e-gold:EBOB77?amount=12.5");
        waitFor(() -> text(send, R.id.editText9).equals("EBOB77"));
        assertEquals("12.5", text(send, R.id.editText11));
        // the merchant screen's scanner, with text that is no payment code
        ShangJiaSendActivity shop = open(ShangJiaSendActivity.class);
        // The address typed first is cleared when the scanned text is not recognised.
        type(shop, R.id.edit_address_send_activity, "EOLD1");
        scan(shop, R.id.menu_btn, R.id.but_camera_menu_qrcode, "some text");
        assertEquals("无法识别的二维码", toast());
        assertEquals("", text(shop, R.id.edit_address_send_activity));
    }

    @Test
    public void aQrInAPickedImageFillsTheAddress() throws Exception {
        member("alice", "100");
        // A vertcoin: prefix also yields the address, here ECAROL9.
        File png = qrPng("vertcoin:ECAROL9");
        SendActivity send = open(SendActivity.class);
        click(send.findViewById(R.id.right_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_three));
        ShadowActivity.IntentForResult chooser = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The picked image's file URI comes back as the chooser result's data.
        shadowOf(send).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> text(send, R.id.editText9).equals("ECAROL9"));
    }

    @Test
    public void theImageScannerShowsTheDecodedText() throws Exception {
        member("alice", "0");
        ImageScanActivity scanner = Robolectric.buildActivity(ImageScanActivity.class).setup().get();
        TextView result = scanner.findViewById(R.id.result_text);
        pick(scanner, qrPng("e-gold:EDAN5?amount=3"));
        assertEquals("扫描成功：e-gold:EDAN5?amount=3", result.getText().toString());
        File blank = File.createTempFile("blank", ".png");
        // A new TYPE_INT_RGB image is all black, so it holds no QR code and the result must not
        // start with the success prefix.
        ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", blank);
        pick(scanner, blank);
        assertFalse(result.getText().toString().startsWith("扫描成功"));
    }

    private static void pick(ImageScanActivity scanner, File image) {
        click(scanner.findViewById(R.id.button_pick_image));
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Decoding runs behind a dialog, and pick returns once that dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static File qrPng(String content) throws Exception {
        // Each module set in the 200 × 200 matrix becomes a black pixel and every other one white.
        // The PNG goes to a temp file that is removed when the JVM exits.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File f = File.createTempFile("qrcode", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void aRewardLinkRedeemsAConversionCodeOnce() {
        member("alice", "100");
        String code = server.state.codes.get("conversion1");
        SendActivity send = open(SendActivity.class);
        // Scanning this reward link opens the conversion dialog that redeem fills in.
        scan(send, R.id.right_btn, R.id.button_two, "http://www.market.example/reward/card");
        redeem(code);
        waitFor(() -> "兑换成功，获得50积分".equals(toast()));
        assertEquals("150", integral("alice"));
        // the same code a second time, from the merchant screen's menu
        ShangJiaSendActivity shop = open(ShangJiaSendActivity.class);
        click(shop.findViewById(R.id.menu_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.but_conversion_menu_qrcode));
        redeem(code);
        waitFor(() -> "该兑换码已使用".equals(toast()));
        assertEquals("150", integral("alice"));
    }

    /** The dialog holds one box, which asks for the code. */
    private static void redeem(String code) {
        // Checks that the dialog's layout holds only the code box, with its hint, then types the
        // code and presses the positive button.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText box = d.findViewById(R.id.edit_conversion_code);
        assertEquals(1, ((android.view.ViewGroup) box.getParent()).getChildCount());
        assertEquals("请输入兑换码", box.getHint().toString());
        box.setText(code);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aShopQrIsConfirmedThenPaidButNotTheOwnShop() {
        UserObj me = member("alice", "100");
        SendActivity send = open(SendActivity.class);
        // A shop code is a JSON object; its buserid and pound come through into the payment
        // screen's bean, stored under stult.
        String shopQr = "{\"buserid\":4242,\"pound\":\"20\",\"realegd\":\"1.6\",\"remark\":\"tea\",\"shopname\":\"Tea House\"}";
        scan(send, R.id.right_btn, R.id.button_two, shopQr);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定向商家Tea House付款吗？", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent pay = shadowOf(send).getNextStartedActivity();
        assertEquals(ConsumePoundPayActivity.class.getName(), pay.getComponent().getClassName());
        ConsumePoundPayBean bean = (ConsumePoundPayBean) pay.getSerializableExtra("stult");
        assertEquals(4242, bean.getBuserid());
        assertEquals("20", bean.getPound());
        // The same code carrying the logged-in member's own user id is refused with a toast and
        // starts no screen.
        scan(send, R.id.right_btn, R.id.button_two, shopQr.replace("4242", String.valueOf(me.getUserId())));
        assertEquals("转账失败", toast());
        assertEquals(null, shadowOf(send).getNextStartedActivity());
    }
}
