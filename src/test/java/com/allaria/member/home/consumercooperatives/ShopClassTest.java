/*
 * Checks the category screen, which loads entries from shops() into a banner and a grid and hides
 * both when there are none. Each addEntry call with true feeds the banner and each with false
 * feeds the grid, as the page and item counts of 2 show. The second argument picks the screen an
 * entry opens: 1 opens the shop detail, 0 the shop list of a category, 2 a shop's products and 3
 * one product. Clicks are checked through the intent each one starts.
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.ShopsListActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.CheckShopActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail.CheckShopDetailActivity;
import com.allaria.member.home.consumercooperatives.shopclass.ShopClassActivity;
import com.draravel.app.view.imageindicator.ImageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopClassTest extends ShopTestBase {

    /** The category screen: an auto-playing banner and a grid, each entry opening the screen of its type. */
    @Test
    public void bannerAndGridOpenTheirScreens() {
        // A static field, so each test sets it itself before the screen is built.
        AppConfig.screenWidth = 480;
        loggedIn("alice", "secret12");
        addMember("bob");
        JSONObject shop = shops().openShop("bob", "鲜果坊", 5, 31.23, 121.47);
        int bob = shop.getIntValue("BusinessId");
        int apple = shops().addProduct("bob", "苹果", "10", 8, "2").getIntValue("Id");
        // Banner entry that opens the shop's detail for Bob's BusinessId.
        shops().addEntry(true, 1, "鲜果坊", 0, bob, 0);
        // Banner entry carrying category 5, which reaches the shop list as its Id extra.
        shops().addEntry(true, 0, "水果", 5, 0, 0);
        shops().addEntry(false, 2, "鲜果坊的商品", 0, bob, 0);
        shops().addEntry(false, 3, "苹果", 0, bob, apple);

        ShopClassActivity screen = Robolectric.buildActivity(ShopClassActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.shop_class_gridview);
        // Waits for the two grid entries to load.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // Position 1 shows 苹果, so the grid keeps the entries in the order they were added.
        TextView title = grid.getAdapter().getView(1, null, grid).findViewById(R.id.shop_class_items_title);
        assertEquals("苹果", title.getText().toString());

        grid.performItemClick(null, 0, 0);
        Intent products = next(screen);
        assertEquals(CheckShopActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(bob, products.getIntExtra("businessId", -1));
        // The product entry passes both the GoodsId and the businessid to the product screen.
        grid.performItemClick(null, 1, 1);
        Intent product = next(screen);
        assertEquals(CheckShopDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(apple, product.getIntExtra("GoodsId", -1));
        assertEquals(bob, product.getIntExtra("businessid", -1));

        ImageIndicatorView banner = screen.findViewById(R.id.shop_class_bannerview);
        ViewPager pager = banner.getViewPager();
        assertEquals(2, pager.getAdapter().getCount());
        // The banner starts on page 0, the shop entry, so the first page clicked is that one.
        assertEquals(0, pager.getCurrentItem());
        View page = pager.getChildAt(0);
        assertNotNull(page);
        page.performClick();
        Intent detail = next(screen);
        assertEquals(ShopsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bob, detail.getIntExtra("BusinessId", -1));

        // the banner turns to the next page by itself (it waits 2 s of wall time after a turn)
        waitFor(() -> {
            // Each round moves the main looper on by 1 s, so the turn comes within a few rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return pager.getCurrentItem() == 1;
        });
        pager.getChildAt(1).performClick();
        Intent category = next(screen);
        assertEquals(ShopsListActivity.class.getName(), category.getComponent().getClassName());
        // Page 1 is the category entry, whose 5 arrives as the Id extra.
        assertEquals(5, category.getIntExtra("Id", -1));
    }

    /** Without entries the banner and grid give way to the "no shops" line. */
    @Test
    public void noEntries() {
        AppConfig.screenWidth = 480;
        loggedIn("alice", "secret12");
        ShopClassActivity screen = Robolectric.buildActivity(ShopClassActivity.class).setup().get();
        // Waits for the grid to be hidden, which happens once the empty answer has arrived; the
        // banner and title checks rely on that answer too.
        waitFor(() -> screen.findViewById(R.id.shop_class_gridview).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.shop_class_bannerview).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shop_class_titleview).getVisibility());
    }
}
