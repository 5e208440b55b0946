/*
 * Worker run on the LoadImage pool: it fetches the bitmap for one URL and hands it to the handler
 * only when one was found; loadImage does not keep the Future that receives the returned URL.
 */
package com.draravel.utils.loadimage;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;

class TaskWithResult implements Callable<String> {
	private String url;
	private Handler handler;
	private int defaultResource;

	public TaskWithResult(Handler handler, String url, int defaultResource) {
		this.url = url;
		this.handler = handler;
		this.defaultResource = defaultResource;
	}

	public String call() {
		Message msg = new Message();
		msg.obj = LoadImage.getBitmap(url, defaultResource);
		if (msg.obj != null) {
			handler.sendMessage(msg);
		}
		return url;
	}
}
