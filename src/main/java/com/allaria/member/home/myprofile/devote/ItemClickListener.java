/*
 * On a row tap, posts message 21 with the row's adapter position to the adapter's handler, so
 * DevoteActivity opens DevoteDetailsActivity for that entry.
 */
package com.allaria.member.home.myprofile.devote;

import android.os.Message;
import android.view.View;

class ItemClickListener
    implements android.view.View.OnClickListener
{

    ItemClickListener(DevoteAdapter devoteadapter, int i)
    {
        super();
        adapter = devoteadapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        Message message = new Message();
        message.what = 21;
        message.arg1 = position;
        adapter.handler.sendMessage(message);
    }

    final DevoteAdapter adapter;
    final int position;
}
