/*
 * Counts down the static ReplacementMobileActivity.countdownSeconds. Each pass posts a tick with
 * the current value to the activity's handler, sleeps one second, then decrements. Starting from
 * 120, it posts ticks 120 down to 1 over about two minutes, then sends the end message and resets
 * the counter to 120. When onDestroy sets the counter to 0, the loop ends after the current sleep.
 */
package com.allaria.member.replacementmobile;

import android.os.Message;

class CountdownRunnable implements Runnable{

	final ReplacementMobileActivity activity;
	
	CountdownRunnable(ReplacementMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		while (ReplacementMobileActivity.countdownSeconds > 0) {
			Message handlerMsg = new Message();
			handlerMsg.what = ReplacementMobileActivity.MSG_COUNTDOWN_TICK;
			handlerMsg.arg1 = ReplacementMobileActivity.countdownSeconds;
			activity.handler.sendMessage(handlerMsg);
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ReplacementMobileActivity.countdownSeconds--;
		}
		Message handlerMsg = new Message();
		handlerMsg.what = ReplacementMobileActivity.MSG_COUNTDOWN_END;
		ReplacementMobileActivity.countdownSeconds = 120;
		activity.handler.sendMessage(handlerMsg);
	}

}
