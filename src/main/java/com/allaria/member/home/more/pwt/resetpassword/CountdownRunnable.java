/*
 * Runs the resend countdown for ResetPasswordActivity on a background thread. Each second it posts
 * a tick message carrying the remaining seconds, and it posts a done message at zero. The seconds
 * live in the activity's static countdownSeconds. The static current field, guarded by the class
 * lock, lets only the most recently started runnable decrement or reset that value; an older one
 * returns at its next check.
 */
package com.allaria.member.home.more.pwt.resetpassword;

import android.os.Message;

class CountdownRunnable implements Runnable {
    private static CountdownRunnable current;

    @Override
    public void run() {
        synchronized (CountdownRunnable.class) {
            current = this;
        }
        // countdownSeconds is read here without the lock, and ticks start from whatever value it
        // holds.
        while (ResetPasswordActivity.countdownSeconds > 0) {
            Message m = new Message();
            m.what = ResetPasswordActivity.MSG_COUNTDOWN_TICK;
            // Example from 120: ticks carry 120, 119 and so on down to 1, and the loop ends once
            // the decrement reaches 0.
            m.arg1 = ResetPasswordActivity.countdownSeconds;
            activity.handler.sendMessage(m);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            synchronized (CountdownRunnable.class) {
                // Another runnable has taken over, so this thread stops without touching the
                // shared count.
                if (current != this) {
                    return;
                }
                ResetPasswordActivity.countdownSeconds--;
            }
        }
        Message m = new Message();
        m.what = ResetPasswordActivity.MSG_COUNTDOWN_DONE;
        synchronized (CountdownRunnable.class) {
            if (current != this) {
                return;
            }
            // Resetting to 120 before posting done means the next send starts a full countdown.
            ResetPasswordActivity.countdownSeconds = 120;
        }
        activity.handler.sendMessage(m);
    }

    final ResetPasswordActivity activity;

    CountdownRunnable(ResetPasswordActivity resetpasswordactivity) {
        activity = resetpasswordactivity;
    }
}
