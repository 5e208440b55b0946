/*
 * Stops the shared static location client when it receives code 16, the activity's LOCATE_MSG.
 * Other codes do nothing.
 */
package com.allaria.member.home.consumercooperatives;

import android.os.Handler;
import android.os.Message;

public class LocationStopHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 16) {
			if (ConsumerCooperativesActivity.locationClient != null) {
				ConsumerCooperativesActivity.locationClient.stop();
			}
		}
		super.handleMessage(msg);
	}
}
