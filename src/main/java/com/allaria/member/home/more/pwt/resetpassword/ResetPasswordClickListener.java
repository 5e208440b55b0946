/*
 * Handles clicks on the reset screen by view id. Back finishes the activity, and the send-code
 * button posts message 1. Submit stores the trimmed inputs on the activity, validates them, and
 * posts MSG_RESET_SUBMIT on "ok" or shows the message in a short toast.
 */
package com.allaria.member.home.more.pwt.resetpassword;

import android.view.View;
import android.widget.Toast;

class ResetPasswordClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordClickListener(ResetPasswordActivity resetpasswordactivity) {
        activity = resetpasswordactivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362852:
                activity.finish();
                break;
            case 2131362595:
                // 请求发送验证码
                activity.handler.sendEmptyMessage(1);
                break;
            case 2131362598:
                // These trimmed values are stored on activity fields, but the handler later
                // re-reads codeInput and passwordInput for the request.
                activity.inputCode = activity.codeInput.getText().toString().trim();
                activity.inputPassword = activity.passwordInput.getText().toString().trim();
                activity.inputConfirm = activity.confirmInput.getText().toString().trim();
                String valid = activity.validatePasswords(activity.inputCode,
                        activity.inputPassword, activity.inputConfirm);
                if (valid.equals("ok")) {
                    activity.handler.sendEmptyMessage(ResetPasswordActivity.MSG_RESET_SUBMIT);
                } else {
                    Toast.makeText(activity.getApplicationContext(), valid, Toast.LENGTH_SHORT).show();
                }
                break;
            // Clicks on the hidden title-bar button end up here and do nothing.
            default:
                break;
        }


    }

}
