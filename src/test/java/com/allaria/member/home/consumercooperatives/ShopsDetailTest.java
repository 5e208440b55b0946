/*
 * Tests the shop detail screen opened by BusinessId: what a visitor and the owner see, where each
 * entry leads, how scan results are handled and which navigation choices appear. bob() seeds Bob's
 * shop with address, phone, introduction, logo and two photo thumbnails; open waits for the
 * company name because the detail loads asynchronously. Checks read the started intent through
 * next(), which takes it from Robolectric's queue, so each click that starts a screen is followed
 * by one next().
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.send.SendActivity;
import com.allaria.member.home.consumercooperatives.googlemap.DirectionActivity;
import com.allaria.member.home.consumercooperatives.mapview.MapViewActivity;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.CheckShopActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails.CheckshopSellerPaymentDetailsActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney.DynamicensuremoneyActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes.Generate2DCodesActivity;
import com.allaria.member.imageviewbigreader.ImageBigReaderActivity;
import com.allaria.member.imageviewer.ImagePagerActivity;
import com.draravel.chatroom.ChatRoomActivity;
import com.draravel.zxing.CaptureCamraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopsDetailTest extends ShopTestBase {

    /**
     * The server's own shop record, so fields changed after bob() (IsPlaidShop, dimmed, hint)
     * reach the screen on its next load.
     */
    private JSONObject bobsShop;

    private ShopsDetailActivity open(int businessId) {
        Intent start = new Intent().putExtra("BusinessId", businessId);
        start.setClassName(app(), ShopsDetailActivity.class.getName());
        ShopsDetailActivity screen = Robolectric.buildActivity(ShopsDetailActivity.class, start).setup().get();
        // An empty company name means the detail has not arrived yet.
        waitFor(() -> text(screen, R.id.shopdetail_companyname).length() > 0);
        return screen;
    }

    private int bob() {
        addMember("bob");
        // MorelImg is a comma-separated list of thumbnails ending in _s; the photo pager is
        // expected to receive the full URLs without that suffix.
        bobsShop = shops().openShop("bob", "鲜果坊", 5, 31.2350, 121.4737)
                .fluentPut("ShopAddress", "南京路 1 号").fluentPut("ContactTell", "021-1234")
                .fluentPut("CompanyIntr", "当季水果").fluentPut("LogoImg", server.url() + "/upload/logo.png")
                .fluentPut("MorelImg", server.url() + "/upload/a_s.png," + server.url() + "/upload/b_s.png");
        return bobsShop.getIntValue("BusinessId");
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** A visitor sees the shop, its photos and logo, chats with it and browses a plaid shop's products. */
    @Test
    public void visitorSeesTheShopAndItsEntries() {
        loggedIn("alice", "secret12").setMyConsume("50");
        int bob = bob();
        // Set before open so the loaded detail carries it when the products entry builds its
        // intent.
        bobsShop.put("IsPlaidShop", 1);
        ShopsDetailActivity screen = open(bob);
        assertEquals("鲜果坊", text(screen, R.id.shopdetail_companyname));
        assertEquals("南京路 1 号", text(screen, R.id.shopdetail_shopaddress));
        assertEquals("021-1234", text(screen, R.id.shopdetail_contacttell));
        assertEquals("当季水果", text(screen, R.id.shopdetail_companyintr));
        // The owner's entries, deposit history and order list, stay hidden from a visitor.
        assertEquals(View.GONE, screen.findViewById(R.id.action_layout5).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.button4).getVisibility());

        GridView photos = screen.findViewById(R.id.moreimg);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping the second photo should pass the whole list to the pager with image_index 1.
        photos.performItemClick(null, 1, 1);
        Intent pager = next(screen);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(server.url() + "/upload/b.png", pager.getStringArrayExtra("images")[1]);
        assertEquals(1, pager.getIntExtra("image_index", -1));

        click(screen, R.id.titleimg);
        Intent logo = next(screen);
        assertEquals(ImageBigReaderActivity.class.getName(), logo.getComponent().getClassName());
        assertEquals(server.url() + "/upload/logo.png", logo.getStringExtra("imageUri"));

        click(screen, R.id.action_layout3);
        Intent chat = next(screen);
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bob", chat.getStringExtra("friendName"));

        click(screen, R.id.action_layout2);
        Intent products = next(screen);
        assertEquals(CheckShopActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(bob, products.getIntExtra("businessId", -1));
        // The products intent must carry no gezipu extra, so the default -1 comes back.
        assertEquals(-1, products.getIntExtra("gezipu", -1));
    }

    /** The owner builds the payment QR (not while dimmed) and reads the deposit history and the shop's orders. */
    @Test
    public void ownerEntries() {
        addMember("bob");
        bobsShop = shops().openShop("bob", "鲜果坊", 5, 31.2350, 121.4737);
        logIn("bob");

        ShopsDetailActivity screen = open(bobsShop.getIntValue("BusinessId"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.action_layout5).getVisibility());
        // The owner sees the deposit entry but not the chat entry.
        assertEquals(View.GONE, screen.findViewById(R.id.action_layout3).getVisibility());

        click(screen, R.id.shopsdetail_pay);
        Intent qr = next(screen);
        assertEquals(Generate2DCodesActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("0.1", qr.getStringExtra("Proportion"));
        // The QR screen gets the shop detail bean itself, whose company name matches the seeded
        // shop.
        assertEquals("鲜果坊", ((ShopsDetailBean) qr.getSerializableExtra("shopsDetailBean")).getCompanyName());
        click(screen, R.id.action_layout5);
        assertEquals(DynamicensuremoneyActivity.class.getName(), next(screen).getComponent().getClassName());
        click(screen, R.id.button4);
        assertEquals(CheckshopSellerPaymentDetailsActivity.class.getName(), next(screen).getComponent().getClassName());

        // Dimming the record and reopening makes the pay tap show the hint as a toast and start
        // nothing.
        bobsShop.fluentPut("dimmed", "1").fluentPut("hint", "保证金不足");
        ShopsDetailActivity dimmed = open(bobsShop.getIntValue("BusinessId"));
        click(dimmed, R.id.shopsdetail_pay);
        assertEquals("保证金不足", toast());
        assertNull(next(dimmed));
    }

    /** The dialog's positive button, as the user taps it. */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private Intent scanned(ShopsDetailActivity screen, String text) {
        Intent data = new Intent().putExtra("STEP1RESULT", text);
        // Robolectric matches the result to the camera request the screen started, as if the
        // scanner returned RESULT_OK with STEP1RESULT.
        shadowOf(screen).receiveResult(new Intent(screen, CaptureCamraActivity.class), Activity.RESULT_OK, data);
        waitFor(() -> true);
        return data;
    }

    /** A visitor scans: a wallet address, this shop's or another shop's payment code, a conversion-code URL. */
    @Test
    public void visitorScansAndRedeems() {
        loggedIn("alice", "secret12").setMyConsume("50");
        int bob = bob();
        ShopsDetailActivity screen = open(bob);

        click(screen, R.id.shopsdetail_pay);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.bianji_friend_pop_fi).performClick();
        Intent camera = next(screen);
        assertEquals(CaptureCamraActivity.class.getName(), camera.getComponent().getClassName());

        // A wallet address first asks for confirmation, then opens the send screen with the
        // scanned text under egddizhi.
        scanned(screen, "egdcoin:E1234567");
        ok(ShadowAlertDialog.getLatestAlertDialog());
        Intent send = next(screen);
        assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("egdcoin:E1234567", send.getStringExtra("egddizhi"));

        // This shop's own payment code goes straight to the pay screen with no dialog.
        scanned(screen, "{\"buserid\":" + bob + ",\"pound\":\"10\",\"realegd\":\"1\",\"remark\":\"桌 3\",\"shopname\":\"鲜果坊\"}");
        Intent pay = next(screen);
        assertEquals(ConsumePoundPayActivity.class.getName(), pay.getComponent().getClassName());
        // Another shop's code (buserid 4242) opens the pay screen only after a dialog naming that
        // shop is confirmed.
        scanned(screen, "{\"buserid\":4242,\"pound\":\"10\",\"realegd\":\"1\",\"remark\":\"\",\"shopname\":\"别家\"}");
        AlertDialog other = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(other).getMessage().toString().contains("别家"));
        ok(other);
        assertEquals(ConsumePoundPayActivity.class.getName(), next(screen).getComponent().getClassName());
        // A code whose buserid is the visitor's own UserId is refused with a toast.
        scanned(screen, "{\"buserid\":" + member("alice").getIntValue("UserId")
                + ",\"pound\":\"10\",\"realegd\":\"1\",\"remark\":\"\",\"shopname\":\"自家\"}");
        assertEquals(screen.getString(R.string.not_thissellers_desk), toast());
        scanned(screen, "nothing useful");
        assertEquals(screen.getString(R.string.scan_error_and_scan_again), toast());

        // A URL opens the conversion-code dialog; OK with an empty code shows amount_not_empty and
        // leaves the dialog open.
        scanned(screen, "http://www.market.example/reward?c=1");
        AlertDialog redeem = ShadowAlertDialog.getLatestAlertDialog();
        ok(redeem);
        assertEquals(screen.getString(R.string.amount_not_empty), toast());
        assertTrue(redeem.isShowing());
        ((EditText) redeem.findViewById(R.id.shopsdetail_code_edit)).setText("CODE42");
        ok(redeem);
        // The second OK must send a request to the conversion-code endpoint carrying code=CODE42.
        waitFor(() -> server.log.stream().anyMatch(l -> l.contains("exchange/conversioncode") && l.contains("code=CODE42")));
    }

    /** Navigation: map apps only when installed, else the in-app map inside China or directions outside; no fix, no route. */
    @Test
    public void navigation() {
        loggedIn("alice", "secret12");
        int bob = bob();
        ShopsDetailActivity screen = open(bob);
        click(screen, R.id.action_layout1);
        Dialog maps = ShadowDialog.getLatestDialog();
        // With no map app installed, all three app buttons are hidden and only map_four is
        // offered.
        assertEquals(View.GONE, maps.findViewById(R.id.map_bdt).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.map_gd).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.map_gg).getVisibility());
        // Without a stored app position there is no route: a toast and no started screen.
        maps.findViewById(R.id.map_four).performClick();
        assertEquals(screen.getString(R.string.no_get_current_location), toast());
        assertNull(next(screen));

        // A position in Shanghai, inside China, leads to the in-app map with intoType 2 and the
        // shop as target.
        appLocated(31.2304, 121.4737);
        maps.findViewById(R.id.map_four).performClick();
        Intent route = next(screen);
        assertEquals(MapViewActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("2", route.getStringExtra("intoType"));
        ShopsBean target = (ShopsBean) route.getSerializableExtra("shopDitail");
        // The target's UserId equals the BusinessId, and its latitude is the shop's 31.2350.
        assertEquals(bob, target.getUserId());
        assertEquals(31.2350, target.getLatitude(), 1e-9);

        // A position in Paris, outside China, leads to the directions screen instead.
        appLocated(48.8566, 2.3522);
        maps.findViewById(R.id.map_four).performClick();
        assertEquals(DirectionActivity.class.getName(), next(screen).getComponent().getClassName());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app().getPackageManager()).installPackage(baidu);
        // The map choices are read when the screen is built, so the screen is reopened after
        // installing the package.
        ShopsDetailActivity again = open(bob);
        click(again, R.id.action_layout1);
        Dialog withApp = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, withApp.findViewById(R.id.map_bdt).getVisibility());
        withApp.findViewById(R.id.map_bdt).performClick();
        Intent external = next(again);
        assertEquals("com.baidu.BaiduMap", external.getPackage());
        // The external intent targets the installed package with a destination=latlng: route URI.
        assertTrue(external.getDataString().contains("destination=latlng:"));
    }
}
