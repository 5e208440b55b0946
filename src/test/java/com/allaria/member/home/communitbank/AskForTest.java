/*
 * Drives the request-payment screen under Robolectric and checks the QR code it draws, read back
 * by decoding the image with ZXing, against the member's bank address and the typed points. Typing
 * in the points field updates the money field and the QR text. Typing in the money field updates
 * the points, and both fields are trimmed as they are typed. A long click copies the address, and
 * tapping the QR opens a dialog whose save and share buttons write a PNG named after the member
 * and the amount. The static qr and decode helpers are also used by the chat claim test.
 */
package com.allaria.member.home.communitbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.askfor.AskForActivity;
import com.allaria.member.login.UserObj;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AskForTest extends BankTestBase {

    /** The text of the QR code the screen shows. */
    static String qr(ImageView v) throws Exception {
        // Assumes the view holds a BitmapDrawable; any other drawable fails the cast. The pixels
        // are copied row by row into one ARGB int array of width × height entries.
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return decode(px, b.getWidth(), b.getHeight());
    }

    /**
     * Changes the caller's array in place. ZXing throws when it finds no QR code in the pixels, so
     * a missing code fails the test rather than returning null.
     */
    static String decode(int[] px, int width, int height) throws Exception {
        for (int i = 0; i < px.length; i++) {
            // the code is drawn on white; a pixel nothing was drawn on reads as white too
            px[i] = px[i] >>> 24 == 0 ? 0xffffffff : px[i];
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, px)))).getText();
    }

    private static String text(AskForActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theRequestQrFollowsTheAmountAndIsSavedSharedAndCopied() throws Exception {
        // member loads an integral rate of 10 into the app, and the conversions below are traced
        // against it.
        UserObj me = member("alice", "0");
        AskForActivity ask = Robolectric.buildActivity(AskForActivity.class).setup().get();
        ImageView qrView = ask.findViewById(R.id.askfor_qr_view);
        // With nothing typed, the request is for 0.0 points.
        assertEquals("e-gold:" + me.getBankAddress() + "?amount=0.0", qr(qrView));
        EditText note = ask.findViewById(R.id.askfor_note);
        note.requestFocus();
        note.setText("2.5");
        assertEquals("e-gold:" + me.getBankAddress() + "?amount=2.5", qr(qrView));
        // 2.5 points at the integral rate of 10
        assertEquals("25", text(ask, R.id.askfor_amount));

        ask.findViewById(R.id.askfor_address).performLongClick();
        assertEquals("地址已复制", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) ask.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getBankAddress(), clip.getText().toString());

        // no folder can be made where a file stands: the save fails and the menu stays open
        File folder = new File(Environment.getExternalStorageDirectory(), "wmgs");
        // A plain file named wmgs now sits where the save folder goes.
        assertTrue(folder.createNewFile());
        click(qrView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_save));
        assertEquals("图片保存失败", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(folder.delete());
        // The share dialog is still the latest dialog, so its save button is pressed again once
        // the blocking file is gone.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_save));
        assertEquals("图片保存成功", toast());
        // The saved file is named from the user name and the typed points: alice and 2.5 give
        // alice_2.5.png.
        File saved = new File(Environment.getExternalStorageDirectory(), "wmgs/alice_2.5.png");
        BufferedImage png = ImageIO.read(saved);
        // getRGB returns ARGB ints in the layout that decode expects, so the same helper reads the
        // desktop image too.
        int[] px = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        assertEquals("e-gold:" + me.getBankAddress() + "?amount=2.5", decode(px, png.getWidth(), png.getHeight()));

        click(qrView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_share));
        // The share button starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent
        // carrying the picture's file URI.
        Intent chooser = shadowOf(ask).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // the shared picture is made for the typed amount, as the saved one is
        assertTrue(stream.getPath().endsWith("_2.5.png"));
        assertTrue(new File(stream.getPath()).length() > 0);
    }

    @Test
    public void amountsAreCheckedWhileTyping() throws Exception {
        UserObj me = member("alice", "0");
        AskForActivity ask = Robolectric.buildActivity(AskForActivity.class).setup().get();
        EditText note = ask.findViewById(R.id.askfor_note);
        EditText amount = ask.findViewById(R.id.askfor_amount);
        note.requestFocus();
        // A leading zero followed by a digit is cut back to 0, points keep at most eight decimals
        // (1.123456789 becomes 1.12345678), and a leading dot empties the field.
        note.setText("05");
        assertEquals("0", note.getText().toString());
        note.setText("1.123456789");
        assertEquals("1.12345678", note.getText().toString());
        assertEquals("e-gold:" + me.getBankAddress() + "?amount=1.12345678", qr(ask.findViewById(R.id.askfor_qr_view)));
        note.setText(".5");
        assertEquals("", note.getText().toString());
        // typing the money amount: two decimals, the points follow
        amount.requestFocus();
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        // 12.345 is trimmed to 12.34, and 12.34 at the rate of 10 gives 1.234 points.
        assertEquals("1.234", note.getText().toString());
        // without an exchange rate nothing is worked out
        app().setRates(new String[] {"0", "0"});
        // A fresh screen is built so that it reads the zero rates just set.
        AskForActivity noRate = Robolectric.buildActivity(AskForActivity.class).setup().get();
        ((EditText) noRate.findViewById(R.id.askfor_note)).setText("3");
        assertEquals("汇率获取失败，请稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
