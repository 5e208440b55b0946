/*
 * Part of the member API stand-in: the start-up check, registration, log-in, old-system accounts
 * and their migration, passwords (log-in and second password), binding and changing the phone,
 * new-device verification and sign-out.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static standin.MemberServer.reply;

public final class AccountApi {
    /**
     * Lets of(s) find the area built for a server; the weak keys drop an entry once its server is
     * collected, and the synchronized wrapper guards puts from several servers. of gives null for
     * a server register was never run on.
     */
    private static final Map<MemberServer, AccountApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final MemberServer s;
    /**
     * Shared member and code state; every handler below reads and changes the members and codes
     * kept here.
     */
    private final State st;
    /** A page that every start-up must show first (the server/notice check hands it out), or null. */
    public String notice;
    /** Accounts of the old system by user name: pwd (MD5 as the app sends it), email, migrated. */
    public final Map<String, JSONObject> legacy = new LinkedHashMap<>();

    private AccountApi(MemberServer s) {
        this.s = s;
        this.st = s.state;
    }

    /** This area's state on the given server. */
    public static AccountApi of(MemberServer s) {
        return BY_SERVER.get(s);
    }

    /** An account of the old system, which can log in once through the old-user screen and migrate. */
    public JSONObject addLegacy(String userName, String pwdHash, String email) {
        // The ordered fastjson object keeps the fields in insertion order when serialized.
        JSONObject o = new JSONObject(true);
        o.put("pwd", pwdHash);
        o.put("email", email);
        o.put("migrated", false);
        // A second call with the same name replaces the record, so migrated starts over as false.
        legacy.put(userName, o);
        return o;
    }

    static void register(MemberServer s) {
        // The area is recorded before any route is added, so of(s) works once register returns;
        // each handler captures a and st.
        AccountApi a = new AccountApi(s);
        BY_SERVER.put(s, a);
        State st = s.state;

        // start-up: the base URLs to use (this server) and a notice page that must be shown first
        s.route("newTui/web_wm", r -> {
            JSONObject info = new JSONObject(true);
            // url1 to url6 all point at this server, each with a trailing slash.
            for (int i = 1; i <= 6; i++) {
                info.put("url" + i, s.url() + "/");
            }
            info.put("url", a.notice == null ? "" : a.notice);
            // While notice is set, every start-up gets code -1 with the page in "url"; nothing
            // here clears it, so it keeps coming until notice is set back to null.
            return a.notice == null ? reply(200, "ok", info) : reply(-1, "公告", info);
        });
        // the public-IP page: the address the request came from, in brackets
        s.route("ip2city.asp", r -> new MemberServer.Raw("text/html; charset=utf-8",
                ("您的IP是：[" + r.remote + "] 来自：本地网络").getBytes(StandardCharsets.UTF_8)));

        s.route("user/register", r -> {
            String name = r.get("userName", "");
            String email = r.get("userEmail", "");
            // Checks run in this order, so a request with a taken email and a taken name gets
            // -201, not -202.
            if (name.isEmpty() || r.get("userPwd", "").isEmpty()) {
                return reply(-207, "参数不正确", "");
            }
            // byEmail never matches an empty address, so a blank email is never reported as taken.
            if (a.byEmail(email) != null) {
                return reply(-201, "该邮箱已存在", "");
            }
            if (st.members.containsKey(name)) {
                return reply(-202, "该用户名已存在", "");
            }
            String inviter = r.get("recommendName", "");
            // The inviter is optional here: an empty recommendName skips the check.
            if (!inviter.isEmpty() && !st.members.containsKey(inviter)) {
                return reply(-203, "推荐人不存在", "");
            }
            a.create(name, r.get("userPwd"), email, inviter);
            return reply(200, "注册成功", "");
        });
        s.route("user/login", r -> {
            JSONObject m = st.members.get(r.get("userName", ""));
            if (m == null) {
                return reply(-201, "用户名不存在", "");
            }
            // A missing passWord gives null, which never equals the stored hash, so it is answered
            // as a wrong password.
            if (!m.getString("pwd").equals(r.get("passWord"))) {
                return reply(-202, "密码错误", "");
            }
            // Checked only after the password matched; the account is not marked online and gets a
            // fresh code at its stored address.
            if (m.getBooleanValue("resetByMail")) {
                // the account must set a new password through the mail the server has sent
                st.sendCode(m.getString("Email"));
                return reply(-205, "请通过邮件重置密码", "");
            }
            JSONObject info = new JSONObject(true);
            // Copies every stored field except the five kept server-side, so any field State adds
            // reaches the app.
            for (String k : m.keySet()) {
                if (!k.equals("pwd") && !k.equals("inviter") && !k.equals("token") && !k.equals("online")
                        && !k.equals("resetByMail")) {
                    info.put(k, m.get(k));
                }
            }
            // k: 1 = no phone bound yet, 2 = a device this account has not verified, 0 = go on
            String token = m.getString("token");
            // Example: phone bound and token "abc" with uuid "abc" gives 0; uuid "xyz" gives 2; an
            // empty phone gives 1 whatever the token is.
            info.put("k", m.getString("UserPhoneNum").isEmpty() ? 1
                    : token == null || !token.equals(r.get("uuid")) ? 2 : 0);
            // Set even when k is 1 or 2, before the phone is bound or the device verified.
            m.put("online", true);
            return reply(200, "登录成功", info);
        });
        s.route("Home/signout", r -> {
            // The member is whichever one st.member finds for this request.
            JSONObject m = st.member(r);
            if (m == null) {
                return reply(-201, "用户不存在", "");
            }
            m.put("online", false);
            return reply(200, "已退出登录", "");
        });

        // accounts of the old system
        s.route("user/olduserlogin", r -> {
            JSONObject old = a.legacy.get(r.get("userName", ""));
            if (old == null || !old.getString("pwd").equals(r.get("passWord"))) {
                return reply(-202, "用户名或密码错误", "");
            }
            // This route never sets migrated; only user/oldregister does, after which this route
            // answers -204 with the new address.
            if (old.getBooleanValue("migrated")) {
                s.log("mail to " + old.getString("email") + ": your account has moved, log in with your new name");
                JSONObject info = new JSONObject();
                info.put("email", old.getString("email"));
                return reply(-204, "该账户已验证", info);
            }
            return reply(200, "验证成功", "");
        });
        s.route("user/oldregister", r -> {
            // Here the old account is looked up by the Tell parameter and checked against userPwd,
            // not userName and passWord.
            JSONObject old = a.legacy.get(r.get("Tell", ""));
            if (old == null || old.getBooleanValue("migrated") || !old.getString("pwd").equals(r.get("userPwd"))) {
                return reply(-206, "提交失败", "");
            }
            String inviter = r.get("recommendName", "");
            // Unlike user/register, the inviter is required and must name an existing member.
            if (!st.members.containsKey(inviter)) {
                return reply(-204, "邀请人不存在", "");
            }
            String email = r.get("userEmail", "");
            if (a.byEmail(email) != null) {
                return reply(-205, "邮箱已被注册", "");
            }
            String name = r.get("userName", "");
            if (name.isEmpty() || st.members.containsKey(name)) {
                return reply(-206, "提交失败", "");
            }
            // The new member keeps the old password hash, so the old password logs in under the
            // new name; the old record is marked only after the member exists.
            a.create(name, old.getString("pwd"), email, inviter);
            old.put("migrated", true);
            old.put("email", email);
            return reply(200, "提交成功", "");
        });

        // forgotten log-in password: the registered address, a code by mail, the new password
        s.route("Helper/GetRegisterEmail", r -> {
            JSONObject m = st.members.get(r.get("userName", ""));
            if (m == null) {
                return reply(-204, "该用户不存在", "");
            }
            JSONObject o = reply(200, "ok", "");
            // The address is added beside code and message, not inside the reply's data.
            o.put("email", m.getString("Email"));
            return o;
        });
        s.route("Helper/SendCodeToEmail", r -> {
            // The userName parameter is matched as an email address, case-insensitively; the code
            // is keyed by the stored spelling, the same key takeCode reads later.
            JSONObject m = a.byEmail(r.get("userName", ""));
            if (m == null) {
                return reply(-206, "用户不存在", "");
            }
            st.sendCode(m.getString("Email"));
            return reply(200, "验证码已发送", "");
        });
        s.route("Helper/SendAgain", r -> {
            JSONObject m = a.byEmail(r.get("Email", ""));
            if (m == null) {
                return reply(-205, "该邮箱未绑定账户", "");
            }
            st.sendCode(m.getString("Email"));
            return reply(200, "邮件已发送", "");
        });
        s.route("Helper/ForgetPwd", r -> {
            JSONObject m = a.byEmail(r.get("Email", ""));
            if (m == null) {
                return reply(-204, "用户不存在", "");
            }
            // takeCode uses up the code only when it matches, so a wrong code can be tried again.
            if (!a.takeCode(m.getString("Email"), r.get("Checkcode"))) {
                return reply(-206, "验证码错误", "");
            }
            m.put("pwd", r.get("Password"));
            // Clearing the flag ends the -205 answer that user/login gives while a mail reset is
            // pending.
            m.put("resetByMail", false);
            return reply(200, "密码重置成功", "");
        });
        s.route("Accountmanage/changePwd", r -> {
            JSONObject m = st.member(r);
            if (m == null) {
                return reply(-203, "用户不存在", "");
            }
            if (!m.getString("pwd").equals(r.get("OldPwd"))) {
                return reply(-205, "原密码错误", "");
            }
            // Checked after the old password, so sending the current password as both gives -206.
            if (m.getString("pwd").equals(r.get("newPwd"))) {
                return reply(-206, "新密码不能与原密码相同", "");
            }
            m.put("pwd", r.get("newPwd"));
            return reply(200, "密码修改成功", "");
        });

        // second (transaction) password
        s.route("SecondPassword/SecondTierPwd", r -> {
            JSONObject m = st.member(r);
            if (m == null) {
                return reply(-204, "用户不存在", "");
            }
            String newPwd = r.get("Newpwd", "");
            if (newPwd.equals(m.getString("pwd"))) {
                return reply(-205, "二级密码不能与登录密码相同", "");
            }
            // An empty stored second password counts as the first setting, which needs no old one
            // and answers 201 instead of 200.
            boolean first = m.getString("UserSecondPwd").isEmpty();
            if (!first && !m.getString("UserSecondPwd").equals(r.get("Oldpwd"))) {
                return reply(-206, "原二级密码错误", "");
            }
            m.put("UserSecondPwd", newPwd);
            return first ? reply(201, "设置二级密码成功", "") : reply(200, "修改二级密码成功", "");
        });
        s.route("SecondPassword/SendMailSecPwdCode", r -> {
            JSONObject m = a.byEmail(r.get("userName", ""));
            if (m == null) {
                return reply(-206, "用户不存在", "");
            }
            st.sendCode(m.getString("Email"));
            return reply(200, "验证码已发送", "");
        });
        s.route("SecondPassword/ResetSecPwdByMailCode", r -> {
            JSONObject m = a.byEmail(r.get("Email", ""));
            if (m == null) {
                return reply(-201, "用户不存在", "");
            }
            if (!a.takeCode(m.getString("Email"), r.get("Emailcode"))) {
                return reply(-204, "验证码不存在", "");
            }
            m.put("UserSecondPwd", r.get("Newpwd"));
            return reply(200, "密码重置成功", "");
        });

        // phone: codes by SMS (type 1 bind, 2 new device, 3 the old number, 4 a new number)
        s.route("Home/SendIdentitySMS", r -> {
            JSONObject m = st.member(r);
            if (m == null) {
                return reply(-201, "用户不存在", "");
            }
            String phone = r.get("phonenum", "");
            String type = r.get("type", "");
            // Types 2 and 3 must use the bound number; every other type, 1 and 4 included, needs a
            // number no member has bound, the caller's own as well.
            if (type.equals("2") || type.equals("3")) {
                if (!phone.equals(m.getString("UserPhoneNum"))) {
                    return reply(-1, "手机号码与绑定的号码不一致", "");
                }
            } else if (a.byPhone(phone) != null) {
                return reply(-1, "该手机号码已被绑定", "");
            }
            st.sendCode(phone);
            // Success in the phone routes is code 0, not 200.
            return reply(0, "验证码已发送，请注意查收", "");
        });
        s.route("Home/BindPhoneNum", r -> {
            JSONObject m = st.member(r);
            String phone = r.get("phonenum", "");
            if (m == null || !a.takeCode(phone, r.get("authcode"))) {
                return reply(-1, "验证码错误", "");
            }
            m.put("UserPhoneNum", phone);
            // Storing the uuid as the token makes the next log-in from this device answer k = 0.
            m.put("token", r.get("uuid"));
            return reply(0, "手机号码绑定成功", "");
        });
        s.route("Home/ChangeUserToken", r -> {
            JSONObject m = st.member(r);
            // The code must be the one sent to the bound number (SMS type 2).
            if (m == null || !a.takeCode(m.getString("UserPhoneNum"), r.get("authcode"))) {
                return reply(-1, "验证码错误", "");
            }
            m.put("token", r.get("Token"));
            return reply(0, "验证成功", "");
        });
        s.route("Home/CheckOldPhoneNum", r -> {
            JSONObject m = st.member(r);
            // The code is read without being removed, so Home/ResetPhoneNum can check the same
            // old-number code again.
            String code = m == null ? null : st.codes.get(m.getString("UserPhoneNum"));
            if (code == null || !code.equals(r.get("authcode"))) {
                return reply(-1, "验证码错误", "");
            }
            return reply(0, "验证成功", "");
        });
        s.route("Home/ResetPhoneNum", r -> {
            JSONObject m = st.member(r);
            String newPhone = r.get("newphone", "");
            if (m == null) {
                return reply(-1, "用户不存在", "");
            }
            String oldCode = st.codes.get(m.getString("UserPhoneNum"));
            String newCode = st.codes.get(newPhone);
            // Both codes are checked before either is removed, so a failure leaves both usable for
            // another try.
            if (oldCode == null || !oldCode.equals(r.get("authcode"))
                    || newCode == null || !newCode.equals(r.get("newauthcode"))) {
                return reply(-1, "验证码错误", "");
            }
            st.codes.remove(m.getString("UserPhoneNum"));
            st.codes.remove(newPhone);
            m.put("UserPhoneNum", newPhone);
            m.put("token", r.get("Token"));
            return reply(0, "手机号码更换成功", "");
        });
    }

    private void create(String name, String pwdHash, String email, String inviter) {
        // State also makes the member's chat account (the GUID log-in hands out is its password)
        st.addMember(name, pwdHash, email, inviter);
    }

    JSONObject byEmail(String email) {
        for (JSONObject m : st.members.values()) {
            // The first member in the members map's order whose address matches, ignoring case;
            // null when none does.
            if (!email.isEmpty() && m.getString("Email").equalsIgnoreCase(email)) {
                return m;
            }
        }
        return null;
    }

    JSONObject byPhone(String phone) {
        for (JSONObject m : st.members.values()) {
            // Exact match only; the first member in map order with this number, or null.
            if (m.getString("UserPhoneNum").equals(phone)) {
                return m;
            }
        }
        return null;
    }

    /** True when the code matches the one sent to the address or number; it is then used up. */
    private boolean takeCode(String to, String code) {
        // A missing or wrong code leaves the stored code in place.
        String sent = st.codes.get(to);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        st.codes.remove(to);
        return true;
    }
}
