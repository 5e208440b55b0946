/*
 * Sends requests and returns the reply as a string or an HttpHelperNet marker. Post sends a
 * URL-encoded form with the app language added, records each 200 reply in RequestRecords and, when
 * the reply's code is -5000, stops the chat service and opens a re-login alert; direction sends a
 * GET with the parameters in the query string; post uploads fields and files as
 * multipart/form-data. Each sender first checks connectivity and returns NewWorkExist when nothing
 * is connected, and passes its URL through HttpHelperNet.toServer.
 */
package com.draravel.utils.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.common.debug.activity.RequestRecord;
import com.allaria.common.debug.activity.RequestRecords;
import com.allaria.member.application.MyApplication;
import com.allaria.xmpp.services.AlertReLoginActivity;
import com.allaria.xmpp.services.ChatListenService;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

@SuppressLint("SdCardPath")
public class HttpHelperPost {
	private final static String ENCODING_UTF_8 = "UTF_8";

	// 测试Post请求,附带的参数是bitmapFeature
	public static String TestPost(Context context,
			String bitmapFeature) {
		// Posts three fixed fields to a fixed recognition endpoint through Post and returns its
		// result unchanged.
		LogCat.EChan("开始发送");
		// 向后台提交参数
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		postParams.add(new BasicNameValuePair("android_id",
				"demo_user"));
		postParams.add(new BasicNameValuePair("video_type", "1"));
		postParams.add(new BasicNameValuePair("bitmapfeature", bitmapFeature));

		// 向服务器发送数据,接受数据
		String result_data = Post(
				context,
				"http://203.0.113.10/mystb/ia/recognition.php?",
				postParams);

		// 然后再这里处理请求完成后的数据
		return result_data;
	}

	/**
	 * Shared by all calls; each Post overwrites it with the context's application object, which
	 * must be a MyApplication.
	 */
	private static MyApplication myapp;

	public static String Post(Context context, String urlString,
			List na_loginPostParams) {

		String result_data = "";

		// 1.首先判断网络是否可用
		if (!HttpHelperNet.isNetWorkExist(context))
			return HttpHelperNet.NewWorkExist;

		// 实例化要POST的对象
		// 设置URL
		HttpPost na_loginPost = new HttpPost(HttpHelperNet.toServer(urlString));
		// 设置HTTP POST请求参数必须用NameValuePair对象
		na_loginPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		// Stays null until creation, so the finally block shuts down only a client that exists.
		HttpClient client = null;
		try {
			myapp = (MyApplication) context.getApplicationContext();
			// The language comes from the application, or from the current locale when that is
			// empty, and is stored back so later posts reuse it.
			if (TextUtils.isEmpty(myapp.getLanguage())) {
				Configuration config = context.getResources()
						.getConfiguration();
				myapp.setLanguage(config.locale.getLanguage());
			}
			// Appended to the caller's own list, so the same list passed twice carries the
			// language pair twice.
			na_loginPostParams.add(new BasicNameValuePair("language", myapp
					.getLanguage()));

			// Logs a readable form of the request: a list printing as [a=1, b=2] yields
			// url?a=1&b=2.
			LogCat.EChan(urlString
					+ na_loginPostParams.toString().trim()
							.replace(", ", "&").replace("[", "?")
							.replace("]", ""));

			// 请求HttpRequest
			na_loginPost.setEntity(new UrlEncodedFormEntity(na_loginPostParams,
					HTTP.UTF_8));
			client = new DefaultHttpClient();
			HttpResponse httpResponse;
			try {
				// Connect and read timeouts of 30 seconds each.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
						30 * 1000);

				httpResponse = client.execute(na_loginPost);
			} catch (Exception e) {
				// Any failure while executing, timeouts included, returns nodata; the finally
				// block still shuts the client down.
				LogCat.EChan("result==请求超时");
				e.printStackTrace();
				result_data = HttpHelperNet.nodata;
				return result_data;
			}

			// Only status 200 yields the body; each such reply is also added to
			// RequestRecords.records with its time, request and length.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 取得返回的字符串
				result_data = EntityUtils.toString(httpResponse.getEntity());
				// 创建Date对象
				Date timeNow = new Date();
				String sRequest = urlString
						+ na_loginPostParams.toString().trim()
								.replace(", ", "&").replace("[", "?")
								.replace("]", "");
				RequestRecords.records.add(new RequestRecord(timeNow.toLocaleString(), urlString, sRequest,
						result_data, result_data.length() + " B."));
			} else {
				// Any other status returns the NetWorkNotStable marker.
				result_data = HttpHelperNet.NetWorkNotStable;
			}

