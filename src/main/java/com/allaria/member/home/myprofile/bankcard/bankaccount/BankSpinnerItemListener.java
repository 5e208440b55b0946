/*
 * Keeps the activity's selectedBankName in step with the bank spinner; SubmitToWeb places that
 * name in front of the branch text.
 */
package com.allaria.member.home.myprofile.bankcard.bankaccount;

import android.view.View;
import android.widget.AdapterView;

class BankSpinnerItemListener implements AdapterView.OnItemSelectedListener {
    final BankAccountActivity activity;

    BankSpinnerItemListener(BankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes bankNames directly, which holds because the adapter was built from
            // that same array.
            this.activity.selectedBankName = this.activity.bankNames[position];
    }

    /**
     * When nothing is selected, the previous name is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
