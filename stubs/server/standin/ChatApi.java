/*
 * Part of the member API stand-in: the chat's paths. The chat itself runs over XMPP (Prosody);
 * these answer the chat screens' questions about a friend and take the offline push requests.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draravel.utils.base.MD5Utils;

import java.util.ArrayList;
import java.util.List;

import static standin.MemberServer.reply;

final class ChatApi {
    private final MemberServer server;
    private final State st;
    /** Offline pushes asked for: to, from and content. */
    private final List<JSONObject> pushes = new ArrayList<>();

    private ChatApi(MemberServer server) {
        this.server = server;
        this.st = server.state;
    }

    static void register(MemberServer s) {
        ChatApi c = new ChatApi(s);
        s.route("AccountManage/GetUserInfoByUserName", c::userInfo);
        s.route("helper/JPushMessage", c::push);
    }

    /** The member a request speaks for, by the "source" GUID log-in handed out; null if unknown. */
    private JSONObject caller(MemberServer.Request r) {
        String guid = r.get("source");
        return guid == null || !st.guids.containsKey(guid) ? null : st.members.get(st.guids.get(guid));
    }

    /** A friend's card: [{userid, username, email, userphoto, businessName, IsBusinesses}]. */
    private Object userInfo(MemberServer.Request r) {
        if (caller(r) == null) {
            return reply(-5000, "此账号已在其他设备上登陆", "");
        }
        String name = r.get("username", "");
        if (!MD5Utils.getMd5End(r.get("source") + name).equals(r.get("sign"))) {
            return reply(-201, "key不正确", "");
        }
        JSONObject m = st.members.get(name);
        if (m == null) {
            return reply(-202, "用户不存在", "");
        }
        JSONObject card = new JSONObject(true);
        card.put("userid", m.getIntValue("UserId"));
        card.put("username", m.getString("UserName"));
        card.put("email", m.getString("Email"));
        card.put("userphoto", m.getString("UserPhoto") == null ? "" : m.getString("UserPhoto"));
        card.put("businessName", m.getString("CompanyName") == null ? "" : m.getString("CompanyName"));
        card.put("IsBusinesses", m.getIntValue("IsBusinesses"));
        JSONArray info = new JSONArray();
        info.add(card);
        return reply(200, "查询成功", info);
    }

    /** Pushes a notice to a member's phone for a chat message it may not have seen. */
    private Object push(MemberServer.Request r) {
        JSONObject from = caller(r);
        if (from == null) {
            return reply(-5000, "此账号已在其他设备上登陆", "");
        }
        JSONObject to = st.members.get(r.get("username", ""));
        if (to == null) {
            return reply(-202, "用户不存在", "");
        }
        JSONObject p = new JSONObject(true);
        p.put("to", to.getString("UserName"));
        p.put("from", from.getString("UserName"));
        p.put("content", r.get("content", ""));
        pushes.add(p);
        server.log("push " + p);
        return reply(200, "推送成功", "");
    }
}
