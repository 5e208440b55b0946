/*
 * Counts the static ReplacementNewMoblie.countdownSeconds down in place, so the activity sees the
 * same value; each step reaches the activity's handler.
 */
package com.allaria.member.replacementmobile;

import android.os.Message;

/**
 * Posts one tick per second with the remaining seconds in arg1, then END, for the new-number
 * send-code button.
 */
class NewMobileCountdownRunnable implements Runnable {

	final ReplacementNewMoblie activity;

	NewMobileCountdownRunnable(ReplacementNewMoblie activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// From 3, ticks carry 3, 2 and 1, then END follows about three seconds later; from 0 or
		// below only END is sent.
		while (ReplacementNewMoblie.countdownSeconds > 0) {
			Message handlerMsg = new Message();
			handlerMsg.what = ReplacementNewMoblie.MSG_COUNTDOWN_TICK;
			handlerMsg.arg1 = ReplacementNewMoblie.countdownSeconds;
			activity.handler.sendMessage(handlerMsg);
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ReplacementNewMoblie.countdownSeconds--;
		}
		Message handlerMsg = new Message();
		handlerMsg.what = ReplacementNewMoblie.MSG_COUNTDOWN_END;
		ReplacementNewMoblie.countdownSeconds = 120;
		activity.handler.sendMessage(handlerMsg);
	}

}
