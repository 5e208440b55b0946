/*
 * Downloads an application package from a URL passed in the start intent and shows progress in a
 * custom notification. For a forced update it also shows a system-alert progress dialog that
 * cannot be cancelled. onStartCommand prepares the target file through FileUtil and posts the
 * notification before it starts the worker thread, because the worker writes to
 * FileUtil.updateFile and updates contentView and notification. The worker reports DOWN_OK,
 * DOWN_ERROR or NOT_FREE to a Handler. The Handler updates the notification, dismisses the dialog
 * and stops the service, and on success it opens the package installer.
 */
package com.draravel.utils.updateservice;

import com.draravel.utils.net.HttpHelperNet;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新Service
 */
public class UpdateService extends Service {
	String down_url;//下载路径
	private RemoteViews contentView;
	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	/**
	 * Shared between the worker thread and downloadUpdateFile, which can change its code to
	 * NOT_FREE before the worker sends it.
	 */
	Message message;
	private static final int DOWN_OK = 1;
	private static final int DOWN_ERROR = 0;
	private static final int NOT_FREE = 2;
	/**
	 * Used as both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 10 * 1000;// 设置超时10s
	ProgressDialog xh_pDialog;
	int xh_count = 0;
	String app_name;
	boolean enforce;//是否为强制更新
	/**
	 * Every notify call uses this same id, so each update replaces the one notification.
	 */
	int notification_id = 0;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * The system-alert window type lets a Service, which has no activity window, show this dialog;
	 * back can close it only when the update is not forced.
	 */
	private void ProgressDialogDownLoad() {
		xh_count = 0;
		xh_pDialog = new ProgressDialog(this);
		// 设置ProgressDialog 的进度条风格
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		xh_pDialog.setTitle(getApplicationContext().getString(2131493739));
		xh_pDialog.setMessage(getApplicationContext().getString(2131493918) + "···");
		xh_pDialog.setIndeterminate(false);
		xh_pDialog.setProgress(100);
		xh_pDialog.setCancelable(!enforce);
		xh_pDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		xh_pDialog.show();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent comes when the system restarts the service after killing it; the service
		// stops and returns START_NOT_STICKY so it is not restarted again.
		if (intent == null) {
			try {
				this.stopSelf();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
			return START_NOT_STICKY;
		} else {

			enforce = intent.getBooleanExtra("enforce", false);
			down_url = intent.getStringExtra("appurl");
			app_name = intent.getStringExtra("app_name");
			LogCat.EChan("down_url==" + down_url);
			if (ExistSDCard()) {
				// Must run before createThread, because the worker writes to FileUtil.updateFile.
				FileUtil.createFile(app_name);// 创建文件
				createNotification();
				createThread();
				if (enforce) {
					ProgressDialogDownLoad();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getApplication().getString(2131493817),
						Toast.LENGTH_LONG).show();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@SuppressLint("HandlerLeak")
	private void createThread() {
		// Created on the thread that calls createThread, here the main thread from onStartCommand,
		// so the handler may touch the notification and dialog.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWN_OK:
					Toast.makeText(getApplicationContext(), getBaseContext().getString(2131494198),
							Toast.LENGTH_SHORT).show();		
				    // The install intent built here also replaces pendingIntent, so tapping the
				    // finished notification opens the installer again.
				    Uri uri=Uri.fromFile(FileUtil.updateFile);
		            Intent intent=new Intent(Intent.ACTION_VIEW);
		            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            intent.setDataAndType(uri, "application/vnd.android.package-archive");
		            startActivity(intent);
					pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
					notification.setLatestEventInfo(UpdateService.this, app_name,
							getBaseContext().getString(2131493696), pendingIntent);
					notificationManager.notify(notification_id, notification);
					UpdateService.this.stopSelf();
					if (enforce) {
						xh_pDialog.dismiss();
					}
					break;
				case NOT_FREE:
					notification.setLatestEventInfo(UpdateService.this, app_name,
							getBaseContext().getString(2131493777), pendingIntent);
					notificationManager.notify(notification_id, notification);
					if (enforce) {
						xh_pDialog.dismiss();
					}
					UpdateService.this.stopSelf();
					break;
				case DOWN_ERROR:
					notification.setLatestEventInfo(UpdateService.this, app_name,
							getBaseContext().getString(2131493695), pendingIntent);
					notificationManager.notify(notification_id, notification);
					UpdateService.this.stopSelf();
					if (enforce) {
						xh_pDialog.dismiss();
					}
					break;
				default:
					UpdateService.this.stopSelf();
					break;
				}
			}
		};
		if (ExistSDCard()) {
			Thread downLoadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The message is preset to DOWN_ERROR. If downloadUpdateFile returns 0
						// after finding too little space, it has already changed the code to
						// NOT_FREE, and the else branch sends that code instead.
						message = handler.obtainMessage();
						message.what = DOWN_ERROR;
						long downLoadFileSize = downloadUpdateFile(down_url, FileUtil.updateFile.toString());
						// Success needs at least one byte written.
						if (downLoadFileSize > 0) {
							message = handler.obtainMessage();
							message.what = DOWN_OK;
							handler.sendMessage(message);
						} else {
							handler.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
						message = handler.obtainMessage();
						message.what = DOWN_ERROR;
						handler.sendMessage(message);
					}
				}
			});
			downLoadThread.start();
		} else {
			message.what = NOT_FREE;
			Toast.makeText(getApplicationContext(),
					getBaseContext().getString(2131493817),
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * The notification starts at 0% of a 100-step bar. downloadUpdateFile later updates the same
	 * text and progress view ids, and the empty placeholder intent is replaced when the download
	 * succeeds.
	 */
	private void createNotification() {
		notificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = 2130837939;
		notification.tickerText = getBaseContext().getString(2131494016);
		contentView = new RemoteViews(this.getPackageName(), 2130903246);
		contentView.setTextViewText(2131362889, getBaseContext().getString(2131493697));
		contentView.setTextViewText(2131362888, "0%");
		contentView.setProgressBar(2131362890, 100, 0, false);
		notification.contentView = contentView;
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notification_id, notification);
	}

	// 判断SD卡是否已经装载
	private boolean ExistSDCard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	// 获取SD卡的可用空间
	private long getSDFreeSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();
		// For example, 1000 free blocks of 4096 bytes give 4,096,000 bytes.
		return (freeBlocks * blockSize); // 空闲空间
	}

	/*** 下载文件并返回已下载的字节数 */

	final long downloadUpdateFile(String urlStr, String path) throws Exception {
		long length = 0;
		InputStream is = null;
		URL url = new URL(HttpHelperNet.toServer(urlStr));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// This value is -1 when the server sends no length; -1 then passes the free space check,
		// and only the first progress step is shown.
		int file_size = conn.getContentLength();
		FileOutputStream fos = null;
		try {
			if (conn.getResponseCode() == 404) {
				throw new Exception("fail!");
			} else if (file_size < getSDFreeSize()) {
				is = conn.getInputStream();
				// Passing false truncates any earlier file at this path.
				fos = new FileOutputStream(path, false);
				byte[] buffer = new byte[8096];
				int count = 0;
				int rate = 0;
				int numread = 0;
				while ((numread = is.read(buffer)) != -1) {
					fos.write(buffer, 0, numread);
					count += numread;
					// The rate starts at 0, so the first chunk sets it to 1%. After that it rises
					// by one per chunk while the real percentage minus one is still ahead of it.
					// For a 100000-byte file, the second 8096-byte chunk gives 16192*100/100000-1
					// = 15, so the rate moves to 2 and catches up one step per chunk. The cast to
					// long avoids overflow once count passes about 21 MB.
					if (rate == 0 || (file_size > 0 && (long) count * 100 / file_size - 1 >= rate)) {
						rate++;
						if (enforce) {
							xh_pDialog.setProgress(rate);
						}
						contentView.setTextViewText(2131362888, rate + "%");
						contentView.setProgressBar(2131362890, 100, rate, false);
						notificationManager.notify(notification_id, notification);
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
				is.close();
				fos.close();
				length = count;
			} else {
				// Reports the lack of space through the shared message and returns 0.
				message.what = NOT_FREE;
			}
		} finally {
			// The finally block closes the streams and the connection even after an exception.
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
			conn.disconnect();
		}
		return length;
	}
}
