package com.allaria.member.home.consumercooperatives;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppConfig;
import com.allaria.member.AppTestBase;
import com.baidu.mapapi.model.LatLng;
import com.allaria.member.login.UserObj;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;

import java.util.LinkedHashMap;

import standin.ShopApi;

/** Helpers of the shop tests: the stand-in's shops, the device location, toasts and second passwords. */
public abstract class ShopTestBase extends AppTestBase {

    protected ShopApi.Shops shops() {
        return ShopApi.of(server);
    }

    protected JSONObject member(String name) {
        return server.state.members.get(name);
    }

    /** A member on the stand-in who is not the one logged in on the app. */
    protected JSONObject addMember(String name) {
        return server.state.addMember(name, MD5Utils.getMd5End("secret12"), name + "@example.com", "");
    }

    /** Logs the app in as a member already on the stand-in, as the log-in screen would leave it. */
    protected UserObj logIn(String name) {
        JSONObject info = new JSONObject(new LinkedHashMap<>(member(name)));
        info.remove("pwd");
        UserObj user = JsonToObjFactory.getLoginInfo(info.toJSONString());
        app().setUserobj(user);
        AppConfig.SOURCE = user.getGuid();
        return user;
    }

    /** The device's GPS fix (WGS-84), as Android's LocationManager hands it out. */
    protected void locate(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The app's own position, as the consumer cooperatives hub leaves it after a fix (BD-09). */
    protected void appLocated(double latitude, double longitude) {
        app().setmLatLng(new LatLng(latitude, longitude));
    }

    /** A finger pulling the list up past the footer bar and letting go, once the list shows its end. */
    protected static void pullUp(View refreshView) {
        AbsListView content = (AbsListView) ((ViewGroup) refreshView).getChildAt(1);
        content.setSelection(content.getCount() - 1);
        for (int i = 0; i < 20 && content.canScrollVertically(1); i++) {
            content.scrollListBy(content.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        int[] ys = {500, 480, 200, 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            refreshView.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
