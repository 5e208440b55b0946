/*
 * Shows the pay bean's JSON string from the "stringjson" extra as a QR code. size is the smaller
 * of the two ScreenWH values minus 100 pixels. Create2DCode asks ZXing for a size-by-size matrix
 * and copies it into a bitmap with black modules. addWhiteBorder then draws that onto a white
 * size-by-size bitmap before it is shown. A tap on the back button or anywhere on the root layout
 * goes to the same GenerateBackClickListener.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.PhoneUitls;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;

import java.io.UnsupportedEncodingException;

public class Generatge2DActivity extends Activity {
	
	LinearLayout container;
	private MyApplication app;
	ImageButton backButton;
	ImageView qrImage;
	Bitmap bitmap = null;
	Intent intent;
	String jsonString;
	private int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generatge2d);
		app = (MyApplication) getApplication();
		app.setTest("进入Generatge2DActivity 界面");
		app.addActivity(Generatge2DActivity.this);
		LogCat.EChan(app.getTest());
		if (PhoneUitls.ScreenWH(Generatge2DActivity.this)[0] < PhoneUitls.ScreenWH(Generatge2DActivity.this)[1]) {
			// Example: values 1080 and 1920 give a size of 980.
			size = PhoneUitls.ScreenWH(Generatge2DActivity.this)[0] - 100;// 二维码的尺寸
		} else {
			size = PhoneUitls.ScreenWH(Generatge2DActivity.this)[1] - 100;
		}
		intent = getIntent();
		jsonString = intent.getStringExtra("stringjson");
		LogCat.EChan("stringjson=================" + jsonString);
		initViews();
	}

	private void initViews() {
		qrImage = (ImageView) findViewById(R.id.image);
		backButton = (ImageButton) findViewById(R.id.back);
		GenerateBackClickListener backClickListener = new GenerateBackClickListener(this);
		backButton.setOnClickListener(backClickListener);
		container = (LinearLayout) findViewById(R.id.root);
		container.setOnClickListener(backClickListener);
		// A missing or empty extra leaves the image blank.
		if (jsonString != null && !jsonString.equals("")) {
			showQrCode(jsonString);
		}
	}

	/**
	 * 生成二维码的位图并显示到界面
	 */
	private void showQrCode(String va) {
		// Encoding failures are only printed, and the image view stays empty.
		try {
			bitmap = addWhiteBorder(Create2DCode(va));
			qrImage.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据字符串生成二维码
	 */
	public Bitmap Create2DCode(String str) throws WriterException,UnsupportedEncodingException {
		// 生成二维矩阵,编码时指定大小
		BitMatrix matrix = new MultiFormatWriter().encode(
				new String(str.getBytes("utf-8"), "ISO-8859-1"),
				BarcodeFormat.QR_CODE, size, size);
		// The matrix was built from the UTF-8 bytes reread as ISO-8859-1, one char per byte, which
		// ZXing's default QR encoding writes back as the same bytes.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		// Row-major copy: module (x, y) lands at y * width + x, so with width 980 the module at x
		// = 2, y = 1 fills index 982. Unset entries stay 0, which is fully transparent.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)){
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		// ARGB_8888 keeps that alpha, so the transparent cells show white once addWhiteBorder
		// draws the bitmap on a white canvas.
		Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 将二维码绘制到白色背景上
	 */
	private Bitmap addWhiteBorder(Bitmap bitmap) {
		Bitmap newBitmap = null;
		// A null input returns null.
		if (bitmap != null) {
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			newBitmap = Bitmap.createBitmap(size, size,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newBitmap);
			// Filling with white first turns the transparent cells of the code white.
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, 0, 0, null);

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return newBitmap;
	}
}
