package com.allaria.xmpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppConfig;
import com.allaria.member.AppTestBase;
import com.allaria.member.login.UserObj;
import com.allaria.xmpp.manager.XmppConnectionManager;
import com.allaria.xmpp.services.ChatListenService;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Chat tests: starts Debian's Prosody for each test on 127.0.0.1 with its own config in a temp
 * folder (stopped by its process handle) and points the app's XMPP setting at it; plays Android's
 * part for ChatListenService (the starts and stops the app asks for); a member's other device is a
 * plain XMPP client.
 */
public abstract class ChatTestBase extends AppTestBase {
    protected static final String DOMAIN = AppConfig.XMPP_HOST;
    private static final List<String> CONNECTING_THREADS = java.util.Arrays.asList(
            "com.allaria.xmpp.services.LoginThread", "com.draravel.chatroom.ConnectXmppThread",
            "com.allaria.login.forward.ConnectChatThread", "com.draravel.openfiretest.ConnectionThread");
    private Process prosody;
    private Path dir;
    protected int xmppPort;
    protected ServiceController<ChatListenService> service;
    private final List<Device> devices = new ArrayList<>();

    @Before
    public void startProsody() throws Exception {
        dir = Files.createTempDirectory("prosody");
        Files.createDirectories(dir.resolve("data"));
        Files.createDirectories(dir.resolve("certs"));
        try (ServerSocket s = new ServerSocket(0)) {
            xmppPort = s.getLocalPort();
        }
        String cfg = "run_as_root = true\n"
                + "pidfile = \"" + dir.resolve("prosody.pid") + "\"\n"
                + "data_path = \"" + dir.resolve("data") + "\"\n"
                + "certificates = \"" + dir.resolve("certs") + "\"\n"
                + "log = { info = \"" + dir.resolve("prosody.log") + "\" }\n"
                + "interfaces = { \"127.0.0.1\" }\n"
                + "c2s_ports = { " + xmppPort + " }\n"
                + "c2s_direct_tls_ports = { }\n"
                + "legacy_ssl_ports = { }\n"
                + "modules_enabled = { \"roster\", \"saslauth\", \"disco\", \"ping\", \"register\", \"posix\", \"offline\" }\n"
                + "modules_disabled = { \"s2s\" }\n"
                + "allow_registration = true\n"
                + "c2s_require_encryption = false\n"
                + "allow_unencrypted_plain_auth = true\n"
                + "authentication = \"internal_hashed\"\n"
                + "VirtualHost \"" + DOMAIN + "\"\n";
        Path config = dir.resolve("prosody.cfg.lua");
        Files.write(config, cfg.getBytes(StandardCharsets.UTF_8));
        prosody = new ProcessBuilder("prosody", "--config", config.toString(), "-F")
                .redirectErrorStream(true).redirectOutput(dir.resolve("prosody.out").toFile()).start();
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            try (Socket s = new Socket("127.0.0.1", xmppPort)) {
                break;
            } catch (IOException e) {
                if (!prosody.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("prosody did not start: "
                            + new String(Files.readAllBytes(dir.resolve("prosody.out")), StandardCharsets.UTF_8));
                }
                Thread.sleep(50);
            }
        }
        AppConfig.xmppLoggedIn = false;
        DeviceMediaStore.scanned.clear();
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        System.setProperty("member.xmpp.host", "127.0.0.1");
        System.setProperty("member.xmpp.port", String.valueOf(xmppPort));
    }

    @After
    public void stopProsody() throws Exception {
        for (Device d : devices) {
            d.close();
        }
        if (service != null && running) {
            service.destroy();
        }
        // the app's connecting threads end before the setting goes, so none dials the real host
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (CONNECTING_THREADS.contains(t.getClass().getName())) {
                t.join(20000);
            }
        }
        XmppConnectionManager.closeConnection();
        System.clearProperty("member.xmpp.host");
        System.clearProperty("member.xmpp.port");
        prosody.destroy();
        prosody.waitFor(10, TimeUnit.SECONDS);
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    /**
     * The device's media store, as far as the app needs it: starting the camera with a file Uri
     * has Android scan the file into it (Intent.maybeConvertFileToContentUri).
     */
    public static class DeviceMediaStore extends android.content.ContentProvider {
        /** The files scanned, last one last. */
        public static final List<String> scanned = new ArrayList<>();

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            scanned.add(arg);
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.parse("content://media/external/file/" + scanned.size()));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stops Prosody as its administrator would (its sessions end with a stream error). */
    protected void stopXmppServer() throws InterruptedException {
        prosody.destroy();
        prosody.waitFor(10, TimeUnit.SECONDS);
    }

    /** Wi-Fi connected or no network at all, as the device reports it. */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        } else {
            shadowOf(cm).clearAllNetworks();
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** A member on the stand-in (and so on Prosody); password "secret12". */
    protected JSONObject member(String name) {
        return server.state.addMember(name, MD5Utils.getMd5End("secret12"), name + "@example.com", "");
    }

    /** The logged-in user as log-in with "auto log-in" leaves it: the user object and its settings. */
    protected UserObj loggedInChat(String name) {
        return logIn(loggedIn(name, "secret12"));
    }

    /** Logs the member in again on the app, as the log-in screen leaves it. */
    protected UserObj logIn(UserObj user) {
        app().setUserobj(user);
        AppConfig.SOURCE = user.getGuid();
        Context c = app();
        SaveSharedPreferences.writeSharePreferences(c, "GUID", user.getGuid());
        SaveSharedPreferences.writeSharePreferences(c, "loginauto", true);
        SaveSharedPreferences.writeSharePreferences(c, "username", user.getUserName());
        return user;
    }

    private boolean running;
    /** Chat service starts that the app asked for and that were carried out. */
    protected int serviceStarts;

    protected boolean serviceRunning() {
        return running;
    }

    /**
     * Android's part: applies the service starts and stops that the app asked for (stops first,
     * since the app's restarts stop before they start) and keeps the running-services list.
     */
    protected void runServices() {
        ShadowApplication sa = shadowOf(app());
        Intent i;
        while ((i = sa.getNextStoppedService()) != null) {
            if (isChatService(i) && running) {
                service.destroy();
                running = false;
            }
        }
        while ((i = sa.getNextStartedService()) != null) {
            if (isChatService(i)) {
                if (!running) {
                    service = Robolectric.buildService(ChatListenService.class, i).create();
                    running = true;
                }
                service.withIntent(i).startCommand(0, 1);
                serviceStarts++;
            }
        }
        if (running && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            running = false;
        }
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        if (running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), ChatListenService.class);
            list.add(info);
        }
        ((ShadowActivityManager) org.robolectric.shadow.api.Shadow.extract(am)).setServices(list);
    }

    private static boolean isChatService(Intent i) {
        return i.getComponent() != null && ChatListenService.class.getName().equals(i.getComponent().getClassName());
    }

    /**
     * Runs the main looper and the service requests until the condition holds (long enough for
     * LoginThread's retries, 10 s apart, on a slow machine).
     */
    protected void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 45000;
        while (true) {
            runServices();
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

    /** The app's chat service has logged in and listens for chats (the last step of LoginThread). */
    protected static boolean appLoggedIn() {
        return AppConfig.xmppLoggedIn;
    }

    /** Another device of a member: a plain XMPP client that records the messages it gets. */
    protected Device device(String name, String password, String resource) throws Exception {
        Device d = new Device(name, password, resource);
        devices.add(d);
        return d;
    }

    /** The member's phone: a device that logs in with the GUID the stand-in gave the member. */
    protected Device phone(String name) throws Exception {
        return device(name, server.state.members.get(name).getString("Guid"), "phone");
    }

    protected class Device {
        final XMPPTCPConnection connection;
        public final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        final String thread = java.util.UUID.randomUUID().toString();

        Device(String name, String password, String resource) throws Exception {
            ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", xmppPort, DOMAIN);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            connection = new XMPPTCPConnection(config);
            connection.addPacketListener(p -> received.add((Message) p), new PacketTypeFilter(Message.class));
            connection.connect();
            connection.login(name, password, resource);
        }

        /** Sends as the member's app does: through a chat, which gives the message its thread. */
        public void send(String to, JSONObject body) throws Exception {
            send(to, body.toJSONString());
        }

        public void send(String to, String body) throws Exception {
            Message m = new Message(to + "@" + DOMAIN, Message.Type.chat);
            m.setThread(thread);
            m.setBody(body);
            connection.sendPacket(m);
        }

        /** The next message with a body, or null after 10 s. */
        public Message next() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                Message m = received.poll(100, TimeUnit.MILLISECONDS);
                if (m != null && m.getBody() != null) {
                    return m;
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            return null;
        }

        void close() throws Exception {
            if (connection.isConnected()) {
                connection.disconnect();
            }
        }
    }

    /** The rows of a member's stored chat with a friend (its own connection to the app's database). */
    protected List<JSONObject> storedChat(String user, String friend) {
        List<JSONObject> rows = new ArrayList<>();
        String path = app().getDatabasePath(user + ".db").getPath();
        if (!new File(path).exists()) {
            return rows;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select * from Users_" + friend + " order by _id", null)) {
            while (c.moveToNext()) {
                JSONObject o = new JSONObject(true);
                for (String col : new String[] {"msgid", "msgtype", "msgcontent", "localcontent", "msgstate", "isread", "bywho", "isdel"}) {
                    o.put(col, c.getString(c.getColumnIndexOrThrow(col)));
                }
                rows.add(o);
            }
        } catch (SQLiteException e) {
            // no chat with that friend yet
        } finally {
            db.close();
        }
        return rows;
    }

    /** A member's stored contact row (Users table) for a friend, or null. */
    protected JSONObject storedContact(String user, String friend) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath(user + ".db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select * from Users where friendname=?", new String[] {friend})) {
            if (!c.moveToNext()) {
                return null;
            }
            JSONObject o = new JSONObject(true);
            for (String col : c.getColumnNames()) {
                o.put(col, c.getString(c.getColumnIndexOrThrow(col)));
            }
            return o;
        } finally {
            db.close();
        }
    }

    /** Whether a line of the stand-in's log holds every part (the log grows on the server's threads). */
    protected boolean logged(String... parts) {
        List<String> lines;
        synchronized (server) {
            lines = new ArrayList<>(server.log);
        }
        return lines.stream().anyMatch(l -> java.util.Arrays.stream(parts).allMatch(l::contains));
    }

    /** The message body a member's app sends (DbTool.saveMessage): the sender's card and the content. */
    protected static JSONObject body(String from, int type, String content) {
        JSONObject o = new JSONObject(true);
        o.put("email", from + "@example.com");
        o.put("friendname", from);
        o.put("isbusiness", 0);
        o.put("msgcontent", content);
        o.put("msgtype", type);
        o.put("soundtime", 0);
        return o;
    }
}
