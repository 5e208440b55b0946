/*
 * Dialog button handler that dismisses the dialog and then finishes the home activity it was built
 * with.
 */
package com.allaria.member.home;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    FinishOnClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
