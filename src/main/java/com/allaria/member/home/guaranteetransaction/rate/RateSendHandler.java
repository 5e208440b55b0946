/*
 * Logs each message's what and turns its obj into a string. A null obj makes toString throw, and
 * the catch block logs that case instead of crashing.
 */
package com.allaria.member.home.guaranteetransaction.rate;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 提交到服务器的Handler
 */
class RateSendHandler extends Handler {
	final RateActivity activity;
	
	RateSendHandler(RateActivity rateActivity) {
		activity = rateActivity;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {

		try {
			Log.i(activity.logTag, "mhandlerSend接收到msg.what=" + msg.what);
			String data = msg.obj.toString();
		} catch (Exception e) {
			Log.i(activity.logTag, "加载过程出现异常");
			e.printStackTrace();
		}
	}
}
