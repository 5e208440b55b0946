/*
 * Opens the login screen and finishes the re-login notice, so pressing back from login does not
 * return to the notice.
 */
package com.allaria.xmpp.services;

import android.content.Intent;
import android.view.View;

import com.allaria.member.login.LoginActivity;

class LoginButtonListener   implements  View.OnClickListener  {


    final AlertReLoginActivity activity ;

    LoginButtonListener(  AlertReLoginActivity activity  )
    {
        this.activity = activity ;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
