/*
 * Closes the dialog on any button press and ignores the button index; nothing else changes.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final TradeBuy1Activity activity;

    DismissDialogListener(TradeBuy1Activity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
