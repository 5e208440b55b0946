/*
 * Checks the contribution list, its per-member records, the member card and the recommendation
 * grid under Robolectric. recommendations() seeds referred members and purchases through the
 * server, and the tests then follow the screens each click starts. The started() helper reads the
 * next intent the activity launched. The member-card tests also use the local chat database to put
 * a friend on the blacklist before tapping chat.
 */
package com.allaria.member.home.myprofile.devote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;
import com.allaria.member.home.myprofile.ProfileTestBase;
import com.allaria.member.home.myprofile.devote.devotedetails.DevoteDetailsActivity;
import com.allaria.member.home.myprofile.devote.devotedetails.details.DetailsActivity;
import com.allaria.member.home.myprofile.myrecommendation.MyRecommendationActivity;
import com.allaria.member.imageviewbigreader.ImageBigReaderActivity;
import com.draravel.chatroom.ChatRoomActivity;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.db.bean.XmppUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ProfileApi;

@RunWith(RobolectricTestRunner.class)
public class ContributionTest extends ProfileTestBase {

    /** alice brought in bob and carol; bob spent 200 and 100 points, which earned alice 5% of each. */
    private JSONObject recommendations() {
        // Three members are added, but only bob and carol name alice as referrer. Alice's lists
        // therefore have two entries, and dave is left out.
        loggedIn("alice", "secret12");
        JSONObject bob = server.state.addMember("bob", MD5Utils.getMd5End("pw"), "bob@example.com", "alice");
        server.state.addMember("carol", MD5Utils.getMd5End("pw"), "carol@example.com", "alice");
        server.state.addMember("dave", MD5Utils.getMd5End("pw"), "dave@example.com", "");
        // Bob's two purchases of 200 and then 100 earn alice 10 and 5 points.
        ProfileApi.contribute(server, "bob", "200");
        ProfileApi.contribute(server, "bob", "100");
        return bob;
    }

    /**
     * Builds the extras that a member card reads. The userId passed here is what the shop link
     * hands on as BusinessId.
     */
    private static Intent card(String name, String photo, int business, int userId) {
        return new Intent().putExtra("username", name).putExtra("email", name + "@example.com")
                .putExtra("userphoto", photo).putExtra("isbusiness", business).putExtra("UserId", userId);
    }

