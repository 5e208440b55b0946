/*
 * Dialog button handler that dismisses the dialog and starts UpdateService to fetch a new version
 * from the download URL of the VerInfo it was built with.
 */
package com.allaria.member.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.draravel.utils.updateservice.UpdateService;
import com.allaria.member.R;
import com.allaria.member.login.VerInfo;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final VerInfo info;
    final boolean enforce;

    UpdateClickListener(HomeActivity activity, VerInfo info, boolean enforce) {
        this.activity = activity;
        this.info = info;
        this.enforce = enforce;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, UpdateService.class);
        // The extra keys appurl, enforce and app_name must match what UpdateService reads; enforce
        // is passed through unchanged from the constructor.
        intent.putExtra("appurl", info.getDownurl());
        intent.putExtra("enforce", enforce);
        intent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
        activity.startService(intent);
    }
}
