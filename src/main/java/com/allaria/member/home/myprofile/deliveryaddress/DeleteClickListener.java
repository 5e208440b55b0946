/*
 * Turns a tap on a row's delete button into a message on the adapter's handler, with what set to 3
 * and arg1 set to the row position captured at bind time.
 */
package com.allaria.member.home.myprofile.deliveryaddress;

import android.os.Message;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final DeliveryAddressAdapter adapter;
    final int position;

    DeleteClickListener(DeliveryAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        Message msg = new Message();
        msg.arg1 = this.position;
        msg.what = 3;
        this.adapter.handler.sendMessage(msg);
    }
}
