/*
 * Runs the sign-in screens against an in-process fake server whose request log and stored member
 * JSON show what was actually sent. It covers log-in with auto log-in and a captcha after a failed
 * attempt, a password reset by mail code, accounts that must reset by mail, a forced password
 * change, registration with an inviter picked from the hall, migration of legacy accounts, phone
 * binding and new-device SMS verification. Each test seeds members, types into fields and clicks.
 * It then waits for the next started intent, a toast or a server-state change, because most
 * answers arrive asynchronously.
 */
package com.allaria.member.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.allaria.login.bindingmobile.BingingMobileActivity;
import com.allaria.login.loginauthentication.LoginAuthenticationActivity;
import com.allaria.member.R;
import com.allaria.member.StartTestBase;
import com.allaria.member.home.HomeActivity;
import com.allaria.member.home.honorhall.HonorHallActivity;
import com.allaria.member.home.more.pwt.resetpassword.ResetPasswordActivity;
import com.allaria.member.home.more.resetkey.email.EmailActivity;
import com.allaria.member.login.olduserlogin.OlduserLoginActivity;
import com.allaria.member.login.olduserlogin.olduser.OldUserActivity;
import com.allaria.member.login.register.RegisterActivity;
import com.draravel.utils.base.BPUtil;
import com.draravel.utils.base.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Log in, register, old users, bind phone, new-device verification. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends StartTestBase {

    /** The log-in screen once its server check has answered (the log-in button is then enabled). */
    private LoginActivity loginScreen() {
        // The log-in button only becomes enabled after the screen's server check answers, so
        // typing and clicking before that would race the check.
        LoginActivity a = open(LoginActivity.class);
        await(() -> a.findViewById(R.id.login_signIn).isEnabled());
        return a;
    }

    private void logIn(Activity a, String name, String password) {
        type(a, R.id.login_username, name);
        type(a, R.id.login_password, password);
        // Whatever the click causes, a local validation toast or a server request, is left for the
        // caller to await.
        click(a, R.id.login_signIn);
    }

    private long requests(String path) {
        // Counts the log lines that begin with "POST /" plus the path plus a space. The trailing
        // space keeps "user/login" from also matching longer paths that share the prefix.
        return server.log.stream().filter(l -> l.startsWith("POST /" + path + " ")).count();
    }

    @Test
    public void logInRemembersTheMemberAndOpensHome() {
        member("alice", "secret12", "13800138000");
        LoginActivity a = loginScreen();
        // The auto log-in box is ticked by default.
        assertTrue(((android.widget.CheckBox) a.findViewById(R.id.login_auto)).isChecked());
        logIn(a, "alice", "secret12");
        assertEquals(HomeActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertEquals("alice", app().getUserobj().getUserName());
        assertTrue(prefs().getBoolean("loginauto", false));
        // The password is kept as typed under "keyword", which is what lets the next screen log in
        // by itself.
        assertEquals("secret12", prefs().getString("keyword", ""));
        assertEquals("alice", prefs().getString("chatusername", ""));
        // The rates are fetched after log-in and arrive later, so the test waits until index 1
        // holds the fake server's "1.01".
        await(() -> "1.01".equals(app().getRates()[1]));

        // the next time the screen opens it logs in by itself with what it kept
        LoginActivity again = loginScreen();
        assertEquals("alice", text(again, R.id.login_username));
        assertEquals(HomeActivity.class.getName(), awaitNext().getComponent().getClassName());
        // unticking "auto log-in" forgets the kept name and password
        LoginActivity third = open(LoginActivity.class);
        click(third, R.id.login_auto);
        assertFalse(prefs().getBoolean("loginauto", true));
        // The "-" default tells an emptied value apart from a missing key.
        assertEquals("", prefs().getString("keyword", "-"));
    }

    @Test
    public void logInChecksAndTheCaptchaAfterAFailedLogIn() {
        member("alice", "secret12", "13800138000");
        LoginActivity a = loginScreen();
        View captcha = a.findViewById(R.id.login_verify_layout);
        assertEquals(View.GONE, captcha.getVisibility());
        logIn(a, "", "secret12");
        awaitToast(str(R.string.usernull));
        logIn(a, "alice", "");
        awaitToast(str(R.string.keywordnull));
        // Both empty fields are rejected locally, so the server has seen no log-in request yet.
        assertEquals(0, requests("user/login"));

        // A wrong password brings failure 202, shows the captcha, clears the name and turns auto
        // log-in off.
        logIn(a, "alice", "wrong123");
        awaitToast(str(R.string.login_failure_202));
        assertEquals(View.VISIBLE, captcha.getVisibility());
        assertEquals("", text(a, R.id.login_username));
        // the kept log-in is forgotten, and the box says auto log-in is off
        assertFalse(((android.widget.CheckBox) a.findViewById(R.id.login_auto)).isChecked());

        // with the captcha shown, a wrong captcha sends nothing and draws a new one
        String shown = BPUtil.getCode();
        type(a, R.id.login_verify, "####");
        logIn(a, "alice", "secret12");
        awaitToast(str(R.string.error_verifycode2));
        // The count stays at 1, from the wrong-password attempt, because the wrong captcha is
        // caught before any request is sent.
        assertEquals(1, requests("user/login"));
        assertNotEquals(shown, BPUtil.getCode());
        // the captcha as drawn (any case) lets the log-in through
        type(a, R.id.login_verify, BPUtil.getCode().toUpperCase());
        logIn(a, "alice", "secret12");
        assertEquals(HomeActivity.class.getName(), awaitNext().getComponent().getClassName());

        // an unknown user is told the same as a wrong password
        LoginActivity b = loginScreen();
        logIn(b, "nobody", "secret12");
        awaitToast(str(R.string.login_failure_201));
        assertFalse(prefs().getBoolean("loginauto", true));
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordByMailCode() {
        member("alice", "secret12", "13800138000");
        LoginActivity a = loginScreen();
        // A forgotten-password click with an empty name only shows a toast; once a name is typed,
        // the reset screen opens.
        click(a, R.id.forget_password);
        awaitToast(str(R.string.user_forgetpassword_toast));
        type(a, R.id.login_username, "alice");
        click(a, R.id.forget_password);
        Intent next = awaitNext();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ResetPasswordActivity> c = controller(ResetPasswordActivity.class, next);
        ResetPasswordActivity reset = c.get();
        // The intent carries the full address, and the screen shows it masked, as in
        // "a****@example.com".
        assertEquals("alice@example.com", reset.getIntent().getStringExtra("resetpw"));
        assertEquals("a****@example.com", text(reset, R.id.v_emailinput));

        // Sending a code disables the send button and makes the fake server hold a code for that
        // address.
        click(reset, R.id.view_0323);
        String code = code("alice@example.com");
        awaitToast(str(R.string.text_0231));
        assertFalse(reset.findViewById(R.id.view_0323).isEnabled());
        // its checks: the code, then the new password's rules
        type(reset, R.id.v_passwordinput, "newpass12");
        type(reset, R.id.v_confirminput, "newpass12");
        // The checks run in order, and each click trips only the first one that fails. With no
        // code, text_04a5 appears. "newpasss" has no digit and gets text_02f6, and passwords that
        // differ get text_053b.
        click(reset, R.id.view_0326);
        awaitToast(str(R.string.text_04a5));
        type(reset, R.id.v_codeinput, code);
        type(reset, R.id.v_passwordinput, "newpasss");
        click(reset, R.id.view_0326);
        awaitToast(str(R.string.text_02f6));
        type(reset, R.id.v_passwordinput, "newpass12");
        type(reset, R.id.v_confirminput, "newpass13");
        click(reset, R.id.view_0326);
        awaitToast(str(R.string.text_053b));
        // a wrong code is refused by the server
        type(reset, R.id.v_codeinput, "000000".equals(code) ? "111111" : "000000");
        type(reset, R.id.v_passwordinput, "newpass12");
        type(reset, R.id.v_confirminput, "newpass12");
        click(reset, R.id.view_0326);
        awaitToast(str(R.string.text_022a));

        // typed with a trailing space: kept as checked (trimmed), as log-in trims what it sends
        type(reset, R.id.v_codeinput, code);
        // The trailing space is trimmed before saving, so the stored hash equals
        // getMd5End("newpass12").
        type(reset, R.id.v_passwordinput, "newpass12 ");
        type(reset, R.id.v_confirminput, "newpass12 ");
        click(reset, R.id.view_0326);
        await(reset::isFinishing);
        assertEquals(MD5Utils.getMd5End("newpass12"), server.state.members.get("alice").getString("pwd"));
        // Destroying the reset screen ends its lifecycle before the next log-in screen opens.
        c.destroy();

        // the next log-in takes the new password
        logIn(loginScreen(), "alice", "newpass12");
        assertEquals(HomeActivity.class.getName(), awaitNext().getComponent().getClassName());
    }

    @Test
    public void accountToResetByMailOpensTheMailSentScreenWhichResends() {
        // The resetByMail flag on the member's record makes log-in go to the mail-sent screen
        // instead of home.
        member("alice", "secret12", "13800138000").put("resetByMail", true);
        logIn(loginScreen(), "alice", "secret12");
        Intent next = awaitNext();
        assertEquals(EmailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<EmailActivity> c = controller(EmailActivity.class, next);
        EmailActivity mail = c.get();
        assertTrue(text(mail, R.id.email_hint).endsWith("alice@example.com"));
        code("alice@example.com");
        click(mail, R.id.send_btn);
        await(() -> !mail.findViewById(R.id.send_btn).isEnabled());
        // A single press of the send button produces exactly one sendagain request.
        assertEquals(1, requests("helper/sendagain"));
        c.destroy();
    }

    @Test
    public void weakPasswordMustBeChangedAfterLogIn() {
        // "abcdefgh" has no digit, so the log-in lands on the key-reset screen with isPass 1 and
        // auto log-in switched off.
        member("carol", "abcdefgh", "13900139000");
        logIn(loginScreen(), "carol", "abcdefgh");
        Intent next = awaitNext();
        assertEquals(com.allaria.member.home.more.resetkey.ReSetKeyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isPass", 0));
        assertFalse(prefs().getBoolean("loginauto", true));
    }

    @Test
    public void registerWithAnInviterPickedInTheHall() {
        member("alice", "secret12", "13800138000");
        LoginActivity login = loginScreen();
        click(login, R.id.login_signUp);
        RegisterActivity a = follow(RegisterActivity.class);
        type(a, R.id.et_userName, "dave");
        type(a, R.id.et_pwd, "dave1234");
        type(a, R.id.et_confirm_pwd, "dave1234");
        type(a, R.id.et_email, "dave@example.com");
        click(a, R.id.invite_btn);
        Intent pick = awaitNext();
        assertEquals(HonorHallActivity.class.getName(), pick.getComponent().getClassName());
        // isExchange true opens the hall as a picker that returns an inviter.
        assertTrue(pick.getBooleanExtra("isExchange", false));
        // Feeding back a result with request code 1 and an "invitor" extra fills the inviter
        // field.
        shadowOf(a).receiveResult(pick, 1, new Intent().putExtra("invitor", "alice"));
        assertEquals("alice", text(a, R.id.et_invitor));
        type(a, R.id.code_et, BPUtil.getCode().toUpperCase());
        click(a, R.id.regist_btn);
        await(a::isFinishing);
        assertEquals(str(R.string.register_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The server stores the hashed password, the inviter and the email under the new name.
        JSONObject dave = server.state.members.get("dave");
        assertNotNull(dave);
        assertEquals(MD5Utils.getMd5End("dave1234"), dave.getString("pwd"));
        assertEquals("alice", dave.getString("inviter"));
        assertEquals("dave@example.com", dave.getString("Email"));
    }

    @Test
    public void registerChecksEachFieldAndTheServersAnswers() {
        member("alice", "secret12", "13800138000");
        RegisterActivity a = open(RegisterActivity.class);
        // Each row breaks exactly one rule and leaves the other fields valid. The name
        // "abcdefghijklmnopqrstu" has 21 characters, which is too long; "ab1" is too short;
        // "abcdefgh" has no digit; and "e@example" has no dot after the @.
        String[][] cases = {
            // name, pwd, confirm, email, inviter, expected message
            {"", "abc12345", "abc12345", "e@example.com", "alice", str(R.string.please_input_username)},
            {"abcdefghijklmnopqrstu", "abc12345", "abc12345", "e@example.com", "alice", str(R.string.input_username_count)},
            {"erin", "", "abc12345", "e@example.com", "alice", str(R.string.please_input_pwd)},
            {"erin", "ab1", "ab1", "e@example.com", "alice", str(R.string.input_pwd_count)},
            {"erin", "abcdefgh", "abcdefgh", "e@example.com", "alice", str(R.string.register_letter_number)},
            {"erin", "abc12345", "abc12346", "e@example.com", "alice", str(R.string.register_pwd_not_match)},
            {"erin", "abc12345", "abc12345", "e@example", "alice", str(R.string.register_email_error)},
            {"erin", "abc12345", "abc12345", "e@example.com", "", str(R.string.please_input_invitor)},
        };
        for (String[] c : cases) {
            type(a, R.id.et_userName, c[0]);
            type(a, R.id.et_pwd, c[1]);
            type(a, R.id.et_confirm_pwd, c[2]);
            type(a, R.id.et_email, c[3]);
            type(a, R.id.et_invitor, c[4]);
            // A fresh correct captcha goes in each time, so only the field under test can fail.
            // The expected message is checked at once, without awaiting, and the row's name labels
            // any failure.
            type(a, R.id.code_et, BPUtil.getCode());
            click(a, R.id.regist_btn);
            assertEquals(c[0], c[5], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // Each row passes every local check and is refused by the server: an email already taken,
        // a name already taken, or an inviter that does not exist.
        String[][] answers = {
            {"alice", "alice@example.com", "alice", str(R.string.register_failed_email_exist)},
            {"alice", "new@example.com", "alice", str(R.string.register_failed_username_exist)},
            {"erin", "erin@example.com", "nobody", str(R.string.register_failed_referrer_inexistent)},
        };
        for (String[] c : answers) {
            type(a, R.id.et_userName, c[0]);
            type(a, R.id.et_pwd, "abc12345");
            type(a, R.id.et_confirm_pwd, "abc12345");
            type(a, R.id.et_email, c[1]);
            type(a, R.id.et_invitor, c[2]);
            // A wrong captcha is refused locally at once. Only after the correct captcha is typed
            // does the click reach the server, whose answer is awaited.
            type(a, R.id.code_et, "xxxx");
            click(a, R.id.regist_btn);
            assertEquals(str(R.string.captcha_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            type(a, R.id.code_et, BPUtil.getCode());
            click(a, R.id.regist_btn);
            awaitToast(c[3]);
        }
        // Only the seeded member exists afterwards, so no refused registration was stored.
        assertEquals(1, server.state.members.size());
    }

    @Test
    public void oldUserLogsInOnceAndMigrates() {
        member("alice", "secret12", "13800138000");
        // Registers a legacy account whose user name is a phone number, with its old password
        // stored as a hash.
        account().addLegacy("13700137000", MD5Utils.getMd5End("old12345"), "old@example.com");
        OlduserLoginActivity a = open(OlduserLoginActivity.class);
        type(a, R.id.oldLogin_username, "13700137000");
        type(a, R.id.oldLogin_password, "wrong");
        click(a, R.id.oldLogin_login);
        awaitToast(str(R.string.recommend_username_psw));
        assertEquals(View.VISIBLE, a.findViewById(R.id.oldLogin_ll_captcha).getVisibility());
        // After the failed attempt the captcha must be filled. The trailing space in the name is
        // still accepted.
        type(a, R.id.oldLogin_username, "13700137000 ");
        type(a, R.id.oldLogin_password, "old12345");
        type(a, R.id.oldLogin_et_captcha, BPUtil.getCode());
        click(a, R.id.oldLogin_login);
        OldUserActivity user = follow(OldUserActivity.class);
        // The old password is passed to the migration screen as typed.
        assertEquals("old12345", user.getIntent().getStringExtra("password"));

        // its checks, then the inviter picked in the hall
        click(user, R.id.oldUser_submit);
        assertEquals(str(R.string.input_username), toast());
        type(user, R.id.oldUser_name, "olga");
        click(user, R.id.oldUser_submit);
        assertEquals(str(R.string.hint_input_email), toast());
        type(user, R.id.oldUser_email, "olga@");
        click(user, R.id.oldUser_submit);
        assertEquals(str(R.string.Wrong_E_mail), toast());
        type(user, R.id.oldUser_email, "olga@example.com");
        click(user, R.id.oldUser_submit);
        assertEquals(str(R.string.Enter_invitation_code), toast());
        type(user, R.id.oldUser_inviter, "nobody");
        click(user, R.id.oldUser_submit);
        // The server refuses the inviter "nobody", and the field is cleared so a valid one can be
        // picked.
        await(() -> str(R.string.recommend_hint4).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(user, R.id.oldUser_inviter));
        click(user, R.id.oldUser_recommand);
        Intent pick = awaitNext();
        assertEquals(HonorHallActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(user).receiveResult(pick, 1, new Intent().putExtra("invitor", "alice"));
        click(user, R.id.oldUser_submit);
        await(user::isFinishing);
        assertEquals(str(R.string.register_people), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        JSONObject olga = server.state.members.get("olga");
        // The migrated member keeps the hash of the old password.
        assertEquals(MD5Utils.getMd5End("old12345"), olga.getString("pwd"));
        assertEquals("alice", olga.getString("inviter"));

        // a second old-user log-in is told where the mail went
        OlduserLoginActivity again = open(OlduserLoginActivity.class);
        type(again, R.id.oldLogin_username, "13700137000");
        type(again, R.id.oldLogin_password, "old12345");
        click(again, R.id.oldLogin_login);
        await(again::isFinishing);
        // A second legacy log-in finishes the screen, and the toast gives the mail address masked
        // as "olg*@example.com".
        assertEquals(str(R.string.old_goagain) + "olg*@example.com" + str(R.string.sms_getdynamiccode), toast());
    }

    @Test
    public void newMemberBindsAPhoneAfterLogIn() {
        // An empty phone number makes log-in go to the phone-binding screen.
        server.state.addMember("dave", MD5Utils.getMd5End("dave1234"), "dave@example.com", "");
        logIn(loginScreen(), "dave", "dave1234");
        Intent next = awaitNext();
        assertEquals(BingingMobileActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BingingMobileActivity> c = controller(BingingMobileActivity.class, next);
        BingingMobileActivity bind = c.get();
        // the checks: empty, malformed number, empty code
        click(bind, R.id.btn_send_code);
        assertEquals(str(R.string.enter_phone), toast());
        type(bind, R.id.phone_no_edit, "12345");
        click(bind, R.id.btn_send_code);
        assertEquals(str(R.string.phone_type_error), toast());
        type(bind, R.id.phone_no_edit, "13600136000");
        click(bind, R.id.btn_submit);
        assertEquals(str(R.string.enter_auth_code), toast());

        click(bind, R.id.btn_send_code);
        String code = code("13600136000");
        // the send button counts down (from 120 s) before it can send again
        await(() -> !bind.findViewById(R.id.btn_send_code).isEnabled() && text(bind, R.id.btn_send_code).matches("1[0-2]\\d"));
        awaitToast("验证码已发送，请注意查收");
        // Chooses a code that cannot equal the real one, so the "wrong code" toast has to come
        // from the check of that code.
        type(bind, R.id.auth_code_edit, "000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.btn_submit);
        awaitToast("验证码错误");
        type(bind, R.id.auth_code_edit, code);
        click(bind, R.id.btn_submit);
        assertEquals(HomeActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertEquals("13600136000", server.state.members.get("dave").getString("UserPhoneNum"));
        // After binding, the password is kept, so the next log-in goes straight home.
        assertEquals("dave1234", prefs().getString("keyword", ""));
        c.destroy();

        // the next log-in goes straight home
        logIn(loginScreen(), "dave", "dave1234");
        assertEquals(HomeActivity.class.getName(), awaitNext().getComponent().getClassName());
    }

    @Test
    public void bindScreenOpenedAgainStillCountsDownAfterSendingACode() {
        server.state.addMember("dave", MD5Utils.getMd5End("dave1234"), "dave@example.com", "");
        logIn(loginScreen(), "dave", "dave1234");
        ActivityController<BingingMobileActivity> first = controller(BingingMobileActivity.class, awaitNext());
        // leaves without asking for a code, back to the log-in screen
        click(first.get(), R.id.back_btn);
        assertEquals(LoginActivity.class.getName(), awaitNext().getComponent().getClassName());
        // Takes the first bind screen through pause, stop and destroy before the screen is opened
        // again.
        first.pause().stop().destroy();

        logIn(loginScreen(), "dave", "dave1234");
        ActivityController<BingingMobileActivity> c = controller(BingingMobileActivity.class, awaitNext());
        BingingMobileActivity bind = c.get();
        type(bind, R.id.phone_no_edit, "13600136000");
        click(bind, R.id.btn_send_code);
        awaitToast("验证码已发送，请注意查收");
        // the send button counts down (from 120 s) rather than being enabled again
        View send = bind.findViewById(R.id.btn_send_code);
        // Stops waiting on either outcome, so that a re-enabled button fails with a readable
        // message instead of a timeout.
        await(() -> send.isEnabled() || text(bind, R.id.btn_send_code).matches("1[0-2]\\d"));
        assertFalse("send button enabled again, showing " + text(bind, R.id.btn_send_code), send.isEnabled());
        c.destroy();
    }

    @Test
    public void logInOnANewDeviceIsVerifiedBySms() {
        member("alice", "secret12", "13800138000");
        // A stored device id that differs from the member's token forces SMS verification of the
        // new device.
        prefs().edit().putString("getimei", "device-2").commit();
        logIn(loginScreen(), "alice", "secret12");
        Intent next = awaitNext();
        assertEquals(LoginAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginAuthenticationActivity> c = controller(LoginAuthenticationActivity.class, next);
        LoginAuthenticationActivity verify = c.get();
        // The phone shows only its first three and last four digits.
        assertEquals("138****8000", text(verify, R.id.reg_phone));
        click(verify, R.id.btn_confirm);
        assertEquals(str(R.string.notcode), toast());
        click(verify, R.id.btn_sendcode);
        String code = code("13800138000");
        type(verify, R.id.reg_authcode, code);
        click(verify, R.id.btn_confirm);
        assertEquals(HomeActivity.class.getName(), awaitNext().getComponent().getClassName());
        // Verification saves the new device id as the member's token, so the next log-in from this
        // device goes straight home.
        assertEquals("device-2", server.state.members.get("alice").getString("token"));
        c.destroy();

        logIn(loginScreen(), "alice", "secret12");
        assertEquals(HomeActivity.class.getName(), awaitNext().getComponent().getClassName());
    }

    @Test
    public void sampleScreenSubmits() {
        loggedIn("alice", "secret12");
        LoginActivity2 a = open(LoginActivity2.class);
        // The sample screen's title and submit button are checked. The submission must send a POST
        // to the remark path that carries an oldpwd field and the logged-in user's id.
        assertEquals("示例", text(a, R.id.create_title));
        click(a, R.id.create_ok);
        await(() -> server.log.stream().anyMatch(l -> l.startsWith("POST /tradingfloor/insertselluserremark")
                && l.contains("oldpwd=") && l.contains("userid=" + app().getUserobj().getUserId())));
    }
}
