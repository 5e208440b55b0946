/*
 * Polls the RecordButton's shared MediaRecorder every 200 ms while its recording flag stays true.
 * Each poll turns the maximum amplitude into a volume level for volumeHandler, and turns the time
 * elapsed since startTime into countdown or time-up messages for timerHandler.
 */
package com.draravel.openfiretest;

import android.os.Message;

/**
 * 处理录有声音
 * 
 */
class AmplitudeThread extends Thread {
	final RecordButton recordButton;

	AmplitudeThread(RecordButton recordButton) {
		this.recordButton = recordButton;
	}

	public void exit() {
		recordButton.recording = false;
	}

	@Override
	public void run() {
		while (recordButton.recording) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// stopRecording may clear the flag or null the recorder during the sleep, so both are
			// checked before the recorder is read.
			if (recordButton.recorder == null || !recordButton.recording) {
				break;
			}
			int x = recordButton.recorder.getMaxAmplitude(); // 获取声音幅度
			if (x != 0) {
				// This is 10·log10(x): x=1000 gives 30, which is level 1. Zero is skipped above
				// because its log is infinite.
				double c = 10.0 * Math.log(x) / Math.log(10.0);
				int db = (int) c;
				if (db < 26) {
					recordButton.volumeHandler.sendEmptyMessage(0);
				} else if (db < 32) {
					recordButton.volumeHandler.sendEmptyMessage(1);
				} else if (db < 38) {
					recordButton.volumeHandler.sendEmptyMessage(2);
				} else {
					recordButton.volumeHandler.sendEmptyMessage(3); // 根据音量的不同显示不同的图片
				}
			}
			// For example, s=52000 falls inside the warning window, so arg1 is 52. At
			// MAX_RECORD_TIME or later, what=1 asks the handler to end the recording.
			long s = System.currentTimeMillis() - recordButton.startTime;
			// 在倒计时最后的10秒内,显示倒计时,音量显示停止更换
			if (s >= RecordButton.WARN_RECORD_TIME && s < RecordButton.MAX_RECORD_TIME) {
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = (int) (s / 1000);
				recordButton.timerHandler.sendMessage(msg);
			} else if (s >= RecordButton.MAX_RECORD_TIME) {
				Message msg = new Message();
				msg.what = 1;
				recordButton.timerHandler.sendMessage(msg);
			}
		}
	}
}
