/*
 * Dialog button handler that dismisses the dialog and, if built with finishOnClick set, then
 * finishes the home activity; unlike FlaggedFinishListener, an exception from finish propagates.
 */
package com.allaria.member.home;

import android.content.DialogInterface;

class OptionalFinishListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final boolean finishOnClick;

    OptionalFinishListener(HomeActivity activity, boolean finishOnClick) {
        this.activity = activity;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishOnClick) {
            activity.finish();
        }
    }
}
