/*
 * Checks the order list, order details, receipt with ratings, the server's receipt refusals and
 * paging under Robolectric. Orders are seeded through ProfileApi.addOrder, which returns the
 * stored order record, so the tests both read server-side changes from it and change its State and
 * UserID between requests. detail() follows the list's item click into OrderDetailsActivity, and
 * the submit there confirms receipt.
 */
package com.allaria.member.home.myprofile.myorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.myprofile.ProfileTestBase;
import com.allaria.member.home.myprofile.myorder.orderdetails.OrderDetailsActivity;
import com.draravel.utils.base.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ProfileApi;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends ProfileTestBase {

    private static JSONObject goods(int id, String name, String price, int num) {
        // An ordered JSONObject keeps its keys in insertion order.
        JSONObject g = new JSONObject(true);
        g.put("goodsid", id);
        g.put("num", num);
        g.put("GoodsName", name);
        g.put("GoodsPrice", price);
        g.put("IntegralNum", "10");
        g.put("Gimage", "");
        g.put("GoodsIntro", "");
        g.put("GoodsLab", "");
        return g;
    }

    /**
     * Each order holds 2 teas at 30 and 1 tea set at 100, for a total of 30×2 + 100 = 160.
     */
    private JSONObject order(String user, int state) {
        JSONArray goods = new JSONArray();
        goods.add(goods(7, "茶叶", "30", 2));
        goods.add(goods(8, "茶具", "100", 1));
        return ProfileApi.addOrder(server, user, state, goods);
    }

    private MyOrderActivity orders(int expected) {
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = a.findViewById(R.id.myorder_listView);
        // Waits until the first page has arrived with the given number of rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == expected);
        return a;
    }

    /** Opens the detail of one row as the list does and waits for its goods. */
    private OrderDetailsActivity detail(MyOrderActivity a, int position) {
        ListView list = a.findViewById(R.id.myorder_listView);
        // Builds the detail activity from the exact intent the list click started, then waits for
        // both goods rows.
        shadowOf(list).performItemClick(position);
        Intent next = shadowOf(a).getNextStartedActivity();
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        ListView goods = d.findViewById(R.id.goods_list);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
        return d;
    }

    @Test
    public void shippedOrderIsRatedAndReceived() {
        loggedIn("alice", "secret12");
        order("alice", 1);
        JSONObject shipped = order("alice", 2);
        MyOrderActivity a = orders(2);
        ListView list = a.findViewById(R.id.myorder_listView);
        // The later, shipped order is row 0, and its state label is stacked one character per
        // line.
        assertEquals("已\n发\n货", ((TextView) row(list, 0).findViewById(R.id.state_text)).getText().toString());
        assertEquals("160", ((TextView) row(list, 0).findViewById(R.id.amount_text)).getText().toString());

        OrderDetailsActivity d = detail(a, 0);
        assertEquals(shipped.getString("orderNum"), ((TextView) d.findViewById(R.id.orderNum_Text)).getText().toString());
        assertEquals("已发货", ((TextView) d.findViewById(R.id.state_TextView)).getText().toString());
        ListView goods = d.findViewById(R.id.goods_list);
        assertEquals("茶叶", ((TextView) row(goods, 0).findViewById(R.id.name_text)).getText().toString());
        ((RatingBar) row(goods, 1).findViewById(R.id.rating_bar_evaluate)).setRating(4);
        d.findViewById(R.id.submit_TextView).performClick();
        waitFor(() -> "操作成功".equals(toast()));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Receipt moves the order from state 2 to state 5, and the detail screen returns to the
        // order list.
        assertEquals(5, shipped.getIntValue("State"));
        assertEquals(0, shipped.getJSONArray("goods").getJSONObject(0).getIntValue("heartnum"));
        assertEquals(4, shipped.getJSONArray("goods").getJSONObject(1).getIntValue("heartnum"));
    }

    @Test
    public void receiptIsRefusedForOthersOrdersAndOrdersNoLongerShipped() {
        loggedIn("alice", "secret12");
        JSONObject shipped = order("alice", 2);
        MyOrderActivity a = orders(1);
        OrderDetailsActivity d = detail(a, 0);
        // The order is set back to state 1 after the detail has opened, so the receipt is refused
        // with a wrong-state toast.
        shipped.put("State", 1);
        d.findViewById(R.id.submit_TextView).performClick();
        waitFor(() -> "订单状态错误".equals(toast()));

        shipped.put("State", 2);
        server.state.addMember("bob", MD5Utils.getMd5End("pw"), "bob@example.com", "");
        // The order is back at state 2 but now owned by bob, so alice is refused for lack of
        // rights and the state stays at 2.
        shipped.put("UserID", member("bob").getIntValue("UserId"));
        d.findViewById(R.id.submit_TextView).performClick();
        waitFor(() -> "您没有权限操作该订单".equals(toast()));
        assertEquals(2, shipped.getIntValue("State"));
    }

    @Test
    public void ordersComeInPagesOf25() {
        loggedIn("alice", "secret12");
        // 26 orders make one full page of 25 plus one more.
        for (int i = 0; i < 26; i++) {
            order("alice", 1);
        }
        MyOrderActivity a = orders(25);
        ListView list = a.findViewById(R.id.myorder_listView);
        // A pull without network must not advance the page, so pageIndex stays 1.
        pullWithoutNetwork(() -> pullUp(a.findViewById(R.id.myorder_pulltorefreshview_list), list));
        assertEquals(1, a.pageIndex);
        pullUp(a.findViewById(R.id.myorder_pulltorefreshview_list), list);
        // The next pull appends the 26th order.
        waitFor(() -> list.getAdapter().getCount() == 26);
        pullUp(a.findViewById(R.id.myorder_pulltorefreshview_list), list);
        // A pull past the last order only shows the no-more-data toast. pageIndex stays 2 and the
        // list stays at 26 rows.
        waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(2, a.pageIndex);
        assertEquals(26, list.getAdapter().getCount());
    }
}
