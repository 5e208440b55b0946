/*
 * Downloads one file for the browser in the background. onPreExecute shows the activity's progress
 * dialog and downloadFile fetches and stores the file on a worker thread. onDownloadFinished then
 * hides the dialog, reports the result in a toast and opens the file. The value passed between
 * these steps is the decoded file name, or null on any failure.
 */
package com.allaria.member.home.more.browser;

import com.draravel.utils.net.HttpHelperNet;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask extends AsyncTask<String, Void, String> {
	final  BrowserActivity activity ;

	@Override
	protected String doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(String param) {
		onDownloadFinished(param);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		handleProgress(values);
	}

	public DownloadTask(BrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * 执行下载请求
	 */
	protected String downloadFile(String... param) {
		// Only the first argument is used. The name is the decoded text after the last "/", so
		// ".../My%20File.pdf" becomes "My File.pdf"; a name that resolves outside external storage
		// is refused before any request.
		String url = param[0];
		Log.i("tag", "url=" + url);
		// 获得下载后的文件名：
		String filename = url.substring(url.lastIndexOf("/") + 1);
		filename = URLDecoder.decode(filename);
		Log.i("tag", "fileName=" + filename);
		if (!isInsideDir(Environment.getExternalStorageDirectory(), filename)) {
			Log.i("tag", "Invalid file name.");
			return null;
		}
		String localFile = Environment.getExternalStorageDirectory()
				+ File.separator + 
				"mycctv/CCTVCentrerBox/DownLoad";
		File findFile = new File(localFile, filename);
		// An existing file in this folder counts as a success without fetching anything.
		if (findFile.exists()) {
			Log.i("tag", "The file has already exists.");
			return filename;
		} else {
			try {

				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(HttpHelperNet.toServer(url));
				HttpResponse response = client.execute(get);
				// Only a 200 status is accepted; other statuses and any thrown exception yield
				// null, which later shows the failure toast.
				if (HttpURLConnection.HTTP_OK == response.getStatusLine()
						.getStatusCode()) {
					HttpEntity entity = response.getEntity();
					InputStream input = entity.getContent();
					boolean written = activity.writeToSDCard(filename, input);
					input.close();
					return written ? filename : null;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private static boolean isInsideDir(File dir, String name) {
		try {
			String base = dir.getCanonicalPath();
			String path = new File(dir, name).getCanonicalPath();
			// The same canonical prefix test as BrowserActivity.isInsideDir, with the name joined
			// to dir here.
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 下载完成后的处理
	 */
	protected void onDownloadFinished(String param) {
		super.onPostExecute(param);
		activity.hideProgress();
		// A null result shows one toast; a file name shows another and then opens the file from
		// the storage root with an intent from getFileIntent.
		if (null == param) {
			Toast toast = Toast.makeText(activity, 2131493020, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Toast toast = Toast.makeText(activity, 2131493021, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			// 启动下载后的文件：
			File sdDir = Environment.getExternalStorageDirectory(); // 获得根目录
			File file = new File(sdDir, param);
			Log.i("tag", "Path=" + file.getAbsolutePath());
			Intent intent = activity.getFileIntent(file);
			activity.startActivity(intent);
		}
	}

	/**
	 * 显示进度：
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgress();
	}

	protected void handleProgress(Void... values) {
		super.onProgressUpdate(values);
	}
}
