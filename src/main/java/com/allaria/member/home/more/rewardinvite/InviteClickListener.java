/*
 * Handles every button on the invite screen by switching on the view id. Back finishes the
 * activity, the title's right button posts a submit message, and share builds an invite text and
 * opens the system chooser. Any other id does nothing.
 */
package com.allaria.member.home.more.rewardinvite;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class InviteClickListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteClickListener(InviteActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // 返回
                activity.finish();
                break;
            case R.id.right_button:
                Message msgSubmit = Message.obtain();
                // 提交
                msgSubmit.what = 1;
                activity.handler.sendMessage(msgSubmit);
                break;
            case R.id.share_button:
                // 发送分享
                String shareInfo = activity.getString(R.string.invite_share_content_middle1) + activity.app.getUserobj().getUserName()
                        + activity.getString(R.string.invite_share_content_middle2) + "http://download.example";
                // The text is the first resource string, then the current user's name, then the
                // second resource string, then a fixed download address. It needs app to hold a
                // user object.
                activity.SharePhoto(activity, shareInfo);
                break;
        }
    }
}
