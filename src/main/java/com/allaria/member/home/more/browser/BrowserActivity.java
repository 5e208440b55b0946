/*
 * Shows a web page in a WebView, with back, forward and reload buttons on top and a close button
 * and title at the bottom; the address comes from the "key" intent extra. Downloads offered by the
 * page go through BrowserDownloadListener to showDownloadConfirm and then to DownloadTask. The
 * task calls showProgress before fetching, writeToSDCard to store the bytes, and hideProgress and
 * getFileIntent when done. progressDialog, titleView and webView are package-level so the
 * listener, client and task classes can reach them.
 */
package com.allaria.member.home.more.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allaria.member.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 *  @desc  浏览器
 */
@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class BrowserActivity extends Activity {
	private String url;
	WebView webView;
	private RelativeLayout topBar;
	private Button backButton;
	private Button forwardButton;
	private Button refreshButton;
	private RelativeLayout bottomBar;
	private Button closeButton;
	private Button rightButton;
	TextView titleView;
	ProgressDialog progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or empty extra falls back to the default home page, so loadUrl below always
		// gets a non-empty address.
		url = getIntent().getStringExtra("key") ;
		if(null== url || url.equals("")) url = "http://www.homepage.example" ;
		setContentView(R.layout.browser_activity);
		initTopBar() ;
		initBottomBar();
		webView = (WebView) findViewById(R.id.mycctv_webView);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.requestFocus();
		webView.loadUrl(url);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		/*
		 * 设置支持下载
		 */
		webView.setDownloadListener(new BrowserDownloadListener(this));
	}
	
	private void initBottomBar(){
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		closeButton = (Button)bottomBar.findViewById(R.id.left_botton);
		rightButton = (Button)bottomBar.findViewById(R.id.right_button);
		titleView = (TextView)bottomBar.findViewById(R.id.middle_textview);
		// The right button is hidden and shares CloseClickListener, which ignores its id; the
		// title set here is replaced once BrowserChromeClient receives a page title.
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.mycc_member_title);
		// 监听
		closeButton.setOnClickListener(new CloseClickListener(this));
		rightButton.setOnClickListener(new CloseClickListener(this));
	}
	
	/**
	 * 激活浏览器
	 */
	@Override
	public void onResume() {
		super.onResume();
		webView.resumeTimers();
	}
	
	/**
	 * 暂停浏览器
	 */
	@Override
	public void onPause() {
		super.onPause();
		// pauseTimers and resumeTimers act on every WebView in the process, not only this one, so
		// the two calls stay paired across onPause and onResume.
		webView.pauseTimers();
		// When the activity is finishing, the page is swapped for a blank one and the layout for
		// an empty frame, so the old page is no longer shown as the screen closes.
		if (isFinishing()) {
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		webView.stopLoading();
	}

	private void initTopBar() {
		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		backButton = (Button) topBar.findViewById(R.id.go_back_button);
		forwardButton = (Button) topBar.findViewById(R.id.go_forward_button);
		refreshButton = (Button) topBar.findViewById(R.id.reload_button);
		bindNavListeners();
	}

	private void bindNavListeners() {
		backButton.setOnClickListener(new GoBackClickListener(this));
		forwardButton.setOnClickListener(new GoForwardClickListener(this));
		refreshButton.setOnClickListener(new ReloadClickListener(this));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏方向
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏方向
		}
	}

	// Consumes each back key press and returns false for any other key. The history list is copied
	// before goBack, so index minus one is the page being returned to. For history [A, B?remycctv,
	// C] at C, item 1 contains "?remycctv", so history is cleared and the activity finishes. With
	// no back history, or for a held key with a repeat count above zero, the activity just
	// finishes.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		WebBackForwardList historyList = webView.copyBackForwardList();
		int size = historyList.getSize();
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				webView.goBack();

				if (size >= 2) {
					WebHistoryItem item = historyList.getItemAtIndex(historyList.getCurrentIndex() - 1);
					String url = item.getUrl();
					if (url.contains("?remycctv")) {
						webView.clearHistory();
						finish();
					}
				}
			} else {
				finish();
				webView.clearHistory();
			}
			flag = true;
		}
		return flag;
	}

	// Only url is used here; the file name shown is the decoded text after the last "/", so
	// ".../My%20File.pdf" shows "My File.pdf". Back and outside taps cannot dismiss the dialog, so
	// one of its two buttons must be pressed.
	final void showDownloadConfirm(String url, String userAgent,
			String contentDisposition, String mimeType, long contentLength) {
		String filename = url.substring(url.lastIndexOf("/") + 1);
		filename = URLDecoder.decode(filename);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(false);
		
		dialogBuilder.setTitle(R.string.file_download_title)
				.setMessage(getString(2131493017) + filename)
				.setPositiveButton(R.string.right, new DownloadConfirmListener(this, url))
				.setNegativeButton(R.string.wrong, new DialogDismissListener(this))
				.create().show();
	}

	// Creates and shows the dialog only when none is held, so repeated calls show one dialog.
	// ProgressDismissListener clears the field on any dismissal, including a user cancel, so the
	// next call builds a new one.
	final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			
			progressDialog.setOnDismissListener(new ProgressDismissListener(this));
			progressDialog.show();
		}
	}

	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * 跳转到文件打开
	 * 
	 * @param param
	 */
	public Intent getFileIntent(File param) {
		// Builds a VIEW intent for the file, typed by getMimeType, with FLAG_ACTIVITY_NEW_TASK
		// added.
		Uri uri = Uri.fromFile(param);
		String type = getMimeType(param);
		Log.i("tag", "type=" + type);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}

	/**
	 * 
	 * 写文件到SD卡
	 * 
	 * @param fileName
	 * @param instream
	 * @return whether the whole file was written
	 */
	public boolean writeToSDCard(String fileName, InputStream instream) {
		// Writes into the root of external storage. Returns true only after every byte is copied
		// and flushed, and false when storage is not mounted, when the name resolves outside the
		// root, or on an I/O error. The output stream is closed in finally; the input stream is
		// left to the caller.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory(); // 获得根目录
			File file = new File(sdDir, fileName);
			if (!isInsideDir(sdDir, file)) {
				Log.i("tag", "Invalid file name.");
				return false;
			}
			FileOutputStream outstream = null;
			try {
				outstream = new FileOutputStream(file);
				byte[] buffer = new byte[2048];
				int count = 0;
				while ((count = instream.read(buffer)) != -1) { // 循环取流，写入文件中
					outstream.write(buffer, 0, count);
				}
				outstream.flush();
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (outstream != null) {
					try {
						outstream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			Log.i("tag", "NO SDCard.");
		}
		return false;
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Canonical paths resolve "." and ".." first, so a name like "../x" lands outside and
			// fails. The separator is appended so a sibling such as "/sdcard2/x" is not taken as
			// inside "/sdcard".
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 根据文件扩展名获取MIME类型
	 * 
	 * @param file
	 */
	private String getMimeType(File file) {
		String end = file
				.getName()
				.substring(file.getName().lastIndexOf(".") + 1,
						file.getName().length()).toLowerCase();
		String type = "";
		if (end.equals("pdf")) {
			type = "application/pdf";
		} else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			type = "image/*";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else if (end.equals("pptx") || end.equals("ppt")) {
			type = "application/vnd.ms-powerpoint";
		} else if (end.equals("docx") || end.equals("doc")) {
			type = "application/vnd.ms-word";
		} else if (end.equals("xlsx") || end.equals("xls")) {
			type = "application/vnd.ms-excel";
		} else {
			type = "*/*";
		}
		return type;
	}
}
