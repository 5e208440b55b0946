/*
 * Counts down the SMS resend wait on a background thread and posts one tick per second to the
 * activity's handler. When the count reaches zero it resets the count to 120 and posts a done
 * message.
 */
package com.allaria.login.loginauthentication;

import android.os.Message;

/**
 * 获取短信验证码计时任务
 * <p>
 * 默认计时时间为120秒
 */
class CountdownTask implements Runnable {
	/**
	 * Holds the most recently started task; an older task that sees a newer one here stops.
	 */
	private static CountdownTask current;
	final LoginAuthenticationActivity activity;
	CountdownTask(LoginAuthenticationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		synchronized (CountdownTask.class) {
			current = this;
		}
		// Reads the static count shared with the activity; starting at 120, this posts ticks 120
		// down to 1.
		while (activity.countdownSeconds > 0) {
			Message msg = new Message();
			msg.what = activity.COUNTDOWN_TICK_MSG;
			msg.arg1 = activity.countdownSeconds;
			activity.handler.sendMessage(msg);

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The check and decrement share a lock, so a replaced task never changes the count.
			synchronized (CountdownTask.class) {
				if (current != this) {
					return;
				}
				activity.countdownSeconds--;
			}
		}

		Message msg = new Message();
		msg.what = activity.COUNTDOWN_DONE_MSG;
		synchronized (CountdownTask.class) {
			if (current != this) {
				return;
			}
			// The count is reset before the done message is posted, so a new request starts from
			// 120.
			activity.countdownSeconds = 120;
		}

		activity.handler.sendMessage(msg);
	}
}
