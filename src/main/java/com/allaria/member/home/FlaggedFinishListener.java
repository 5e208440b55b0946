/*
 * Dialog button handler that dismisses the dialog and finishes the home activity only when the
 * flag given at construction is set.
 */
package com.allaria.member.home;

import android.content.DialogInterface;

class FlaggedFinishListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final boolean finishOnClick;

    FlaggedFinishListener(HomeActivity activity, boolean finishOnClick) {
        this.activity = activity;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any exception from finish is printed and swallowed, so a failing finish does not
        // propagate out of the click; the dialog is already dismissed by then.
        try {
            if (finishOnClick) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
