/*
 * Copies the default check box's state into the activity's isDefault flag, which SubmitToWeb sends
 * as isdefault 1 or 0.
 */
package com.allaria.member.home.myprofile.bankcard.bankaccount;

import android.widget.CompoundButton;

class DefaultCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BankAccountActivity activity;

    DefaultCheckChangeListener(BankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Calling setChecked with the state the box already has changes nothing, so the listener
        // is not called again.
        if(isChecked) {
            this.activity.defaultCheckBox.setChecked(true);
            this.activity.isDefault = true;
        }
        else {
            this.activity.defaultCheckBox.setChecked(false);
            this.activity.isDefault = false;
        }
    }
}
