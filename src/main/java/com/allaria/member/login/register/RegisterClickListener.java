/*
 * Handles every tap on the registration screen by switching on the view id. The back button closes
 * the screen, the invite button and agreement text open other screens, and the captcha image
 * redraws the captcha. Submit checks the form, writes the trimmed values into the activity's
 * fields and, only when every check passes, hands them to the activity's handler as message 1
 * rather than posting directly.
 */
package com.allaria.member.login.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.BPUtil;
import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.allaria.member.R;
import com.allaria.member.home.honorhall.HonorHallActivity;
import com.allaria.member.home.more.browser.BrowserActivity;

@SuppressLint("DefaultLocale")
class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Message msg;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.bt_back:
                activity.finish();
                break;

            // The checks run in order and stop at the first failure, so one tap shows one toast.
            // Username emptiness is tested on the trimmed value but its 20-character limit on the
            // raw text; the password checks use the raw field text, while the trimmed value is
            // what gets sent.
            case R.id.regist_btn:
                activity.userName = activity.userNameInput.getText().toString().trim();
                activity.password = activity.passwordInput.getText().toString().trim();
                activity.confirmPassword = activity.confirmPasswordInput.getText().toString().trim();
                activity.email = activity.emailInput.getText().toString().trim();
                activity.invitorName = activity.invitorInput.getText().toString().trim();
                if ("".equals(activity.userName)) {
                    Toast.makeText(RegisterActivity.appContext, RegisterActivity.appContext.getString(R.string.please_input_username), Toast.LENGTH_LONG).show();
                } else if (activity.userNameInput.getText().length() > 20) {
                    Toast.makeText(RegisterActivity.appContext, RegisterActivity.appContext.getString(R.string.input_username_count), Toast.LENGTH_LONG).show();
                    // Only a failing field is cleared: here an overlong username, below both
                    // password fields on a mismatch, and the email when it is invalid.
                    activity.userNameInput.setText("");
                } else if ("".equals(activity.passwordInput.getText().toString()) || "".equals(activity.confirmPasswordInput.getText().toString())) {
                    Toast.makeText(RegisterActivity.appContext, RegisterActivity.appContext.getString(R.string.please_input_pwd), Toast.LENGTH_LONG).show();
                } else if (activity.passwordInput.getText().length() < 6 || activity.passwordInput.getText().length() > 20) {
                    Toast.makeText(RegisterActivity.appContext, RegisterActivity.appContext.getString(R.string.input_pwd_count), Toast.LENGTH_LONG).show();
                } else if (!IsPhoneAndIsEmail.isNumString(activity.passwordInput.getText().toString())) {
                    Toast.makeText(RegisterActivity.appContext, RegisterActivity.appContext.getString(R.string.register_letter_number), Toast.LENGTH_LONG).show();
                } else if (!activity.passwordInput.getText().toString().equals(activity.confirmPasswordInput.getText().toString())) {
                    activity.passwordInput.setText("");
                    activity.confirmPasswordInput.setText("");
                    Toast.makeText(RegisterActivity.appContext, RegisterActivity.appContext.getString(R.string.register_pwd_not_match), Toast.LENGTH_LONG).show();
                } else if (!IsPhoneAndIsEmail.isEmail(activity.email)) {
                    activity.emailInput.setText("");
                    Toast.makeText(RegisterActivity.appContext, RegisterActivity.appContext.getString(R.string.register_email_error), Toast.LENGTH_LONG).show();
                } else if ("".equals(activity.invitorName)) {
                    Toast.makeText(RegisterActivity.appContext, RegisterActivity.appContext.getString(R.string.please_input_invitor), Toast.LENGTH_LONG).show();
                } else if (!activity.captchaCode.equals(activity.captchaInput.getText().toString().trim().toLowerCase())) {
                    activity.refreshCaptcha();
                    Toast.makeText(RegisterActivity.appContext, RegisterActivity.appContext.getString(R.string.captcha_error), Toast.LENGTH_SHORT).show();
                } else {
                    // The bundle keys userName, Pwd, email and invitor must match the ones
                    // RegisterHandler reads for message 1.
                    msg = Message.obtain();
                    msg.what = 1;
                    bundle = new Bundle();
                    bundle.putString("userName", activity.userName);
                    bundle.putString("Pwd", activity.password);
                    bundle.putString("email", activity.email);
                    bundle.putString("invitor", activity.invitorName);
                    msg.setData(bundle);
                    activity.handler.sendMessage(msg);
                }
                break;
            case R.id.invite_btn:
                Intent intentTmp = new Intent(activity, HonorHallActivity.class);
                intentTmp.putExtra("isExchange", true);
                // 10 equals requestCodeInvitor, so the chosen invitor returns through
                // onActivityResult.
                activity.startActivityForResult(intentTmp, 10);
                break;
            case R.id.agreement_txt:
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("key", "http://www.member-portal.example/web/agreement.html");
                activity.startActivity(intent);
                // Zero for both animations turns off the transition.
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.captcha_image:
                // Unlike refreshCaptcha, this leaves the typed answer in place.
                activity.captchaImage.setImageBitmap(BPUtil.getInstance().createBitmap());
                activity.captchaCode = BPUtil.getCode().toLowerCase();
                break;
            default:
                break;
        }
    }
}
