/*
 * Routes clicks for the password screen. Back closes the screen. Submit copies the trimmed field
 * texts into the activity's fields and validates them, then either posts message 1 to start the
 * request or shows the failure text as a short toast. Any other id, such as the hidden title
 * button, does nothing.
 */
package com.allaria.member.home.more.resetkey;

import android.view.View;
import android.widget.Toast;

import com.allaria.member.R;

class ReSetKeyClickListener implements View.OnClickListener {

    final ReSetKeyActivity activity;

    ReSetKeyClickListener(ReSetKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            activity.finish();
            break;
        case R.id.submit:
            // The fields are set before posting because the handler reads activity.oldPwd and
            // newPwd rather than the views.
            activity.oldPwd = activity.oldPwdEdit.getText().toString().trim();
            activity.newPwd = activity.newPwdEdit.getText().toString().trim();
            activity.confirmPwd = activity.confirmPwdEdit.getText().toString()
                    .trim();
            String result = activity.validatePasswords(activity.oldPwd,
                    activity.newPwd, activity.confirmPwd);
            if (result.equals("ok")) {
                // start the submit request
                activity.handler.sendEmptyMessage(1);
            } else {
                Toast.makeText(activity.getApplicationContext(), result,
                        Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }

}
