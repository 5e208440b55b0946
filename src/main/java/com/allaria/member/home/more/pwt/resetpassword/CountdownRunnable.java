package com.allaria.member.home.more.pwt.resetpassword;

import android.os.Message;

class CountdownRunnable implements Runnable {

    @Override
    public void run() {
        while (ResetPasswordActivity.countdownSeconds > 0) {
            Message m = new Message();
            m.what = ResetPasswordActivity.MSG_COUNTDOWN_TICK;
            m.arg1 = ResetPasswordActivity.countdownSeconds;
            activity.handler.sendMessage(m);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            ResetPasswordActivity.countdownSeconds--;
        }
        Message m = new Message();
        m.what = ResetPasswordActivity.MSG_COUNTDOWN_DONE;
        ResetPasswordActivity.countdownSeconds = 120;
        activity.handler.sendMessage(m);
    }

    final ResetPasswordActivity activity;

    CountdownRunnable(ResetPasswordActivity resetpasswordactivity) {
        activity = resetpasswordactivity;
    }
}
