/*
 * Checks the honor hall screen against members seeded on the server. The screen has a member list
 * and a merchant list on two tabs, with totals, sort toggles and a name search, plus a picker mode
 * in which tapping a row returns an inviter name and opens nothing. members() builds a fixed
 * invitation tree whose spending, purchase and margin figures give the expected totals.
 * showsFirst() clicks a control and waits until the activity's listItems and the list adapter
 * agree on a new first row, since every click reloads from the server asynchronously.
 */
package com.allaria.member.home.honorhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.myprofile.ProfileTestBase;
import com.allaria.member.home.myprofile.devote.devotedetails.details.DetailsActivity;
import com.draravel.utils.base.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HonorHallTest extends ProfileTestBase {

    /** alice brought in bob and carol, bob brought in dave; carol and dave are merchants. */
    private void members() {
        // alice is logged in with no spending or merchant figures of her own; the other three are
        // added under their inviters.
        loggedIn("alice", "secret12");
        add("bob", "alice", "300", 0, 0, "0");
        add("carol", "alice", "100", 1, 4, "50");
        add("dave", "bob", "200", 1, 9, "20");
    }

    /**
     * These fields feed the screen: MyConsume for spending, IsBusinesses for the merchant flag,
     * ConsumeSum for purchases and DynamicMargin for the margin.
     */
    private void add(String name, String inviter, String spent, int business, int purchases, String margin) {
        JSONObject m = server.state.addMember(name, MD5Utils.getMd5End("pw"), name + "@example.com", inviter);
        m.put("MyConsume", spent);
        m.put("IsBusinesses", business);
        m.put("ConsumeSum", purchases);
        m.put("DynamicMargin", margin);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a view and waits until the list shows a first row with that name. */
    private static void showsFirst(HonorHallActivity a, View click, ListView list, String name) {
        click.performClick();
        // Both conditions are needed: the first name shows the data has arrived, and the equal
        // counts show the adapter has caught up with it.
        waitFor(() -> a.listItems.size() > 0 && ((HonorBean) a.listItems.get(0)).getUserName().equals(name)
                && list.getAdapter().getCount() == a.listItems.size());
    }

    @Test
    public void membersAndMerchantsWithTotalsSortAndSearch() {
        members();
        HonorHallActivity a = Robolectric.buildActivity(HonorHallActivity.class).setup().get();
        ListView members = a.findViewById(R.id.listview_honor_members);
        // The four rows are alice, bob, carol and dave. The spending total is 300 + 100 + 200 =
        // 600.
        waitFor(() -> members.getAdapter().getCount() == 4
                && "600".equals(((TextView) a.findViewById(R.id.honor_first_consume_moneys)).getText().toString()));
        // Three members were invited: bob and carol by alice, and dave by bob.
        assertEquals("3", ((TextView) a.findViewById(R.id.honor_first_invites)).getText().toString());
        View top = row(members, 0);
        // Sorted by spending, bob comes first with 300. His name is shown as "bo*", and his invite
        // count is 1, for dave.
        assertEquals("bo*", text(top, R.id.honorhall_members_item_name));
        assertEquals("300", text(top, R.id.honorhall_members_item_contribution));
        assertEquals("1", text(top, R.id.honorhall_members_item_invite));

        // After this toggle alice comes first, and her row shows her two invitees.
        showsFirst(a, a.findViewById(R.id.text_first_filter), members, "alice");
        assertEquals("2", text(row(members, 0), R.id.honorhall_members_item_invite));

        ((EditText) a.findViewById(R.id.edittext_honor_search)).setText("car");
        // Searching "car" leaves only carol.
        showsFirst(a, a.findViewById(R.id.button_honor_search), members, "carol");
        assertEquals(1, members.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.edittext_honor_search)).setText("");

        ListView merchants = a.findViewById(R.id.listview_honor_business);
        // Only carol and dave are merchants, so the second tab has two rows.
        showsFirst(a, a.findViewById(R.id.button_second_tab), merchants, "dave");
        // The margin total is 50 + 20 = 70, and the purchase total on the next line is 4 + 9 = 13.
        waitFor(() -> "70".equals(((TextView) a.findViewById(R.id.honor_second_dynamicmargins)).getText().toString()));
        assertEquals("13", ((TextView) a.findViewById(R.id.honor_second_consume_sums)).getText().toString());
        assertEquals(2, merchants.getAdapter().getCount());
        // Each tab shows its own refresh control and hides the other tab's.
        assertEquals(View.VISIBLE, a.findViewById(R.id.honor_second_refresh).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.honor_first_refresh).getVisibility());
        // The sort brings carol, with a margin of 50, above dave, with 20.
        showsFirst(a, a.findViewById(R.id.text_second_sort), merchants, "carol");
        assertEquals("50", text(row(merchants, 0), R.id.honorhall_business_item_margin));

        // Outside picker mode, a row opens the member's detail screen with the name and the
        // numeric UserId.
        shadowOf(merchants).performItemClick(0);
        Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("carol", card.getStringExtra("username"));
        assertEquals(member("carol").getIntValue("UserId"), card.getIntExtra("UserId", -1));
    }

    @Test
    public void asTheInviterPickerItReturnsTheChosenName() {
        members();
        // With isExchange set, the screen acts as an inviter picker.
        HonorHallActivity a = Robolectric.buildActivity(HonorHallActivity.class,
                new Intent().putExtra("isExchange", true)).setup().get();
        ListView members = a.findViewById(R.id.listview_honor_members);
        waitFor(() -> members.getAdapter().getCount() == 4);
        // In the default order the row at position 1 is dave. The screen finishes with result code
        // 1, his name in "invitor", and no activity started.
        shadowOf(members).performItemClick(1);
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("dave", shadowOf(a).getResultIntent().getStringExtra("invitor"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyLabelAndTheTitleToggleShowsTheSearchBar() {
        members();
        HonorHallActivity a = Robolectric.buildActivity(HonorHallActivity.class).setup().get();
        waitFor(() -> a.listItems.size() == 4);
        // The right title button reveals the search bar.
        a.findViewById(R.id.button_title_right).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.honor_search_bar).getVisibility());
        ((EditText) a.findViewById(R.id.edittext_honor_search)).setText("zed");
        // "zed" matches no one, so the empty label shows and the refresh control stays hidden.
        a.findViewById(R.id.button_honor_search).performClick();
        waitFor(() -> a.findViewById(R.id.honor_title_label).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.honor_first_refresh).getVisibility());
    }
}