			LogCat.EChan("状态code==["
					+ httpResponse.getStatusLine().getStatusCode()
					+ "]网络返回字符串==" + result_data);

			// Every non-empty result, marker strings included, is passed to
			// JsonToObjFactory.getCode.
			if(!TextUtils.isEmpty(result_data)){
				long code = JsonToObjFactory.getCode(result_data);
				// A code of -5000 stops the chat listener service and starts AlertReLoginActivity
				// with a title and a message saying the account signed in on another device; the
				// result is still returned.
				if(code == -5000){
					//退出IM服务
					context.stopService(new Intent(context,ChatListenService.class));
					Intent intent = new Intent(context,AlertReLoginActivity.class);
					intent.putExtra("title", "提示");
					intent.putExtra("content", "此账号已在其他设备上登陆，为了确保账号安全，需要重新登陆");
					context.startActivity(intent);
				}
			}
			
		} catch (ClientProtocolException e) {
			// Each exception type maps to nodata, so callers get a marker string instead of an
			// exception.
			LogCat.EChan("网络请求错误==ClientProtocolException");
			e.printStackTrace();
			result_data = HttpHelperNet.nodata;
			return result_data;
		} catch (UnsupportedEncodingException e) {
			LogCat.EChan("网络请求错误==UnsupportedEncodingException");
			e.printStackTrace();
			result_data = HttpHelperNet.nodata;
			return result_data;
		} catch (IOException e) {
			LogCat.EChan("网络请求错误t==IOException");
			e.printStackTrace();
			result_data = HttpHelperNet.nodata;
			return result_data;
		} catch (Exception e) {
			LogCat.EChan("其他请求错误t==IOException");
			e.printStackTrace();
			result_data = HttpHelperNet.nodata;
			return result_data;
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return result_data;
	}

	/**
	 * Returns the body with line breaks removed, NewWorkExist with no network, or null when the
	 * request fails with an IOException.
	 */
	public static String direction(Context context, String strUrl,
			List<BasicNameValuePair> params) {

		// 1.首先判断网络是否可用
		if (!HttpHelperNet.isNetWorkExist(context))
			return HttpHelperNet.NewWorkExist;

		URL url = null;
		HttpURLConnection connection = null;

		InputStream is = null;
		BufferedReader br = null;

		String result = null; // 服务器返回的数据

		try {
			Log.d("test", "strUrl=" + strUrl+params.toString().trim().replace(", ","&").replace("[", "?").replace("]", ""));
			// strUrl must not already carry a query, because "?" is added: "/p" with [a=1, b=2]
			// gives "/p?a=1&b=2", each name and value URL-encoded.
			url = new URL(HttpHelperNet.toServer(strUrl) + "?" + URLEncodedUtils.format(params, "UTF-8"));

			connection = (HttpURLConnection) url.openConnection();
			// getInputStream throws for a status of 400 or more, which leads to the IOException
			// branch and a null result.
			connection.connect();
			is = connection.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			StringBuffer sbBuffer = new StringBuffer();
			String inputLine = "";
			while ((inputLine = br.readLine()) != null) {
				sbBuffer.append(inputLine);
			}
			result = sbBuffer.toString();// 将buffer转换为字符串
			br.close();

		} catch (ClientProtocolException e) {
			LogCat.EChan("网络请求错误==ClientProtocolException");
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			LogCat.EChan("网络请求错误==UnsupportedEncodingException");
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			LogCat.EChan("网络请求错误t==IOException");
			e.printStackTrace();
			return null;
		} finally {
			// Also runs on the null-return paths, closing the stream and dropping the connection.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;

	}

	public static void TestPostParams(String name, String value) {

		// 设置参数
		Map<String, String> params = new HashMap<String, String>();
		params.put(name, value);

	}

	public static void TestPostFiles() {

		// 设置文件
		File file = new File("/data/data/test/screen.png");

		FormFile formfile = new FormFile(file.getPath(), file, "upfile",
				"application/octet-stream");
		List<FormFile> files = new ArrayList<FormFile>();
		files.add(formfile);

	}

	/**
	 * Uploads params as text parts and files as file parts in one multipart/form-data body and
	 * returns the body of a 200 reply, an empty string for any other status, or NewWorkExist with
	 * no network; I/O errors reach the caller after cleanup.
	 */
	public static String post(Context context, String path,
			Map<String, String> params, List<FormFile> files)
			throws IOException {

		// 1.首先判断网络是否可用
		if (!HttpHelperNet.isNetWorkExist(context))
			return HttpHelperNet.NewWorkExist;

		// A random UUID as boundary, so the delimiter is unlikely to occur inside any part.
		final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		final String PREFIX = "--"; // 前缀
		final String LINE_END = "\r\n"; // 换行
		final String CONTENT_TYPE = "multipart/form-data"; // 内容类型

		URL url = new URL(HttpHelperNet.toServer(path));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(10 * 1000); // 读取超时时间
		conn.setDoInput(true); // 允许输入
		conn.setDoOutput(true); // 允许输出
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST"); // 请求方式
		conn.setRequestProperty("connection", "keep-alive"); // 维持长连接
		conn.setRequestProperty("Charsert", "UTF_8");
		// The body must use this same boundary, or the server cannot split it into parts.
		conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
				+ BOUNDARY); // multipart/form-data encodtype="multipart/form-data"

		StringBuilder sb = new StringBuilder();

		// 对象输出流得到有需要发送文件的类
		DataOutputStream outStream = null;
		String json = "";
		try {
		outStream = new DataOutputStream(
				conn.getOutputStream());

		// 第一部分
		Iterator<String> iter = params.keySet().iterator();
		// Each field becomes --B and CRLF, three header lines, a blank line, then the value and
		// CRLF; a field a=1 reads --B, a Content-Disposition naming a, the text/plain and 8bit
		// headers, a blank line and 1.
		while (iter.hasNext()) {

			String name = iter.next();
			String value = params.get(name);

			sb.append(PREFIX); // 前缀
			sb.append(BOUNDARY); // 边界
			sb.append(LINE_END);

			// 设置表单数据
			sb.append("Content-Disposition: form-data; name=\"" + name + "\""
					+ LINE_END);
			sb.append("Content-Type: text/plain; charset=" + "UTF-8"
					+ LINE_END);
			sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
			sb.append(LINE_END);
			sb.append(value); // 值
			sb.append(LINE_END);
		}

		// All field parts are written in one piece, converted with the platform's default charset.
		outStream.write(sb.toString().getBytes());// 发送表单字段数据

		// 第二部分
		if (files != null) {

			// A null files list sends the fields only; otherwise each file gets its own part with
			// its parameter name, file name and content type.
			Iterator<FormFile> iters = files.iterator();
			String contentdisposition, contentType;
			while (iters.hasNext()) {

				FormFile file = iters.next();

				contentdisposition = "Content-Disposition: form-data; name=\""
						+ file.getParameterName() + "\"; " + "filename="
						+ "\"" + file.getFilname() + "\"" + LINE_END;
				contentType = "Content-Type: " + file.getContentType()
						+ "; charset=" + "UTF-8" + LINE_END;

				StringBuilder sbSplit = new StringBuilder();
				sbSplit.append(PREFIX);
				sbSplit.append(BOUNDARY);
				sbSplit.append(LINE_END);
				sbSplit.append(contentdisposition);
				sbSplit.append(contentType);
				sbSplit.append(LINE_END);

				outStream.write(sbSplit.toString().getBytes());

				// The file is copied in 1024-byte chunks, and the finally block closes it even
				// when a write fails.
				InputStream is = new FileInputStream(file.getFile());
				try {
					int len;
					byte[] buffer = new byte[1024];
					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
				} finally {
					is.close();
				}
				// This CRLF ends the file data before the next boundary.
				outStream.write(LINE_END.getBytes());// 写二进制数据  以换行结束
			}
		}

		// 最后数据尾部
		StringBuilder sbEnd = new StringBuilder();
		// The closing delimiter is --B-- followed by CRLF, which marks the last part.
		sbEnd.append(PREFIX);
		sbEnd.append(BOUNDARY);
		sbEnd.append(PREFIX);
		sbEnd.append(LINE_END);

		outStream.write(sbEnd.toString().getBytes());// 写到末尾
		outStream.flush();

		// 得到响应码
		int res = conn.getResponseCode();
		InputStream inputStream = null;
		StringBuilder builder = null;
		// Reading the response code completes the request; only status 200 has its body read, and
		// any other leaves json empty.
		if (res == 200) {

			inputStream = conn.getInputStream();
			builder = new StringBuilder();
			int ln = 0;
			// Each byte read becomes one char of the result.
			while ((ln = inputStream.read()) != -1) {
				builder.append((char) ln);
			}
			json = builder.toString();
			inputStream.close();

		}
		} finally {
			// The nested finally disconnects even if closing the output stream throws.
			try {
				if (outStream != null) {
					outStream.close();// 关闭数据流
				}
			} finally {
				conn.disconnect();// 断开连接
			}
		}
		return json;
	}
}
