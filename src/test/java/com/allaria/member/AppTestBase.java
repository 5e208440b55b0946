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

    private final java.util.Set<Thread> threadsBefore = new java.util.HashSet<>();

    @Before
    public void startServer() throws Exception {
        threadsBefore.addAll(Thread.getAllStackTraces().keySet());
        // the device's media player: the app's sounds are short clips
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // each test is a fresh process: no database helper cached from an earlier one
        java.lang.reflect.Field helpers = com.draravel.utils.db.DbHelper.class.getDeclaredField("dbHelperMap");
        helpers.setAccessible(true);
        ((java.util.Map<?, ?>) helpers.get(null)).clear();
        server = new MemberServer().start();
        System.setProperty("member.server", server.url());
        // no chat server unless a test starts one: the app dials a closed port on this machine
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("member.xmpp.port", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("member.xmpp.host", "127.0.0.1");
    }

    @After
    public void stopServer() throws InterruptedException {
        // replies to requests still on their way are handled here, in this test, not in the next one
        long end = System.currentTimeMillis() + 5000;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                busy |= !threadsBefore.contains(t.getKey()) && t.getKey().getState() == Thread.State.RUNNABLE
                        && appCode(t.getValue());
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("member.server");
        System.clearProperty("member.xmpp.host");
        System.clearProperty("member.xmpp.port");
        server.stop();
    }

    protected MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Whether a thread is at work in the app's own code (a request, an upload, a download). */
    private static boolean appCode(StackTraceElement[] stack) {
        for (StackTraceElement e : stack) {
            if (e.getClassName().startsWith("com.draravel.utils.")) {
                return true;
            }
        }
        return false;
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

    /** A form POST to one of the stand-in's paths (as another client would); returns the reply's text. */
    protected String postForm(String path, String... pairs) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                        .append(java.net.URLEncoder.encode(pairs[i + 1], java.nio.charset.StandardCharsets.UTF_8));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast, whether a plain one or the app's own toast view (CustomToast). */
    protected static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t != null && t.getView() != null) {
            android.widget.TextView message = t.getView().findViewById(R.id.tv_toast_message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** A pull made with every network down: waits for the screen's failure toast, then the network is back. */
    protected void pullWithoutNetwork(Runnable pull) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE);
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        pull.run();
        waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.CONNECTED);
        }
    }

    /** A pull made with no network ends; the next one asks for page 2 of the path and is answered. */
    protected void secondPageAfterAFailedPull(Runnable pull, String path, String page) {
        pullWithoutNetwork(pull);
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        pull.run();
        waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        org.junit.Assert.assertTrue(server.log.stream().anyMatch(l -> l.contains(path) && l.contains(page + "=2")));
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
