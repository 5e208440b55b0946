/*
 * Sets the shared volume image to VOLUME_IMAGES at index msg.what, which is a level from 0 to 3.
 */
package com.draravel.openfiretest;

import android.os.Handler;
import android.os.Message;

/**
 * 显示音量
 * 
 */
class VolumeHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		RecordButton.volumeView.setImageResource(RecordButton.VOLUME_IMAGES[msg.what]);
	}
}
