/*
 * Handles the submit and back buttons of SellerSafeguardActivity, with each button getting its own
 * instance.
 */
package com.allaria.member.home.guaranteetransaction.sellersafeguard;

import android.view.View;

import com.allaria.member.R;

class SafeguardClickListener implements View.OnClickListener {
    final SellerSafeguardActivity activity;

    SafeguardClickListener(SellerSafeguardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.sellersafeguardsubmit: // 提交
            String extra = activity.remarkEdit.getText().toString().trim();
            String amount = activity.amountEdit.getText().toString()
                    .trim();
            String phone = activity.phoneEdit.getText().toString().trim();

            // validateInput returns the literal "ok" or the message for the first missing field,
            // checking phone, then amount, then remark. Only "ok" posts what 1, which makes
            // SafeguardHandler show the dialog and submit.
            String result = activity.validateInput(extra, amount, phone);
            if (result.equals("ok")) {
                activity.handler
                        .sendEmptyMessage(1);
            } else {
                activity.uiHelper.showToast(result);
            }
            break;
        case R.id.back_btn: // 返回按钮
            activity.finish();
            break;
        }
    }
}
