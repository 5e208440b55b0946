/*
 * Counts down on a worker thread, posting one tick per second with the seconds left, then a done
 * message, so ResetHandler can update the send-code button on the main thread.
 */
package com.allaria.member.home.more.pwt.resetpwt;

import android.os.Message;

class CountdownTimer implements Runnable {
	final ResetPWTActivity activity;
	 CountdownTimer(ResetPWTActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		// onDestroy sets countdownSeconds to 0, which ends this loop after the current sleep.
		while (activity.countdownSeconds > 0) {
			Message msg = new Message();
			msg.what = activity.MSG_COUNTDOWN_TICK;
			msg.arg1 = activity.countdownSeconds;
			activity.handler.sendMessage(msg);
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}

			activity.countdownSeconds--;
		}

		Message msg = new Message();
		msg.what = activity.MSG_COUNTDOWN_DONE;
		activity.countdownSeconds = 60;

		activity.handler.sendMessage(msg);
	}
}
