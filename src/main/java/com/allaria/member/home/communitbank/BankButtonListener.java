/*
 * Click handler shared by the community bank screen's buttons, dispatching on the clicked view's
 * id.
 */
package com.allaria.member.home.communitbank;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.MyWalletActivity;

class BankButtonListener implements View.OnClickListener {
    final CommunityBankActivity1 activity;

    BankButtonListener(CommunityBankActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's back button closes the screen; the right title button also gets this
            // listener but has no case here, so its clicks do nothing.
            case R.id.top_tb_left_btn:
                activity.finish();
                break;
            case R.id.mywallet:
                Intent intent = new Intent(activity, MyWalletActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.safe_box:
                // Opens a fixed web page through whatever app handles ACTION_VIEW for that
                // address.
                Uri uri = Uri.parse("http://www.vault.example/safe_box/index.html");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(it);
                break;
        }
    }
}
