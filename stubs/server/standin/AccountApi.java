/* Part of the member API stand-in: registration and log-in. */
package standin;

import com.alibaba.fastjson.JSONObject;

import static standin.MemberServer.reply;

final class AccountApi {
    private AccountApi() {
    }

    static void register(MemberServer s) {
        State st = s.state;
        s.route("user/register", r -> {
            String name = r.get("userName", "");
            if (st.members.containsKey(name)) {
                return reply(-201, "用户名已存在", "");
            }
            String inviter = r.get("recommendName", "");
            if (!inviter.isEmpty() && !st.members.containsKey(inviter)) {
                return reply(-202, "推荐人不存在", "");
            }
            st.addMember(name, r.get("userPwd", ""), r.get("userEmail", ""), inviter);
            return reply(200, "注册成功", "");
        });
        s.route("user/login", r -> {
            JSONObject m = st.members.get(r.get("userName", ""));
            if (m == null) {
                return reply(-201, "用户名不存在", "");
            }
            if (!m.getString("pwd").equals(r.get("passWord"))) {
                return reply(-202, "密码错误", "");
            }
            JSONObject info = new JSONObject(true);
            for (String k : m.keySet()) {
                if (!k.equals("pwd") && !k.equals("inviter")) {
                    info.put(k, m.get(k));
                }
            }
            return reply(200, "登录成功", info);
        });
    }
}
