/*
 * Dialog button handler that closes the dialog and then opens ContactWayActivity for the first
 * order in the activity's orderList.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.content.DialogInterface;
import android.content.Intent;

import com.allaria.member.home.guaranteetransaction.contactway.ContactWayActivity;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

class ContactWayDialogListener implements DialogInterface.OnClickListener {

    final TradeBuy1Activity activity;

    ContactWayDialogListener(TradeBuy1Activity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        Intent intent = new Intent(activity, ContactWayActivity.class);
        intent.putExtra("type", 1);
        // These are the same extras as the contact button in ActionClickListener, plus beizhu set
        // to 1. As there, orderList must be non-empty.
        intent.putExtra("oderid", ((InfoPaythebeen) activity.orderList.get(0)).getId());
        intent.putExtra("beizhu", 1);
        activity.startActivity(intent);
    }
}
