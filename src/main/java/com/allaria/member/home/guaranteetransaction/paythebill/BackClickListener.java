/*
 * Finishes the activity when the header's left button is clicked; clicks from any other view id,
 * including the right button, do nothing.
 */
package com.allaria.member.home.guaranteetransaction.paythebill;

import android.view.View;

import com.allaria.member.R;

class BackClickListener implements View.OnClickListener {
    final Paythe_billActivity activity;

    BackClickListener(Paythe_billActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_button:
            activity.finish();
             break;
        }
    }
}
