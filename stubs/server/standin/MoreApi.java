/*
 * Part of the member API stand-in: what Home and More ask for: releases (version check, download,
 * version history and notices), the distribution ratio, the login log, feedback and the invite
 * share.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import static standin.MemberServer.reply;

public final class MoreApi {
    private static final Map<MemberServer, MoreApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final MemberServer s;
    /** Published releases, oldest first: version (code), name, updateinfo, enforce, file. */
    public final List<JSONObject> releases = new ArrayList<>();
    /** Announcements, newest first (the version history and notice screens list them). */
    public final List<String> notices = new ArrayList<>();
    /** Share of a consumption that goes to the member's recommender. */
    public double ratio = 0.1;
    public final List<JSONObject> loginLog = new ArrayList<>();
    public final List<JSONObject> feedback = new ArrayList<>();

    private MoreApi(MemberServer s) {
        this.s = s;
    }

    /** This area's state on the given server. */
    public static MoreApi of(MemberServer s) {
        return BY_SERVER.get(s);
    }

    /**
     * Publishes a release: its package is served at /download/<name>.apk and its notes become the
     * newest announcement. enforce: 1 must update, 0 may update, -1 this version no longer works.
     */
    public JSONObject release(int version, String name, String updateinfo, int enforce, byte[] apk) {
        JSONObject o = new JSONObject(true);
        o.put("version", version);
        o.put("name", name);
        o.put("updateinfo", updateinfo);
        o.put("enforce", enforce);
        String file = "download/member-" + name + ".apk";
        o.put("downurl", s.url() + "/" + file);
        s.route(file, r -> new MemberServer.Raw("application/vnd.android.package-archive", apk));
        releases.add(o);
        notices.add(0, name + "：" + updateinfo);
        return o;
    }

    /** A page or file of the web site that the in-app browser opens; returns its address. */
    public String page(String path, String type, byte[] body) {
        s.route(path, r -> new MemberServer.Raw(type, body));
        return s.url() + "/" + path;
    }

    static void register(MemberServer s) {
        MoreApi a = new MoreApi(s);
        BY_SERVER.put(s, a);
        State st = s.state;

        // version check: the newest release when it is newer than the app's version code "v"
        s.route("AppUpdate", r -> {
            JSONObject o = new JSONObject(true);
            JSONObject latest = a.releases.isEmpty() ? null : a.releases.get(a.releases.size() - 1);
            int v = Integer.parseInt(r.get("v", "0"));
            o.put("result", latest != null && latest.getIntValue("version") > v);
            if (latest != null && latest.getIntValue("version") > v) {
                o.put("downurl", latest.getString("downurl"));
                o.put("updateinfo", latest.getString("updateinfo"));
                o.put("version", latest.getIntValue("version"));
                o.put("enforce", latest.getIntValue("enforce"));
            }
            return o;
        });
        s.route("Home/GetHistoryManageList", r -> {
            JSONObject o = reply(0, "ok", "");
            JSONArray list = new JSONArray();
            for (String n : a.notices) {
                JSONObject item = new JSONObject();
                item.put("update", n);
                list.add(item);
            }
            o.put("updatelist", list);
            return o;
        });
        s.route("BusinessProduct/GetDistributionRatio", r -> {
            JSONObject o = reply(200, "ok", "");
            o.put("ratio", a.ratio);
            return o;
        });
        s.route("loginlog/addloginlog", r -> {
            JSONObject entry = new JSONObject(true);
            entry.putAll(r.params);
            a.loginLog.add(entry);
            return reply(200, "ok", "");
        });
        s.route("User/FeedBack", r -> {
            JSONObject m = st.member(r);
            if (m == null) {
                return reply(-201, "用户不存在", "");
            }
            if (r.get("feedbacktext", "").isEmpty()) {
                return reply(-202, "请输入反馈内容", "");
            }
            JSONObject entry = new JSONObject(true);
            entry.put("user", m.getString("UserName"));
            entry.put("email", r.get("email"));
            entry.put("text", r.get("feedbacktext"));
            a.feedback.add(entry);
            return reply(200, "提交成功，感谢您的反馈", "");
        });
        // the invite page: the share picture and the member's own download link
        s.route("Home/getdownloadapkurl", r -> {
            JSONObject m = st.member(r);
            if (m == null) {
                return reply(-201, "用户不存在", "");
            }
            JSONObject o = reply(0, "ok", "");
            o.put("imageurl", s.url() + "/share/invite.png");
            o.put("shoturl", s.url() + "/d/" + m.getString("UserName"));
            return o;
        });
        s.route("share/invite.png", r -> new MemberServer.Raw("image/png", png(240, 240)));
    }

    private static byte[] png(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, ((x / 20 + y / 20) % 2 == 0) ? 0xC0392B : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
