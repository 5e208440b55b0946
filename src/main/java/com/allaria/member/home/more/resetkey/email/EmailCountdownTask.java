/*
 * Counts down the resend wait on a background thread, posting a tick with the remaining seconds in
 * arg1 once a second and then a done message. Starting at 60, it posts ticks 60 down to 1, then
 * resets the static count to 60 before the done message so the next run starts fresh.
 */
package com.allaria.member.home.more.resetkey.email;

import android.os.Message;

class EmailCountdownTask implements Runnable {

    final EmailActivity activity;

    EmailCountdownTask(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (EmailActivity.countdownSeconds > 0) {
            Message msg = new Message();
            msg.what = EmailActivity.MSG_COUNTDOWN_TICK;
            msg.arg1 = EmailActivity.countdownSeconds;
            activity.handler.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            --EmailActivity.countdownSeconds;
        }
        Message msg = new Message();
        msg.what = EmailActivity.MSG_COUNTDOWN_DONE;
        EmailActivity.countdownSeconds = 60;
        activity.handler.sendMessage(msg);
    }

}
