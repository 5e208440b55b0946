/*
 * Drives the cloud-mall home screen against the in-process server's goods and categories: paging
 * the product grid, picking a category from the grid that opens under the search box, cancelling
 * back to every product, and searching by name. Loads finish asynchronously, so every step waits
 * on the product grid adapter's count before it checks anything. The category and search steps
 * each expect the list to restart at page 1 of 20 goods.
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shophome.ShopHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest extends ShopTestBase {

    /**
     * Builds the row at position i fresh, with a null convertView, and reads its name text, so i
     * must be below the adapter's count.
     */
    private static String goodsName(GridView grid, int i) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.goodsgrid_name)).getText().toString();
    }

    /** The cloud mall: every product, its categories, a category's products and a search by name, each from page 1. */
    @Test
    public void productsByCategoryAndName() {
        loggedIn("alice", "secret12");
        shops().addGoodsClass(1, "水果");
        shops().addGoodsClass(2, "饮料");
        shops().addGoods(1, "苹果", "5", 10);
        shops().addGoods(1, "香蕉", "3", 10);
        shops().addGoods(2, "可乐", "2", 10);
        // With the apple, banana and cola this makes 22 goods, so page 1 shows 20 and page 2 holds
        // the remaining 2.
        for (int i = 1; i <= 19; i++) {
            shops().addGoods(1, "梨" + i, "4", 10);
        }

        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        GridView goods = home.findViewById(R.id.shophome_product_grid);
        waitFor(() -> goods.getAdapter().getCount() == 20);
        // The first pull runs inside pullWithoutNetwork; only the following pull is expected to
        // add the last 2 goods and reach 22.
        pullWithoutNetwork(() -> pullUp(home.findViewById(R.id.shophome_refreshview)));
        pullUp(home.findViewById(R.id.shophome_refreshview));
        waitFor(() -> goods.getAdapter().getCount() == 22);

        home.findViewById(R.id.shophome_search).performClick();
        GridView classes = home.findViewById(R.id.shophome_category_grid);
        waitFor(() -> classes.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, classes.getVisibility());
        // Position 1 is expected to be 饮料, whose only product is 可乐, so the filtered grid drops to
        // 1 item.
        classes.performItemClick(null, 1, 1);
        assertEquals("饮料", ((EditText) home.findViewById(R.id.shophome_search)).getText().toString());
        waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("可乐", goodsName(goods, 0));
        assertTrue(goods.isShown());
        home.findViewById(R.id.shophome_cancel_button).performClick();
        // Cancelling goes back to the unfiltered list from page 1, so the count returns to 20
        // rather than 22.
        waitFor(() -> goods.getAdapter().getCount() == 20);

        home.findViewById(R.id.shophome_search).performClick();
        // Category 水果 holds 21 goods (apple, banana and 19 pears), so page 1 has 20 without 可乐 and
        // one pull adds the 21st.
        classes.performItemClick(null, 0, 0);
        waitFor(() -> goods.getAdapter().getCount() == 20
                && java.util.stream.IntStream.range(0, 20).noneMatch(i -> "可乐".equals(goodsName(goods, i))));
        pullUp(home.findViewById(R.id.shophome_refreshview));
        waitFor(() -> goods.getAdapter().getCount() == 21);

        ((EditText) home.findViewById(R.id.shophome_search)).setText("香");
        home.findViewById(R.id.shophome_search_cancel).performClick();
        waitFor(() -> goods.getAdapter().getCount() == 1 && goodsName(goods, 0).equals("香蕉"));
    }
}
