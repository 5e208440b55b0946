/*
 * Runs one GET through HttpHelperGet and sends the body to a Handler in a message whose what is
 * the given code and whose data bundle maps the key to the result.
 */
package com.draravel.utils.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HttpHelperGetThread implements Runnable {

	/** ----------------- 变量 ---------------- * */

	// 上下文对象
	private Context context;
	// Handler
	private Handler handler;
	// 请求Url
	private String url;
	
	private int handlerwhat;

	private String name;

	public HttpHelperGetThread(Context context, String urlString,
			Handler httpHandler, int what, String key) {
		this.context = context;
		this.name = key;
		// 将实例化的对象付给本地对象
		handler = httpHandler;
		url = urlString;
		handlerwhat = what;

	}

	@Override
	public void run() {
		try {
			String result = "";
			// 服务器端调用逻辑开始...

			result = HttpHelperGet.requestByHttpGet(url, context);

			// 服务器端调用逻辑结束...

			Message msg = handler.obtainMessage(); // 获取Message

			msg.what = handlerwhat; // 设置返回标记

			Bundle b = new Bundle();
			b.putString(name, result);
			msg.setData(b);

			handler.sendMessage(msg); // 将消息返回Handler

		} catch (Exception e) {
			// On an exception only the stack trace is printed, and the handler receives no
			// message.
			e.printStackTrace();
		}

	}

}
