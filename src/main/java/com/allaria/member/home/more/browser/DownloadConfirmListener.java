/*
 * Starts the download for the confirmed url; a new DownloadTask is built per click because an
 * AsyncTask instance can run only once.
 */
package com.allaria.member.home.more.browser;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final  BrowserActivity activity ;
	final String url ;
	DownloadConfirmListener(BrowserActivity activity,String url){
		this.activity = activity;
		this.url = url;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadTask downloadTask = new DownloadTask(activity);
		downloadTask.execute(url);
	}
}
