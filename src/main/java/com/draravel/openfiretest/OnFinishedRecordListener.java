/*
 * RecordButton calls this with the saved file path and the whole seconds recorded.
 */
package com.draravel.openfiretest;

/**
 * 录音结束回调函数，参数为文件位置和录音的秒数
 */
public interface OnFinishedRecordListener {
	void onFinishedRecord(String time, int size);
}
