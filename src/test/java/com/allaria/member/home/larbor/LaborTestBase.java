package com.allaria.member.home.larbor;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppTestBase;
import com.allaria.member.R;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Helpers of the labor tests: other members acting on the stand-in through its own paths. */
public abstract class LaborTestBase extends AppTestBase {

    /** A member on the stand-in (not the app's user) with the given points. */
    protected JSONObject member(String name, String points) {
        JSONObject m = server.state.addMember(name, "x", name + "@example.com", "");
        m.put("MyIntegral", points);
        return m;
    }

    protected JSONObject memberNamed(String name) {
        return server.state.members.get(name);
    }

    protected String points(String name) {
        return memberNamed(name).getString("MyIntegral");
    }

    /** A form POST to the stand-in, as the given member (its GUID as "source"). */
    protected JSONObject post(JSONObject as, String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder("source=" + as.getString("Guid"));
        for (int i = 0; i < pairs.length; i += 2) {
            body.append('&').append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return JSON.parseObject(out.toString(StandardCharsets.UTF_8));
        }
    }

    protected static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A share (1), photo (2) or read (3) task that began an hour ago; its id. */
    protected String publish(JSONObject as, int type, String title, String contents, String points, String count)
            throws Exception {
        long now = System.currentTimeMillis();
        JSONObject r = post(as, "Labor/ReleaseType", "title", title, "contents", contents, "integral", points,
                "type", String.valueOf(type), "releaseNum", count, "beginTime", at(now - 3600_000),
                "Endtime", at(now + 7 * 24 * 3600_000L));
        return r.getJSONObject("info").getString("Id");
    }

    /** A Q&A task (options joined by "~", the right one counted from 1) that began an hour ago. */
    protected String publishQuestion(JSONObject as, String title, String options, int right, String points,
            String count) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject r = post(as, "Labor/ReleaseQuestion", "title", title, "contents", options, "answer",
                String.valueOf(right), "integral", points, "releaseNum", count, "beginTime", at(now - 3600_000),
                "Endtime", at(now + 7 * 24 * 3600_000L));
        return r.getJSONObject("info").getString("Id");
    }

    /** The text of the latest toast, plain or with the app's own toast view. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        View v = t.getView();
        return v == null ? null : ((TextView) v.findViewById(R.id.tv_toast_message)).getText().toString();
    }
}
