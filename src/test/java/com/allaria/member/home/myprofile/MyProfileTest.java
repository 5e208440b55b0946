/*
 * Robolectric tests for the profile screen: changing the avatar with the camera or a gallery
 * picture, both followed by a crop; refusing the camera without storage; and the shop entry that
 * differs for plain members and merchants. MediaScanner is installed under the "media" authority
 * so that the camera request gets a content URI, and the test can map that URI back to a file path
 * to write the photo. After the crop, the test checks the new avatar URL in the server record, the
 * user object, preferences and the view tag, and compares the uploaded image with the saved file.
 */
package com.allaria.member.home.myprofile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;
import com.allaria.member.home.myprofile.deliveryaddress.DeliveryAddressActivity;
import com.allaria.member.home.myprofile.devote.DevoteActivity;
import com.draravel.utils.base.SaveSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class MyProfileTest extends ProfileTestBase {

    /**
     * The device's media scanner: for an app that targets an SDK below 30 Android hands the camera
     * a content URI made by MediaStore.scanFile in place of the file URI the app gave.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Maps each content URI handed out to the path passed as arg; the camera test reads it
         * back to learn which file to write.
         */
        final Map<Uri, String> files = new HashMap<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
            files.put(uri, arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The other provider operations return null or 0 and store nothing.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reads the whole response body at a URL into a byte array; try-with-resources closes the
     * stream even when reading fails.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toByteArray();
        }
    }

    /**
     * Camera path: the menu's camera button asks for a capture into a content URI, the test writes
     * a real JPEG to the file behind it and returns RESULT_OK. The app must then crop the file and
     * upload the 150x150 crop, and the camera's own photo must stay unchanged.
     */
    @Test
    public void changesTheAvatarWithTheCameraAndCrop() throws Exception {
        loggedIn("alice", "secret12");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaScanner media = Robolectric.setupContentProvider(MediaScanner.class, "media");
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("alice", ((TextView) a.findViewById(R.id.my_profile_uname)).getText().toString());
        assertEquals("alice@example.com", ((TextView) a.findViewById(R.id.my_profile_workno)).getText().toString());

        a.findViewById(R.id.my_profile_pic).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.item_popupwindow_camera_btn).performClick();
        // The request is read from the activity's for-result queue, because the app waits for the
        // camera's answer.
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes its picture where the URI it was given points
        File shot = new File(media.files.get((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] photo = Files.readAllBytes(shot.toPath());
        // The result carries no data, since the picture already sits at the output URI.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);

        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is asked for the file URI of the shot, not the content URI given to the camera.
        assertEquals(Uri.fromFile(shot), crop.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop answers with a 150x150 bitmap in the "data" extra.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        waitFor(() -> "头像更新成功".equals(toast()));
        String url = member("alice").getString("UserPhoto");
        assertEquals(url, a.app.getUserobj().getUserPhoto());
        assertEquals(url, SaveSharedPreferences.getMySharedPreferences(a).getString("UserPhoto", ""));
        assertEquals(url, a.avatarView.getTag());
        // Removing the server base and the following slash from the URL leaves its path, so the
        // test waits until the server log shows a GET for the new avatar.
        waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("GET /" + url.substring(server.url().length() + 1))));
        // the stand-in serves the cropped picture that the app saved and uploaded
        assertArrayEquals(Files.readAllBytes(new File(a.imagePath).toPath()), get(url));
        // the camera's own photo is kept as it was taken
        assertArrayEquals(photo, Files.readAllBytes(shot.toPath()));
        // The upload goes to /helper/uploadimg with dir=image.
        assertTrue(server.log.stream().anyMatch(l -> l.contains("/helper/uploadimg") && l.contains("dir=image")));
    }

    /**
     * A member who is not a merchant sees the apply button, which opens an alert dialog, and no
     * order row. Delivery address opens with "1" in its extra, and devote opens its screen. Once
     * the business flag is set, a new screen hides the button, and the shop icon opens
     * ShopsDetailActivity with the member's UserId as BusinessId.
     */
    @Test
    public void shopButtonAppliesForOthersAndOpensTheShopForMerchants() {
        loggedIn("alice", "secret12");
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        Button shop = a.findViewById(R.id.my_profile_shop_buton);
        assertEquals("申请成为商家", shop.getText().toString());
        shop.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.my_profile_myorder).getVisibility());

        a.findViewById(R.id.my_profile_delivery_address).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("deliveryaddressactivity"));
        a.findViewById(R.id.my_profile_mydevote).performClick();
        assertEquals(DevoteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The flag is changed on the shared user object, so only screens created after this line
        // see the member as a merchant.
        app().getUserobj().setIsBusinesses(1);
        MyProfileActivity m = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals(View.GONE, m.findViewById(R.id.my_profile_shop_buton).getVisibility());
        m.findViewById(R.id.my_profile_shop_icon).performClick();
        next = shadowOf(m).getNextStartedActivity();
        assertEquals(ShopsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(member("alice").getIntValue("UserId"), next.getIntExtra("BusinessId", -1));
    }

    @Test
    public void aPictureFromTheGalleryGoesToTheCrop() {
        loggedIn("alice", "secret12");
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        a.findViewById(R.id.my_profile_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindow_phone_btn).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        assertEquals(150, crop.getIntExtra("outputX", 0));
    }

    /**
     * With storage unmounted, the camera button only shows the SD-card toast.
     */
    @Test
    public void cameraNeedsStorage() {
        loggedIn("alice", "secret12");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        a.findViewById(R.id.my_profile_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindow_camera_btn).performClick();
        assertEquals("未检测到SD卡", toast());
        // A null entry means no activity was started for a result.
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
    }
}
