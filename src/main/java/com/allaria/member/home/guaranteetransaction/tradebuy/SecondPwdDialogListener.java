/*
 * Dialog button handler that sends the user on according to the stored second-password flag. A
 * flag of "0" opens PWTActivity; any other value raises custom dialog 777.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.more.pwt.PWTActivity;

class SecondPwdDialogListener implements DialogInterface.OnClickListener {

    final TradeBuy1Activity activity;

    SecondPwdDialogListener(TradeBuy1Activity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // Any exception in this block is caught and shown as the generic system-error toast, so
        // the app does not crash. For example, a null user object or a null flag makes equals
        // throw and ends up here.
        try {
            if (activity.app.getUserobj().getUserSecondPwd().equals("0")) {
                Intent intent = new Intent(activity.getApplicationContext(), PWTActivity.class);
                activity.startActivity(intent);
            } else {
                CustumDialogFactory.buildCustumDialog(activity, null, 777, "",
                        -1);
            }
        } catch (Exception e) {
            Toast.makeText(activity.context, activity.context.getString(R.string.system_error),
                    Toast.LENGTH_LONG).show();
        }
    }

}
