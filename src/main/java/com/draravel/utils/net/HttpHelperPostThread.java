/*
 * Runs one request off the calling thread and posts its string result to a Handler: a key of
 * "direction" selects HttpHelperPost.direction, any other key selects Post, and the bundle holds
 * the result under the key, with the message's what set to the given code.
 */
package com.draravel.utils.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

public class HttpHelperPostThread implements Runnable {
	// 上下文对象
	private Context context;
	// Handler
	private Handler handler;
	// 请求Url
	private String url;

	private int handlerwhat;

	private List params;

	private String name;

	public HttpHelperPostThread(Context context, String urlString,
			List postParams, Handler httpHandler,
			int what, String key) {
		this.context = context;
		this.name = key;
		// 将实例化的对象付给本地对象
		handler = httpHandler;
		url = urlString;
		handlerwhat = what;
		params = postParams;
	}

	/**
	 * Leaves every field null, so run ends in its catch and sends nothing.
	 */
	public HttpHelperPostThread() {

	}

	@Override
	public void run() {

		try {
			String result = "";
			// 服务器端调用逻辑开始...
			if (name.equals("direction")) {
				result = HttpHelperPost.direction(context, url, params);
			} else {
				result = HttpHelperPost.Post(context, url, params);
			}

			// 服务器端调用逻辑结束...
			Message msg = handler.obtainMessage(); // 获取Message

			msg.what = handlerwhat; // 设置返回标记

			Bundle b = new Bundle();
			b.putString(name, result);
			msg.setData(b);

			handler.sendMessage(msg); // 将消息返回UI

		} catch (Exception e) {
			// On failure the handler receives a null result under name.
			e.printStackTrace();
			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.what = handlerwhat;
				Bundle b = new Bundle();
				b.putString(name, null);
				msg.setData(b);
				handler.sendMessage(msg);
			}
		}
	}

}
