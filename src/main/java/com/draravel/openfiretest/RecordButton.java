/*
 * A Button that records AMR audio to savePath while it is held. ACTION_DOWN builds a dialog, then
 * starts the MediaRecorder and an AmplitudeThread. That thread feeds VolumeHandler and
 * RecordHandler through the recording flag, recorder, startTime and the static dialog views.
 * ACTION_UP calls finishRecord, which stops the recorder and dismisses the dialog. It then deletes
 * recordings under two seconds, or passes the path and seconds to the listener. When RecordHandler
 * finishes at the time limit, or the recorder fails to start, timeUp is set so the next ACTION_UP
 * only clears it. setSavePath must be called first, or touches are ignored.
 */
package com.draravel.openfiretest;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class RecordButton extends Button {

	private OnFinishedRecordListener listener;
	private Dialog dialog;
	MediaRecorder recorder;
	private String savePath = null;// 录音文件的保存路径
	private AmplitudeThread amplitudeThread;
	// This flag is volatile because AmplitudeThread reads it on its own thread. Clearing it ends
	// that thread's loop.
	volatile boolean recording = true;
	Handler volumeHandler;
	Handler timerHandler;
	// Set in showRecordDialog. Both finishRecord and AmplitudeThread measure elapsed time from
	// this value.
	long startTime;
	// Set by RecordHandler when the maximum time is reached and finishRecord has already run, or
	// when the recorder failed to start, so the following ACTION_UP must not finish again.
	boolean timeUp = false;
	// Between 50 s and 60 s the countdown shows 60 minus the elapsed seconds: 50000 ms shows 10.
	public static final int WARN_RECORD_TIME = 50000;
	public static final int MAX_RECORD_TIME = 60000;
	private static final int MIN_RECORD_TIME = 2000;

	private DialogInterface.OnDismissListener dismissListener = new DismissListener(this);

	RelativeLayout container;
	// These views are static because the handlers reach them through the class. The dialog built
	// most recently, by any instance, is the one that gets updated.
	static ImageView volumeView;
	private static TextView hintText;
	static TextView countdownText;
	// Indexed by the volume level 0 to 3 that AmplitudeThread sends.
	static int[] VOLUME_IMAGES = { 2130837950, 2130837951, 2130837952, 2130837953 };

	public RecordButton(Context context) {
		super(context);
		initHandlers();
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandlers();
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHandlers();
	}

	/**
	 * 设置声音文件存放路径，不设置不能录音
	 */
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		this.listener = listener;
	}

	private void initHandlers() {
		volumeHandler = new VolumeHandler();
		timerHandler = new RecordHandler(this);
	}

	@Override
	@SuppressLint("ShowToast")
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false consumes no touches, so recording never starts without a path.
		if (savePath == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The flag must be true before the new AmplitudeThread starts, or its loop exits at
			// once.
			recording = true;
			setText(2131494013);
			showRecordDialog();
			break;
		case MotionEvent.ACTION_UP:
			setText(2131493578);
			// timeUp means the recording already ended, either through RecordHandler or a failed
			// start, so finishing again is skipped.
			if (timeUp) {
				timeUp = false;
			} else {
				finishRecord();
			}
			break;
		// 当在屏幕上的触摸状态被外部干扰取消的时候,或者触活过于微弱,或者滑出系统范围时(从底部底部滑出,也就是桌面以外),cancel点击事件,
		case MotionEvent.ACTION_CANCEL:
			try {
				// Cancelling stops the recorder and deletes the file without calling the listener.
				// The dismiss that follows triggers DismissListener, which finds the recorder
				// already null.
				dismissRecordFile();
			} catch (Exception e) {
				// do nothing.
			}
			dialog.dismiss();
			break;
		}
		return true;
	}

	// 显示对话框
	private void showRecordDialog() {
		// A new press clears any timeUp left from an earlier recording.
		timeUp = false;
		startTime = System.currentTimeMillis();
		dialog = new Dialog(getContext(), 2131558646);
		container = new RelativeLayout(getContext());
		container.setPadding(12, 10, 12, 10);
		volumeView = new ImageView(getContext());
		volumeView.setImageResource(2130837950);
		// This id lets hintText be placed BELOW the image.
		volumeView.setId(111);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.addView(volumeView, rlp);

		hintText = new TextView(getContext());
		hintText.setText(getContext().getString(2131493034));
		hintText.setTextSize(12);
		hintText.setTextColor(Color.WHITE);
		rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.BELOW, volumeView.getId());
		container.addView(hintText, rlp);

		countdownText = new TextView(getContext());
		countdownText.setTextColor(Color.RED);
		countdownText.setTextSize(75);
		rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(countdownText, rlp);
		dialog.setContentView(container, new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Any dismissal, including one by the system, stops the recording through DismissListener.
		dialog.setOnDismissListener(dismissListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// If the recorder cannot start, the recording is cancelled and the dialog is not shown.
		try {
			// The dialog is built before the recorder starts so cancelRecord can dismiss it. On
			// failure, timeUp makes the matching ACTION_UP skip finishRecord.
			startRecorder();
		} catch (Exception e) {
			cancelRecord();
			timeUp = true;
			return;
		}
		dialog.show();
	}

	// 将状态置为可取消
	public void updatePic() {
		container.setPadding(12, 10, 12, 10);
		volumeView.setImageResource(2130837977);
		hintText.setText(getContext().getString(2131493035));
		hintText.setBackgroundResource(2130837768);
		// Clearing the flag also ends AmplitudeThread after its current sleep, so volume and
		// countdown updates stop.
		recording = false;
	}

	// 将状态置为不可取消
	public void updatePic1() {
		container.setPadding(12, 10, 12, 10);
		volumeView.setImageResource(2130837950);
		hintText.setText(getContext().getString(2131493034));
		hintText.setBackgroundColor(Color.TRANSPARENT);
		// Setting the flag again does not start a new AmplitudeThread; only startRecorder creates
		// one.
		recording = true;
	}

	// 用户松开结束录音时调用此函数
	final void finishRecord() {
		try {
			// Stop errors are ignored so the dialog is still dismissed and the length check still
			// runs.
			stopRecording();
		} catch (Exception e) {
		}
		dialog.dismiss();
		long current = System.currentTimeMillis();
		long s = current - startTime;
		// For example, releasing at 1500 ms deletes the file. At 60150 ms the max-time toast shows
		// and the listener gets 60.
		if (s < MIN_RECORD_TIME) {
			Toast.makeText(getContext(), getContext().getString(2131494005), Toast.LENGTH_SHORT).show();
			File file = new File(savePath);
			file.delete();
		} else {
			if (s >= MAX_RECORD_TIME) {
				Toast.makeText(getContext(), getContext().getString(2131493899), Toast.LENGTH_SHORT).show();
			}
			if (listener != null)
				listener.onFinishedRecord(savePath, (int) (s / 1000));
		}
	}

	private void cancelRecord() {
		try {
			stopRecording();
			dialog.dismiss();
		} catch (Exception ex) {
		}
		// The toast and the file deletion happen even if stopping or dismissing threw.
		Toast.makeText(getContext(), getContext().getString(2131493900), Toast.LENGTH_SHORT).show();
		File file = new File(savePath);
		file.delete();
	}

	// 启动录音
	private void startRecorder() {
		// Each recording gets a new recorder; stopRecording releases it and sets the field to
		// null.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setAudioChannels(1);
		// The recorder is set to mono AMR narrow-band at 4000 bps, written to savePath.
		recorder.setAudioEncodingBitRate(4000);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(savePath);

		try {
			// If prepare fails, start is still called. Any exception from start reaches
			// showRecordDialog, which cancels the recording.
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		recorder.start();

		// The thread starts after recorder.start, so getMaxAmplitude reads from a running
		// recorder.
		amplitudeThread = new AmplitudeThread(this);
		amplitudeThread.start();
	}

	// 停止录音
	final void stopRecording() {
		if (amplitudeThread != null) {
			// exit only clears the flag. The thread stops after its sleep, at its null and flag
			// check.
			amplitudeThread.exit();
			amplitudeThread = null;
		}
		if (recorder != null) {
			try {
				// The finally block releases and nulls the recorder even when stop throws. The
				// exception still reaches the caller.
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	public void dismissRecordFile() {
		if (amplitudeThread != null) {
			amplitudeThread.exit();
			amplitudeThread = null;
		}
		if (recorder != null) {
			try {
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
		// The recorder is released before the file is deleted.
		File file = new File(savePath);
		file.delete();
	}
}
