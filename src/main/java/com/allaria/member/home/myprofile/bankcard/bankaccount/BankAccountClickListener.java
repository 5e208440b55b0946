/*
 * Handles taps on the bank account screen's back and submit buttons. Back closes the activity.
 * Submit checks the holder, branch and card number fields in that order, shows a toast for the
 * first empty one and stops, and otherwise posts message 1 to the activity's handler, which starts
 * the upload.
 */
package com.allaria.member.home.myprofile.bankcard.bankaccount;

import android.view.View;
import android.widget.Toast;

import com.allaria.member.R;

class BankAccountClickListener implements View.OnClickListener {
    final BankAccountActivity activity;

    BankAccountClickListener(BankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.id_title_bar_back_button:
                this.activity.finish();
                break;
            case R.id.id_bank_account_submit_button:
                // Only an exactly empty string is rejected, so a field of spaces passes.
                if("".equals(this.activity.bankUserInput.getText().toString())) {
                    Toast.makeText(this.activity.appContext, this.activity.appContext.getString(R.string.prompt_input_correct_bank_user), Toast.LENGTH_SHORT).show();
                    break;
                }
                if("".equals(this.activity.bankNameInput.getText().toString())) {
                    Toast.makeText(this.activity.appContext, this.activity.appContext.getString(R.string.prompt_input_correct_bank_name), Toast.LENGTH_SHORT).show();
                    break;
                }
                if("".equals(this.activity.bankNumInput.getText().toString())) {
                    Toast.makeText(this.activity.appContext, this.activity.appContext.getString(R.string.prompt_input_correct_bank_number), Toast.LENGTH_SHORT).show();
                    break;
                }
                // submit
                this.activity.handler.sendEmptyMessage(1);
                break;

        }
    }
}
