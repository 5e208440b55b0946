/*
 * Counts the shared countdownSeconds down once a second on its own thread, posting each value to
 * the activity's handler as a tick, then a done message. From 120 it posts 120 ticks, then resets
 * the count to 120.
 */
package com.allaria.login.bindingmobile;

import android.os.Message;

/**
 * 定时器任务
 */
class CountdownTask implements Runnable {

	final BingingMobileActivity activity;
	CountdownTask(BingingMobileActivity mactivity){
		activity = mactivity;
	}
	
	@Override
	public void run() {
		while (BingingMobileActivity.countdownSeconds > 0) {// 减1到0

			Message msg = new Message();
			msg.what = BingingMobileActivity.MSG_COUNTDOWN_TICK;
			msg.arg1 = BingingMobileActivity.countdownSeconds;
			// 发送此时需要修改的秒数
			activity.handler.sendMessage(msg);
			try {
				Thread.sleep(1000);// 休眠1秒
			} catch (Exception e) {
				e.printStackTrace();
			}
			BingingMobileActivity.countdownSeconds--;// 计数器递减
		}
		Message msg = new Message();
		msg.what = BingingMobileActivity.MSG_COUNTDOWN_DONE;
		BingingMobileActivity.countdownSeconds = 120;
		activity.handler.sendMessage(msg);
	}

}
