/*
 * Listener for one grid cell's delete button. It posts a message with the cell's position in arg1
 * and the adapter's click code in what, and leaves the removal to the handler.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 缩略图删除按钮点击，通知Handler
class ThumbClickListener implements View.OnClickListener {

    final TradeBuyImageAdapter adapter;
    private int position;
    private Handler handler;
    private int messageWhat;

    public ThumbClickListener(TradeBuyImageAdapter apt, int post, Handler hdl, int what) {
        adapter = apt;
        position = post;
        handler = hdl;
        messageWhat = what;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.arg1 = position;
        msg.what = messageWhat;
        handler.sendMessage(msg);
    }
}
