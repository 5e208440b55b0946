/*
 * Tests the shop list of category 5 with the app's position set in Shanghai: order by distance,
 * paging after a failed pull, a dimmed shop's hint, opening the detail, a name search and refusal
 * of the same search twice. searchAfterASecondPage checks that a search after a second page
 * restarts at page 1. names turns the list into one comma-joined string so each order check is a
 * single comparison.
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;
import com.allaria.member.home.consumercooperatives.shop.ShopsListActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopsListTest extends ShopTestBase {

    /**
     * Rows are built fresh with a null convertView and their title texts joined by commas.
     */
    private static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(sb.length() == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.title)).getText());
        }
        return sb.toString();
    }

    /** Shops of a category nearest first, a search by name, the repeated-search check, a dimmed shop and the detail. */
    @Test
    public void categorySearchAndDetail() {
        loggedIn("alice", "secret12");
        appLocated(31.2304, 121.4737);
        for (String m : new String[] {"bob", "carol", "dave", "erin"}) {
            addMember(m);
        }
        shops().openShop("bob", "鲜果坊", 5, 31.2350, 121.4737);
        // Carol's shop is dimmed, so a tap on it only shows its hint.
        shops().openShop("carol", "果园", 5, 31.2300, 121.4700).fluentPut("dimmed", "1").fluentPut("hint", "店铺休息中");
        // Category 6, so it stays out of the list, yet the name search below is expected to find
        // it.
        shops().openShop("dave", "书店", 6, 31.2310, 121.4740);
        shops().openShop("erin", "远方果店", 5, 33.0, 121.4737);

        Intent start = new Intent().putExtra("Id", 5);
        start.setClassName(app(), ShopsListActivity.class.getName());
        ShopsListActivity screen = Robolectric.buildActivity(ShopsListActivity.class, start).setup().get();
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // From 31.2304,121.4737, 果园 is about 0.0032° away (0.0004 in latitude, 0.0037 in
        // longitude), 鲜果坊 0.0046° and 远方果店 1.77°, hence this order.
        assertEquals("果园,鲜果坊,远方果店", names(list));
        // a pull with no network ends, and the next pull asks for page 2
        secondPageAfterAFailedPull(() -> pullUp(screen.findViewById(R.id.pull_refresh_view)), "/consumption/businessinfo", "currentPage");

        // The dimmed shop at row 0 shows its hint and starts no screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("店铺休息中", toast());
        assertNull(next(screen));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = next(screen);
        assertEquals(ShopsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened with the owner's UserId as BusinessId and the row's ShopsBean.
        assertEquals(member("bob").getIntValue("UserId"), detail.getIntExtra("BusinessId", -1));
        assertEquals("鲜果坊", ((ShopsBean) detail.getSerializableExtra("shopDetail")).getCompanyName());

        ((EditText) screen.findViewById(R.id.et_search_shop)).setText("书");
        screen.findViewById(R.id.search_button).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("书店", names(list));
        // Snapshot of the request log: pressing search again with the same text must show a toast
        // and send nothing.
        int requests = server.log.size();
        screen.findViewById(R.id.search_button).performClick();
        assertEquals(screen.getString(R.string.charge_info_search), toast());
        assertEquals(requests, server.log.size());
    }

    /** A search after a second page of shops starts again at page 1. */
    @Test
    public void searchAfterASecondPage() {
        loggedIn("alice", "secret12");
        appLocated(31.2304, 121.4737);
        for (int i = 1; i <= 21; i++) {
            addMember("owner" + i);
            // Each shop is 0.001° further north, so 果店1 comes first and 果店21 is alone on page 2.
            shops().openShop("owner" + i, "果店" + i, 5, 31.2304 + i * 0.001, 121.4737);
        }
        Intent start = new Intent().putExtra("Id", 5);
        start.setClassName(app(), ShopsListActivity.class.getName());
        ShopsListActivity screen = Robolectric.buildActivity(ShopsListActivity.class, start).setup().get();
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 20);
        pullUp(screen.findViewById(R.id.pull_refresh_view));
        waitFor(() -> list.getAdapter().getCount() == 21);

        ((EditText) screen.findViewById(R.id.et_search_shop)).setText("果店2");
        screen.findViewById(R.id.search_button).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Page 2 alone would hold only 果店21, so three matches in distance order show the search
        // went back to page 1.
        assertEquals("果店2,果店20,果店21", names(list));
    }
}
