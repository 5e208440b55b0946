package com.allaria.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.login.UserObj;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AccountApi;
import standin.MoreApi;

/** Helpers for the start and account screens' tests: drive a screen as a user would. */
public abstract class StartTestBase extends AppTestBase {

    protected AccountApi account() {
        return AccountApi.of(server);
    }

    protected MoreApi more() {
        return MoreApi.of(server);
    }

    protected SharedPreferences prefs() {
        return SaveSharedPreferences.getMySharedPreferences(app());
    }

    /** A member with a bound phone who has verified this device (the id log-in sends). */
    protected JSONObject member(String name, String password, String phone) {
        JSONObject m = server.state.addMember(name, MD5Utils.getMd5End(password), name + "@example.com", "");
        m.put("UserPhoneNum", phone);
        m.put("token", "device-1");
        prefs().edit().putString("getimei", "device-1").commit();
        return m;
    }

    /** Logged in as the log-in screen leaves it, with a bound phone. */
    protected UserObj loggedInWithPhone(String name, String password, String phone) {
        UserObj u = loggedIn(name, password);
        server.state.members.get(name).put("UserPhoneNum", phone);
        u.setUserPhoneNum(phone);
        app().setUserobj(u);
        return u;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    protected static <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock too: screens wait with postDelayed) until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the latest toast says the given text. */
    protected static void awaitToast(String expected) {
        try {
            await(() -> expected.equals(toast()));
        } catch (AssertionError e) {
            assertEquals(expected, toast());
        }
    }

    protected String str(int id) {
        return app().getString(id);
    }

    /** Waits until the latest alert dialog has the given title (screens also show loading dialogs). */
    protected static android.app.AlertDialog awaitDialog(String title) {
        await(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return d != null && shadowOf(d).getTitle() != null && title.equals(shadowOf(d).getTitle().toString());
        });
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected Intent awaitNext() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next activity the app starts, checks its class and opens it with that intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> expected) {
        Intent next = awaitNext();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** The code the stand-in "sent" by SMS or mail to the number or address. */
    protected String code(String to) {
        await(() -> server.state.codes.containsKey(to));
        return server.state.codes.get(to);
    }
}
