/*
 * Handles download links from the WebView. When external storage is not mounted it shows a long
 * centered toast and stops. Otherwise it passes all download details to showDownloadConfirm, which
 * asks the user before anything is fetched.
 */
package com.allaria.member.home.more.browser;

import android.os.Environment;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.allaria.member.R;

/**
 * DownloadListener我们可以实现一些复杂的下载逻辑，包括监听下载动作、主动调用下载程序来处理下载链接。
 * 
 */
class BrowserDownloadListener implements DownloadListener {
	final  BrowserActivity activity ;
	BrowserDownloadListener(BrowserActivity activity){
		this.activity = activity;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.DownloadListener#onDownloadStart(java.lang.String, java
	 * .lang.String, java.lang.String, java.lang.String, long)
	 */
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// writeToSDCard repeats this mounted check when the file is actually written.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast toast = Toast.makeText(activity, activity.getString(R.string.NoSDCard),
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		} else {
			activity.showDownloadConfirm(url, userAgent, contentDisposition, mimetype, contentLength);
		}
	}

}
