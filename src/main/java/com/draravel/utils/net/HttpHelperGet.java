/*
 * Performs a blocking HTTP GET and returns the response body as text, or an HttpHelperNet marker:
 * NewWorkExist when no network is connected and nodata for any status other than 200. The URL
 * passes through HttpHelperNet.toServer first, and exceptions from the request reach the caller.
 */
package com.draravel.utils.net;

import android.content.Context;
import android.os.Build;

import com.draravel.utils.base.LogCat;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelperGet {
	private final static int connectiontimeout = 10000;
	private final static int sotimeout = 10000;
	private final static int respSueessCode = 200;
	private final static String UTF_8 = "UTF-8";

	/**
	 * Static and synchronized, so only one GET through this class runs at a time.
	 */
	public static synchronized String requestByHttpGet(String url ,
			Context context) throws Exception {
		String result = "";
		// 1.首先判断网络是否可用
		if (!HttpHelperNet.isNetWorkExist(context))
			return HttpHelperNet.NewWorkExist;

		LogCat.EChan("url==" + url);

		// 使用HttpGet方式请求。
		HttpGet method = new HttpGet(HttpHelperNet.toServer(url));

		// 设置Http Header中的User-Agent属性。
		method.setHeader("User-Agent", Build.MODEL);

        // 设置请求超时时间和响应超时时间。
		HttpParams httpParameters = new BasicHttpParams();
		// Connecting and reading each time out after 10 seconds.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				connectiontimeout);
		HttpConnectionParams.setSoTimeout(httpParameters, sotimeout);
		HttpClient client = new DefaultHttpClient(httpParameters);
		try {

		HttpResponse httpResponse = client.execute(method);

		// 发出GET请求后，得到返回应。
		if (httpResponse.getStatusLine().getStatusCode() == respSueessCode) {
			// 使用getContent方法获取响应内容流。
			HttpEntity httpEntity = httpResponse.getEntity();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					httpEntity.getContent(), UTF_8));
			String line = reader.readLine();
			// Lines are joined without separators, so a body of two lines "a" and "b" returns
			// "ab".
			while (line != null) {
				result += line;
				line = reader.readLine();
			}
			LogCat.EChan("result==" + result);
		} else {
			result = HttpHelperNet.nodata;
		}
		return result;
		} finally {
			// Runs on the success, non-200 and exception paths alike, releasing the client's
			// connections.
			client.getConnectionManager().shutdown();
		}
	}

}
