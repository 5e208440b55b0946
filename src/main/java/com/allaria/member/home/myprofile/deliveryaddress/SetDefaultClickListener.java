/*
 * Turns a tap on a row's set-default button into a message on the adapter's handler, with what set
 * to 5 and arg1 set to the row position captured at bind time.
 */
package com.allaria.member.home.myprofile.deliveryaddress;

import android.os.Message;
import android.view.View;

class SetDefaultClickListener implements View.OnClickListener {
    final DeliveryAddressAdapter adapter;
    final int position;

    SetDefaultClickListener(DeliveryAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        Message msg = new Message();
        msg.arg1 = this.position;
        msg.what = 5;
        this.adapter.handler.sendMessage(msg);
    }
}
