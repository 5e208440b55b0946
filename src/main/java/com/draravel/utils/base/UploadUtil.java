/*
 * Sends the file as the only part of a multipart POST to HttpHelperNet.toServer(url). The part
 * header, the file bytes in 1 KB chunks and the closing boundary are written in that order, and
 * then the reply is read in full as UTF-8 text. The connection is disconnected in finally on every
 * path.
 */
package com.draravel.utils.base;

import com.draravel.utils.net.FormFile;
import com.draravel.utils.net.HttpHelperNet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 同步上传一个文件(multipart/form-data，字段名 "upfile")，在工作线程里调用。
 */
public class UploadUtil {

	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";

	/**
	 * 返回服务器的应答；状态码不是 200 或出错时为 ""。
	 */
	public static String uploadFile(File file, String url) {
		FormFile formFile = new FormFile(file.getName(), file, "upfile", "application/octet-stream");
		// A random UUID as the boundary makes it unlikely that the delimiter also occurs inside
		// the file bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HttpHelperNet.toServer(url)).openConnection();
			// Allows 30 seconds each for connecting and for every read; a timeout ends in the
			// catch below and yields "".
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write((PREFIX + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + formFile.getParameterName()
					+ "\"; filename=\"" + formFile.getFilname() + "\"" + LINE_END
					+ "Content-Type: " + formFile.getContentType() + LINE_END + LINE_END).getBytes("UTF-8"));
			InputStream is = new FileInputStream(formFile.getFile());
			byte[] buffer = new byte[1024];
			int len;
			try {
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				is.close();
			}
			// The closing delimiter is the boundary followed by "--"; without it the body is not a
			// complete multipart message.
			out.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();

			int res = conn.getResponseCode();
			LogCat.EChan("upload " + url + " code==" + res);
			// Any other status, 201 included, returns the same "" as a network failure, so callers
			// cannot tell them apart.
			if (res != 200) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			String result = body.toString("UTF-8");
			LogCat.EChan("upload result==" + result);
			return result;
		} catch (Exception e) {
			LogCat.EChan("upload failed==" + url);
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
