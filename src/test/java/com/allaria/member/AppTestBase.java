package com.allaria.member;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.UserObj;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import standin.MemberServer;

/** Starts the member API stand-in for each test and points the app at it. */
public abstract class AppTestBase {
    protected MemberServer server;

    @Before
    public void startServer() throws Exception {
        // the device's media player: the app's sounds are short clips
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // each test is a fresh process: no database helper cached from an earlier one
        java.lang.reflect.Field helpers = com.draravel.utils.db.DbHelper.class.getDeclaredField("dbHelperMap");
        helpers.setAccessible(true);
        ((java.util.Map<?, ?>) helpers.get(null)).clear();
        server = new MemberServer().start();
        System.setProperty("member.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("member.server");
        server.stop();
    }

    protected MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** A member on the stand-in, logged in on the app as the log-in screen would leave it. */
    protected UserObj loggedIn(String name, String password) {
        JSONObject m = server.state.addMember(name, MD5Utils.getMd5End(password), name + "@example.com", "");
        JSONObject info = (JSONObject) m.clone();
        info.remove("pwd");
        UserObj user = JsonToObjFactory.getLoginInfo(info.toJSONString());
        app().setUserobj(user);
        AppConfig.SOURCE = user.getGuid();
        return user;
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
