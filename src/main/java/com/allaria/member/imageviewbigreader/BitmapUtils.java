/*
 * Loads image files scaled down to fit a size limit and writes bitmaps out as size-capped JPEG
 * files. getimage fits the longer side to 480 wide or 800 high, and lessenUriImage fits the height
 * to 320. compressImage lowers the JPEG quality until the bytes fit within roughly 100 KB and then
 * writes them to a file.
 */
package com.allaria.member.imageviewbigreader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：按尺寸缩小读取图片，压缩为 JPEG 文件。
 */
public class BitmapUtils {

	/** 读取时的目标尺寸（长边 800，短边 480） */
	private static final float MAX_HEIGHT = 800f;
	private static final float MAX_WIDTH = 480f;

	/** 压缩后文件的上限（KB） */
	private static final int MAX_SIZE_KB = 100;

	/** 缩略图的目标高度 */
	private static final float THUMB_HEIGHT = 320f;

	/**
	 * 按比例缩小读取图片：宽图以宽 480、高图以高 800 为准，取整数采样率。
	 * 文件无法解码时返回 null。
	 */
	public static Bitmap getimage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the size into outWidth/outHeight and allocates no pixels, so
		// the sample rate can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int width = options.outWidth;
		int height = options.outHeight;
		int sample = 1;
		if (width >= height && width > MAX_WIDTH) {
			// For example, 2000x1500 gives (int)(2000/480) = 4 and 1500x2000 gives (int)(2000/800)
			// = 2, since the fraction is dropped.
			sample = (int) (width / MAX_WIDTH);
		} else if (width < height && height > MAX_HEIGHT) {
			sample = (int) (height / MAX_HEIGHT);
		}
		if (sample <= 0) {
			sample = 1;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 压缩为 JPEG 写入 outPath：质量从 100 起每次降 10，直到不超过 100KB（最低 10）。
	 * 没有图片时不写文件，调用方以文件长度为 0 判断压缩失败。
	 */
	public static void compressImage(Bitmap image, String outPath) throws IOException {
		if (image == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Integer division lets up to 103423 bytes pass as 100 KB. The quality steps go 100, 90 …
		// 10, and the loop stops at 10 even if the result is still larger.
		while (out.size() / 1024 > MAX_SIZE_KB && quality > 10) {
			// Without the reset, each retry would append to the bytes of the previous attempt.
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		FileOutputStream fos = new FileOutputStream(outPath);
		try {
			out.writeTo(fos);
		} finally {
			fos.close();
		}
	}

	/**
	 * 读取缩略图：按高度 320 取整数采样率。
	 */
	public static Bitmap lessenUriImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// For example, a height of 1000 gives 3, and anything under 320 gives 0, which the next
		// check raises to 1.
		int sample = (int) (options.outHeight / THUMB_HEIGHT);
		if (sample <= 0) {
			sample = 1;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
