/*
 * Checks how a shop owner marks his shop's point on a map: the Baidu map for a point inside China
 * and the Google map for one outside it. Each test calls owner() first, which sets the shared shop
 * field. It then opens the marking screen through fromBiaozhu, taps a known pixel and presses the
 * title bar button. It checks that the tapped point reached the shop record and that the
 * coordinate flag changed in all three places coordinateKept reads.
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.HomeActivity;
import com.allaria.member.home.consumercooperatives.mapview.LocationBiaozhuActivity;
import com.allaria.member.home.consumercooperatives.mapview.MerchantBaiduMap;
import com.allaria.member.home.consumercooperatives.mapview.MerchantGoogleMap;
import com.baidu.mapapi.map.MapView;
import com.draravel.utils.base.Gcj02AndBd09AndWGS84;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantMapTest extends ShopTestBase {

    /**
     * Bob's shop record as shops() keeps it; the tests read its Latitude and Longitude after the
     * upload, so owner() must run before any assertion on it.
     */
    private JSONObject shop;

    /** Bob owns a shop whose point is still to be marked, and is logged in where he stands (BD-09). */
    private void owner(double latitude, double longitude) {
        addMember("bob");
        // The shop starts at 0, 0, so the Latitude and Longitude read later can only match the
        // tapped point if the upload wrote them.
        shop = shops().openShop("bob", "鲜果坊", 5, 0, 0);
        logIn("bob");
        // The nav button is expected to centre the map on exactly this latitude, which
        // markOnTheBaiduMap checks with a tolerance of 1e-9.
        appLocated(latitude, longitude);
    }

    /** The marking screen, as LocationBiaozhuActivity's button opens it for the given point. */
    private Intent fromBiaozhu(double lat, double lon) {
        Intent start = new Intent().putExtra("lat", lat).putExtra("lon", lon);
        start.setClassName(app(), LocationBiaozhuActivity.class.getName());
        LocationBiaozhuActivity biaozhu = Robolectric.buildActivity(LocationBiaozhuActivity.class, start).setup().get();
        // The screen must show the passed latitude as String.valueOf gives it; 31.2304 shows as
        // "31.2304".
        assertEquals(String.valueOf(lat), text(biaozhu, R.id.location_biaozhu_lat));
        biaozhu.findViewById(R.id.location_biaozhu_open).performClick();
        // Returns the intent the open button started. The tests expect MerchantBaiduMap for the
        // Shanghai point and MerchantGoogleMap for the Paris point.
        return next(biaozhu);
    }

    private static void tap(View view, float x, float y) {
        // Both events share one timestamp and one position, so the view sees a plain tap with no
        // movement or hold between down and up.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * True only when all three agree on 0: the logged-in user object, bob's server record and the
     * stored preferences. The default of 1 for the preference means a missing key fails the check.
     */
    private boolean coordinateKept() {
        return app().getUserobj().getIsCoordinate() == 0 && member("bob").getIntValue("IsCoordinate") == 0
                && app().getSharedPreferences("snscityshareddata", Context.MODE_PRIVATE).getInt("IsCoordinate", 1) == 0;
    }

    /** Inside China: no point, no upload; a tapped point is uploaded in GCJ-02 and the shop is marked. */
    @Test
    public void markOnTheBaiduMap() {
        owner(31.2365, 121.4802);
        Intent intent = fromBiaozhu(31.2304, 121.4737);
        assertEquals(MerchantBaiduMap.class.getName(), intent.getComponent().getClassName());
        MerchantBaiduMap screen = Robolectric.buildActivity(MerchantBaiduMap.class, intent).setup().get();

        // The log size before the press; if it is unchanged afterwards, pressing save with no
        // point picked sent no request.
        int requests = server.log.size();
        screen.findViewById(R.id.title_bar_right_btn).performClick();
        waitFor(() -> true);
        assertEquals(screen.getString(R.string.tip_get_coordinate), toast());
        assertEquals(requests, server.log.size());

        screen.findViewById(R.id.nav_button).performClick(); // to where I stand
        MapView map = screen.findViewById(R.id.bmapView);
        assertEquals(31.2365, map.getMap().getMapStatus().target.latitude, 1e-9);
        float x = map.getWidth() / 2 + 40, y = map.getHeight() / 2 - 30; // whole pixels, as the map reads a tap
        // The point is worked out from the same whole pixel the tap uses, before the tap, so it is
        // the exact point the map should pick.
        com.baidu.mapapi.model.LatLng picked = map.getMap().getProjection().fromScreenLocation(new android.graphics.Point((int) x, (int) y));
        tap(map, x, y);
        screen.findViewById(R.id.title_bar_right_btn).performClick();
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.MyPrize_bandingSuccess), toast());
        // The map gives BD-09, and the shop is expected to hold GCJ-02, so the expected values go
        // through the same converter; a shop stored in BD-09 would fail at 1e-9.
        double[] gcj = Gcj02AndBd09AndWGS84.db09_2_GCJ02(picked.latitude, picked.longitude);
        assertEquals(gcj[0], shop.getDoubleValue("Latitude"), 1e-9);
        assertEquals(gcj[1], shop.getDoubleValue("Longitude"), 1e-9);
        assertTrue(coordinateKept());
    }

    /** Outside China the Google map marks the point as tapped and goes home afterwards. */
    @Test
    public void markOnTheGoogleMap() {
        owner(48.8566, 2.3522);
        Intent intent = fromBiaozhu(48.8566, 2.3522);
        assertEquals(MerchantGoogleMap.class.getName(), intent.getComponent().getClassName());
        MerchantGoogleMap screen = Robolectric.buildActivity(MerchantGoogleMap.class, intent).setup().get();
        screen.findViewById(R.id.map_navbutton).performClick();
        View map = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map).getView();
        float x = map.getWidth() / 2 - 25, y = map.getHeight() / 2 + 15; // whole pixels, as the map reads a tap
        LatLng picked = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap()
                .getProjection().fromScreenLocation(new android.graphics.Point((int) x, (int) y));
        // The loose 0.01 tolerance only checks that the nav button moved the map near the owner
        // before the tap.
        assertEquals(48.8566, picked.latitude, 0.01);
        tap(map, x, y);
        screen.findViewById(R.id.title_bar_right_btn).performClick();
        waitFor(screen::isFinishing);
        // After a successful save this screen finishes and starts the home screen.
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(picked.latitude, shop.getDoubleValue("Latitude"), 1e-9);
        assertEquals(picked.longitude, shop.getDoubleValue("Longitude"), 1e-9);
        assertTrue(coordinateKept());

        // a member without a shop is refused
        addMember("carl");
        logIn("carl");
        // Carl reuses Bob's intent but is logged in with no shop, so the upload is refused.
        MerchantGoogleMap other = Robolectric.buildActivity(MerchantGoogleMap.class, intent).setup().get();
        tap(((FragmentActivity) other).getSupportFragmentManager().findFragmentById(R.id.map).getView(), x, y);
        other.findViewById(R.id.title_bar_right_btn).performClick();
        // Waits until the refusal toast appears, because the server answers asynchronously.
        waitFor(() -> other.getString(R.string.error2_204).equals(toast()));
        // A refused upload starts no further screen.
        assertNull(next(other));
    }
}
