/*
 * Tests for changing the log-in password, for setting, changing and mail-resetting the second
 * password, and for rebinding the phone number in two steps. Each form is filled by typing into
 * fields and clicking submit. Every check that runs on the device is run once and named by its
 * toast, and only then does a valid submit reach the server. Results are checked on the server's
 * member record, the app's user object and the preferences, with passwords compared as
 * MD5Utils.getMd5End hashes.
 */
package com.allaria.member.home.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.StartTestBase;
import com.allaria.member.home.more.pwt.PWTActivity;
import com.allaria.member.home.more.pwt.resetpwt.ResetPWTActivity;
import com.allaria.member.home.more.resetkey.ReSetKeyActivity;
import com.allaria.member.login.LoginActivity;
import com.allaria.member.replacementmobile.ReplacementMobileActivity;
import com.allaria.member.replacementmobile.ReplacementNewMoblie;
import com.draravel.utils.base.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log-in password, second password (set, change, reset by mail) and changing the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsAndPhoneTest extends StartTestBase {

    /**
     * Fills the old, new and confirm fields of the log-in password screen, then submits. The
     * PWTActivity overload below does the same with that screen's ids.
     */
    private void fill(ReSetKeyActivity a, String old, String pwd, String confirm) {
        type(a, R.id.old_code, old);
        type(a, R.id.new_password, pwd);
        type(a, R.id.confirm_password, confirm);
        click(a, R.id.submit);
    }

    /**
     * The weak-password variant is checked first. Then every input rule is broken one at a time, a
     * wrong old password is refused by the server, and a valid change sends the user to log in
     * again with auto log-in turned off.
     */
    @Test
    public void changeLogInPasswordWithEveryCheck() {
        loggedIn("alice", "secret12");
        prefs().edit().putBoolean("loginauto", true).putString("keyword", "secret12").commit();
        // opened as the weak-password prompt it says why
        ReSetKeyActivity weak = open(ReSetKeyActivity.class, new Intent().putExtra("isPass", 1));
        assertEquals(View.VISIBLE, weak.findViewById(R.id.message).getVisibility());
        ReSetKeyActivity a = open(ReSetKeyActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.message).getVisibility());
        // Each row is old, new, confirm and the expected toast, and each breaks one rule with the
        // other fields valid: empty old, empty new, the three-character "ab1", the digits-only
        // "12345678", a new password equal to the old one, empty confirm, and a mismatch.
        String[][] cases = {
            {"", "newpass12", "newpass12", str(R.string.account_rule_1)},
            {"secret12", "", "newpass12", str(R.string.account_rule_4)},
            {"secret12", "ab1", "ab1", str(R.string.account_rule_2)},
            {"secret12", "12345678", "12345678", str(R.string.account_rule_6)},
            {"secret12", "secret12", "secret12", str(R.string.account_rule_5)},
            {"secret12", "newpass12", "", str(R.string.account_rule_3)},
            {"secret12", "newpass12", "newpass13", str(R.string.not_consistent)},
        };
        for (String[] c : cases) {
            fill(a, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused rows may reach the server: no logged request may contain changepwd.
        assertFalse(server.log.stream().anyMatch(l -> l.contains("changepwd")));
        // A wrong old password passes every check on the device, so the refusal only comes back
        // from the server, which is why the toast is awaited.
        fill(a, "wrong123", "newpass12", "newpass12");
        awaitToast(str(R.string.pwdupdataerror));

        // A valid change goes back to LoginActivity, the server stores the hash of the new
        // password, and the auto log-in flag set above is cleared.
        fill(a, "secret12", "newpass12", "newpass12");
        assertEquals(LoginActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertEquals(str(R.string.pwdupdata), toast());
        assertEquals(MD5Utils.getMd5End("newpass12"), server.state.members.get("alice").getString("pwd"));
        assertFalse(prefs().getBoolean("loginauto", true));
    }

    /**
     * Same as the ReSetKeyActivity fill, with the second-password screen's field and button ids.
     */
    private void fill(PWTActivity a, String old, String pwd, String confirm) {
        type(a, R.id.v_oldpwdinput, old);
        type(a, R.id.v_newpwdinput, pwd);
        type(a, R.id.v_confirmpwdinput, confirm);
        click(a, R.id.v_submitbutton);
    }

    /**
     * With no second password yet, the old-password row is hidden and the title reads text_01e9. A
     * mismatch is refused on the device; reusing the log-in password "secret12" is refused only
     * after a server round trip, hence the await; then "pay12345" is set.
     */
    @Test
    public void setThenChangeTheSecondPassword() {
        loggedIn("alice", "secret12");
        PWTActivity set = open(PWTActivity.class);
        assertEquals(str(R.string.text_01e9), text(set, R.id.v_titletext));
        assertEquals(View.GONE, set.findViewById(R.id.v_secondpwdlayout).getVisibility());
        fill(set, "", "pay12345", "");
        assertEquals(str(R.string.text_04a3), toast());
        fill(set, "", "secret12", "secret12");
        await(() -> str(R.string.text_01e6).equals(ShadowToast.getTextOfLatestToast()));
        fill(set, "", "pay12345", "pay12345");
        await(set::isFinishing);
        assertEquals(str(R.string.text_01e7), ShadowToast.getTextOfLatestToast());
        String hash = MD5Utils.getMd5End("pay12345");
        assertEquals(hash, server.state.members.get("alice").getString("UserSecondPwd"));
        // Both the server record and the in-memory user object must hold the same hash.
        assertEquals(hash, app().getUserobj().getUserSecondPwd());

        // once set: the old one is asked for, and "forgot" leads to the reset by mail
        PWTActivity change = open(PWTActivity.class);
        assertEquals(View.VISIBLE, change.findViewById(R.id.v_secondpwdlayout).getVisibility());
        assertEquals(str(R.string.text_01e8), text(change, R.id.v_titletext));
        // Change rules in order: empty old password (text_04a5), new equal to old (text_053a), a
        // wrong old password refused by the server (text_0234, awaited), and finally a valid
        // change that closes the screen.
        fill(change, "", "pay67890", "pay67890");
        assertEquals(str(R.string.text_04a5), toast());
        fill(change, "pay12345", "pay12345", "pay12345");
        assertEquals(str(R.string.text_053a), toast());
        fill(change, "pay00000", "pay67890", "pay67890");
        await(() -> str(R.string.text_0234).equals(ShadowToast.getTextOfLatestToast()));
        fill(change, "pay12345", "pay67890", "pay67890");
        await(change::isFinishing);
        assertEquals(str(R.string.text_0235), ShadowToast.getTextOfLatestToast());
        assertEquals(MD5Utils.getMd5End("pay67890"), server.state.members.get("alice").getString("UserSecondPwd"));
        PWTActivity again = open(PWTActivity.class);
        // The right button of the title bar opens the mail reset screen.
        click(again, R.id.v_rightbutton);
        assertEquals(ResetPWTActivity.class.getName(), awaitNext().getComponent().getClassName());
    }

    @Test
    public void resetTheSecondPasswordByMailCode() {
        loggedIn("alice", "secret12");
        server.state.members.get("alice").put("UserSecondPwd", MD5Utils.getMd5End("pay12345"));
        // Built through a controller so the activity can be destroyed at the end of the test.
        ActivityController<ResetPWTActivity> c = controller(ResetPWTActivity.class, new Intent());
        ResetPWTActivity a = c.get();
        assertEquals("a****@example.com", text(a, R.id.email));
        String[][] cases = {
            {"", "pay67890", "pay67890", str(R.string.code_tip)},
            {"123456", "", "pay67890", str(R.string.newpwt_tip)},
            {"123456", "pay6", "pay6", str(R.string.wrong_pwt_tip)},
            {"123456", "payabcde", "payabcde", str(R.string.pwt_tip)},
            {"123456", "pay67890", "", str(R.string.confirm_pwt_tip)},
            {"123456", "pay67890", "pay67891", str(R.string.pwt_pwt_dif)},
        };
        for (String[] k : cases) {
            type(a, R.id.verifyCode, k[0]);
            type(a, R.id.newPwt, k[1]);
            type(a, R.id.confirmPwt, k[2]);
            click(a, R.id.submit);
            assertEquals(k[3], toast());
        }
        click(a, R.id.get_reset_pwt_code);
        // code() returns the code the server sent to that address. The wrong code is any six
        // digits that differ from it: "000000", or "111111" when the real code is "000000".
        String code = code("alice@example.com");
        awaitToast(str(R.string.code_post_suc));
        // After a code is sent, the send button stays disabled.
        assertFalse(a.findViewById(R.id.get_reset_pwt_code).isEnabled());
        type(a, R.id.verifyCode, "000000".equals(code) ? "111111" : "000000");
        type(a, R.id.newPwt, "pay67890");
        type(a, R.id.confirmPwt, "pay67890");
        click(a, R.id.submit);
        awaitToast(str(R.string.nocode));
        type(a, R.id.verifyCode, code);
        type(a, R.id.newPwt, "pay67890");
        type(a, R.id.confirmPwt, "pay67890");
        click(a, R.id.submit);
        await(a::isFinishing);
        assertEquals(str(R.string.resetpwd_success), toast());
        assertEquals(MD5Utils.getMd5End("pay67890"), server.state.members.get("alice").getString("UserSecondPwd"));
        // the app takes the new one at once
        assertEquals(MD5Utils.getMd5End("pay67890"), app().getUserobj().getUserSecondPwd());
        // The new hash is also written to the UserSecondPwd preference.
        assertEquals(MD5Utils.getMd5End("pay67890"), prefs().getString("UserSecondPwd", ""));
        c.destroy();
    }

    /**
     * Step one sends a code to the current number, shown as 138****8000 (first three and last four
     * digits kept), and moves on only with the right code. Step two is built from the intent step
     * one started, which carries that code. It refuses an empty number and the seven-digit
     * "1390013", then needs a code sent to the new number before the change is saved.
     */
    @Test
    public void changeThePhoneInTwoSteps() {
        loggedInWithPhone("alice", "secret12", "13800138000");
        prefs().edit().putString("getimei", "device-1").commit();
        ActivityController<ReplacementMobileActivity> c1 = controller(ReplacementMobileActivity.class, new Intent());
        ReplacementMobileActivity old = c1.get();
        assertEquals("138****8000", text(old, R.id.phone_edit));
        click(old, R.id.next_button);
        assertEquals(str(R.string.auth_code_empty_msg), toast());
        click(old, R.id.send_code_button);
        String oldCode = code("13800138000");
        await(() -> !old.findViewById(R.id.send_code_button).isEnabled());
        // Picks six digits that differ from the real code, as in the mail reset test.
        type(old, R.id.code_edit, "000000".equals(oldCode) ? "111111" : "000000");
        click(old, R.id.next_button);
        awaitToast("验证码错误");
        type(old, R.id.code_edit, oldCode);
        click(old, R.id.next_button);
        Intent next = awaitNext();
        assertEquals(ReplacementNewMoblie.class.getName(), next.getComponent().getClassName());
        // The verified code from the old number travels to the second step in the "code" extra.
        assertEquals(oldCode, next.getStringExtra("code"));
        c1.destroy();

        ActivityController<ReplacementNewMoblie> c2 = controller(ReplacementNewMoblie.class, next);
        ReplacementNewMoblie fresh = c2.get();
        click(fresh, R.id.ok_button);
        assertEquals(str(R.string.phone_empty_msg), toast());
        type(fresh, R.id.new_phone_edit, "1390013");
        click(fresh, R.id.ok_button);
        assertEquals(str(R.string.phone_unavailable), toast());
        type(fresh, R.id.new_phone_edit, "13900139000");
        click(fresh, R.id.ok_button);
        assertEquals(str(R.string.auth_code_empty_msg), toast());
        click(fresh, R.id.new_send_code_button);
        String newCode = code("13900139000");
        type(fresh, R.id.new_code_edit, newCode);
        click(fresh, R.id.ok_button);
        await(fresh::isFinishing);
        assertEquals("手机号码更换成功", toast());
        // The new number must reach the server record, the user object and the preferences.
        assertEquals("13900139000", server.state.members.get("alice").getString("UserPhoneNum"));
        assertEquals("13900139000", app().getUserobj().getUserPhoneNum());
        assertTrue(prefs().getString("UserPhoneNum", "").equals("13900139000"));
        c2.destroy();
    }
}
