package com.draravel.utils.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * The upload side of DownLoadFileUtil. Results go to the handler as messages: what is
 * UpLoad_end with the server reply in obj, or UpLoad_err; the data bundle holds msgId under
 * "key".
 */
public class UploadFileUtil {

	public static final int UpLoad_err = 7;

	public static final int UpLoad_end = 8;

	public static final String key = "key";

	public static void UploadLoadFileThread(final File file, final String url,
			final Handler handler, final String msgId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogCat.EChan("uploadThread " + file.getPath());
				String result = UploadUtil.uploadFile(file, url);
				if (result.length() == 0) {
					sendMsg(handler, UpLoad_err, null, msgId);
				} else {
					sendMsg(handler, UpLoad_end, result, msgId);
				}
			}
		}).start();
	}

	static void sendMsg(Handler handler, int what, String result, String msgId) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = result;
		Bundle b = new Bundle();
		b.putString(UploadFileUtil.key, msgId);
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
