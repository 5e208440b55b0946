/*
 * Lets the user pick an image from a chooser, find its file path and decode a QR code from it on a
 * background thread, then show the outcome. A tap goes to PickImageListener, which starts the
 * chooser with requestPickImage. onActivityResult then stores imagePath, shows a progress dialog
 * and starts ScanTask. ScanTask calls scanningImage and posts to handler. ResultHandler closes the
 * dialog and writes resultText. onCreate must run first, because the handler reads resultText and
 * the static appContext.
 */
package com.draravel.zxing;

import com.allaria.member.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.android.utils.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileNotFoundException;
import java.util.Hashtable;

@SuppressLint("Registered")
public class ImageScanActivity extends Activity {
	// 从相册获取二维码图片
	private Button pickButton;
	// 请求加载图片
	protected static final int requestPickImage = 0;
	TextView resultText;
	/**
	 * Written on the main thread before ScanTask starts; ScanTask only reads it.
	 */
	String imagePath;
	/**
	 * Created before ScanTask starts, so ResultHandler's cancel always finds a dialog.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.imagescanview);

		// Static so ResultHandler can build the success text from it.
		appContext = getApplicationContext();
		// 界面控件初始化
		initViews();

	}

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so ScanTask's messages
	 * run on the activity's UI thread.
	 */
	Handler handler = new ResultHandler(this);

	static Context appContext;

	private static final int msgScanSuccess = 1;
	private static final int msgScanFailure = 2;

	private void initViews() {
		// 图片解析获取
		pickButton = (Button) findViewById(R.id.button_pick_image);
		pickButton.setOnClickListener(new PickImageListener(this));
		// 返回结果
		resultText = (TextView) findViewById(R.id.result_text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns early, without a dialog or a scan.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestPickImage: {

				// The file path of the picked image's Uri is kept for ScanTask to read.
				// A provider that has no file path for it leaves the Uri's own path.
				imagePath = data.getData().getPath();
				// Any exception from the query leaves the Uri path in imagePath.
				try {
					Cursor cursor = getContentResolver().query(data.getData(),
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst() && cursor.getString(0) != null) {
							imagePath = cursor.getString(0);
						}
						cursor.close();
					}
				} catch (Exception e) {
				}
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.msg_analying) + "...");
				// Not cancelable, because only ResultHandler closes it once a message arrives.
				progressDialog.setCancelable(false);
				progressDialog.show();
				// Decoding runs off the UI thread so the progress dialog stays responsive.
				new Thread(new ScanTask(this)).start();
			}
			}
		}
	}

	public Result scanningImage(String path) {
		Result result = null;
		// A null or empty path returns null, which ScanTask reports as failure.
		if (TextUtils.isEmpty(path)) {
			return result;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		// The character set hint is used when decoding the QR code's byte content.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码
		try {
			// A FileNotFoundException here lands in the catch below, so the method returns null.
			RGBLuminanceSource source = new RGBLuminanceSource(path);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			QRCodeReader reader = new QRCodeReader();
			// NotFoundException means no code was located, while Checksum or FormatException means
			// one was found but could not be read; each yields null.
			result = reader.decode(bitmap, hints);

		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
}
