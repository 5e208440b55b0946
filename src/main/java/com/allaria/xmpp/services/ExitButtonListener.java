/*
 * Closes the re-login notice, asks the application to exit, then ends the process. If exit throws,
 * the exception is printed and System.exit is skipped.
 */
package com.allaria.xmpp.services;

import android.view.View;

class ExitButtonListener implements View.OnClickListener{

    final AlertReLoginActivity activity;

    ExitButtonListener(AlertReLoginActivity activity)
    {
        this.activity = activity ;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        try {
            activity.app.exit(true);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