    /**
     * Asserts the class of the next started activity and returns its friendName extra, which the
     * chat screen's intent carries.
     */
    private static String started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next.getStringExtra("friendName");
    }

    @Test
    public void contributionListsMyRecommendationsAndTheirRecords() {
        JSONObject bob = recommendations();
        DevoteActivity a = Robolectric.buildActivity(DevoteActivity.class).setup().get();
        ListView list = a.findViewById(R.id.v_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Hands the pull gesture, the list's path and its page parameter name to the shared
        // helper, which exercises paging on this list.
        secondPageAfterAFailedPull(() -> pullUp(a.findViewById(R.id.v_refreshview), list), "/speak/getmyrecommendpeople", "pageIndex");
        View first = row(list, 0);
        // The three-letter name shows with its last letter masked. The contribution of 15 is the
        // 10 plus 5 points from bob's two purchases.
        assertEquals("bo*", ((TextView) first.findViewById(R.id.v_nametext)).getText().toString());
        assertEquals("15", ((TextView) first.findViewById(R.id.v_contributiontext)).getText().toString());

        first.findViewById(R.id.v_rowlayout).performClick();
        // Idling lets the click's posted work start the activity before the intent is read back.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(DevoteDetailsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(bob.getIntValue("UserId"), records.getIntExtra("userid", -1));
        DevoteDetailsActivity d = Robolectric.buildActivity(DevoteDetailsActivity.class, records).setup().get();
        ListView rows = d.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        secondPageAfterAFailedPull(() -> pullUp(d.findViewById(R.id.pull_refresh_view), rows), "/speak/getmyrecommenddetail", "pageIndex");
        // Row 0 is the later 100-point purchase (5 points) and row 1 is the 200-point one (10
        // points), so the records come newest first.
        assertEquals("5", ((TextView) row(rows, 0).findViewById(R.id.devote_bp)).getText().toString());
        assertEquals("10", ((TextView) row(rows, 1).findViewById(R.id.devote_bp)).getText().toString());
        assertEquals("bo*", ((TextView) d.findViewById(R.id.titlebar_text)).getText().toString());

        first.findViewById(R.id.v_photo).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent member = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("bob", member.getStringExtra("username"));
        assertEquals("bob@example.com", member.getStringExtra("email"));
        assertEquals(bob.getIntValue("UserId"), member.getIntExtra("UserId", -1));
    }

    @Test
    public void memberCardShowsPhotoShopAndChatUnblockingFirst() {
        loggedIn("alice", "secret12");
        // Bob's card, marked as a business (flag 1), with a photo URL on the server and id 1234.
        DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class,
                card("bob", server.url() + "/p.png", 1, 1234)).setup().get();
        assertEquals("bo*", ((TextView) a.findViewById(R.id.activity_memberdetails_name)).getText().toString());
        a.findViewById(R.id.user_photo).performClick();
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageBigReaderActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(server.url() + "/p.png", photo.getStringExtra("imageUri"));

        // The shop flag shows because isbusiness is 1. Its click opens that member's shop with
        // BusinessId 1234.
        assertEquals(View.VISIBLE, a.findViewById(R.id.member_ifoflag).getVisibility());
        a.findViewById(R.id.member_ifoflag).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopsDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1234, shop.getIntExtra("BusinessId", -1));

        // With no local blacklist entry, the chat opens straight away.
        a.findViewById(R.id.detailsendmsg).performClick();
        assertEquals("bob", started(a, ChatRoomActivity.class));

        // Stores bob in alice's local Users table and blacklists him, so the next chat tap must
        // ask before it opens anything.
        DbTool db = new DbTool(a, "alice");
        XmppUsers bob = new XmppUsers();
        bob.setFriendname("bob");
        bob.setLastmsgid("m1");
        bob.setGroupname("friends");
        db.insert("Users", null, bob);
        db.updateUserBlackList("bob", 1);
        a.findViewById(R.id.detailsendmsg).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("对方在您的黑名单中，确定将其移出黑名单吗？", shadowOf(ask).getMessage().toString());
        // While the dialog is up, no activity has started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // Confirming removes bob from the blacklist, and only after that does the chat open.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(db.isFriendInBlackList("bob"));
        assertEquals("bob", started(a, ChatRoomActivity.class));
    }

    @Test
    public void ownCardOffersTheShopApplicationAndNoChat() {
        loggedIn("alice", "secret12");
        // The logged-in member's own card, with an empty photo and no business flag.
        DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class, card("alice", "", 0, 1)).setup().get();
        a.findViewById(R.id.user_photo).performClick();
        // An empty photo gives a no-photo toast instead of the image viewer.
        assertEquals("暂无照片", toast());
        a.findViewById(R.id.detailsendmsg).performClick();
        // Chat with oneself is refused with a toast.
        assertEquals("不能给自己发消息", toast());
        TextView shop = a.findViewById(R.id.activity_memberdetails_shop);
        // A non-business own card offers the shop application. Tapping it shows a dialog rather
        // than starting a screen.
        assertEquals("申请成为商家", shop.getText().toString());
        shop.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void myRecommendationsOpenTheMemberCardAndTheContribution() {
        JSONObject bob = recommendations();
        MyRecommendationActivity a = Robolectric.buildActivity(MyRecommendationActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.activity_myrecommendation_gv);
        // Two grid items, bob and carol, as seeded.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent member = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("bob", member.getStringExtra("username"));
        assertEquals(bob.getIntValue("UserId"), member.getIntExtra("UserId", -1));
        // The top-bar button leads to the contribution list.
        a.findViewById(R.id.front_delete_bt).performClick();
        started(a, DevoteActivity.class);
    }
}
