package com.allaria.member.home.larbor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppTestBase;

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
    protected JSONObject post(JSONObject as, String path, String... pairs) {
        String[] all = new String[pairs.length + 2];
        all[0] = "source";
        all[1] = as.getString("Guid");
        System.arraycopy(pairs, 0, all, 2, pairs.length);
        return JSON.parseObject(postForm(path, all));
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

}
