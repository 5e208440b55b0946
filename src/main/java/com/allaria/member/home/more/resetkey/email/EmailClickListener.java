/*
 * Handles this screen's clicks. Back and cancel both close the activity. Send posts message 1 so
 * that EmailHandler shows the dialog and submits. Any other id, including the hidden title button,
 * is ignored.
 */
package com.allaria.member.home.more.resetkey.email;

import android.view.View;

import com.allaria.member.R;

class EmailClickListener implements View.OnClickListener {

    final EmailActivity activity;

    EmailClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            activity.finish();
            break;
        case R.id.cancel_btn:
            activity.finish();
            break;
        case R.id.send_btn:
            // start sending the email
            activity.handler.sendEmptyMessage(1);
            break;
        default:
            break;
        }
    }

}
