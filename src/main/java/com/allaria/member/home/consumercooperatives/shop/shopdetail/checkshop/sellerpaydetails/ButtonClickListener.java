/*
 * Handles taps on the detail screen's title-bar back button and on its submit and stop-deal
 * buttons. Back closes the activity. Submit and stop-deal both read the user's second password
 * from the application's user object. When it is empty they open PWTActivity; otherwise they build
 * a dialog through CustumDialogFactory with code 99 for submit or 111 for stop-deal.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaydetails;

import android.content.Intent;
import android.view.View;

import com.draravel.utils.base.LogCat;
import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.more.pwt.PWTActivity;

class ButtonClickListener implements View.OnClickListener {
    /**
     * Kept so each click can reach the activity's application object and start or finish
     * activities on it; the activity creates a separate instance for each of its four buttons.
     */
    final CheckshopSellerPayDetailsActivity activity;

    ButtonClickListener(CheckshopSellerPayDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.activity.finish();
                return;
            case R.id.submit:
                String pwTwo = this.activity.application.getUserobj().getUserSecondPwd();
                LogCat.test("------pwTwo=***");
                if (pwTwo.equals("")) {
                    this.activity.startActivity(new Intent(this.activity.getApplicationContext(), PWTActivity.class));
                    return;
                } else {
                    CustumDialogFactory.buildCustumDialog(this.activity, null, 99, "", -1);
                    return;
                }
            case R.id.stop_deal:
                String pwTwo1 = this.activity.application.getUserobj().getUserSecondPwd();
                LogCat.test("------pwTwo=***");
                if (pwTwo1.equals("")) {
                    this.activity.startActivity(new Intent(this.activity.getApplicationContext(), PWTActivity.class));
                    return;
                } else {
                    CustumDialogFactory.buildCustumDialog(this.activity, null, 111, "", -1);
                    return;
                }
            // The hidden title-bar button also uses this listener and lands here, so its taps do
            // nothing.
            default:
                return;
        }
    }
}
