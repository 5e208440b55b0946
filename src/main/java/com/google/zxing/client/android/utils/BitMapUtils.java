/*
 * Shrinks a Bitmap in two stages and returns a newly decoded copy. comp re-encodes the image as
 * JPEG, at quality 50 if the full-quality encoding exceeds 1024 KB. It then decodes that data with
 * a sample size that brings the image near 480 by 800 and hands the result to compressImage.
 * compressImage lowers JPEG quality in steps of 10 until the encoding is at most 100 KB, then
 * decodes it again.
 */
package com.google.zxing.client.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitMapUtils {
	/**
	 * @Description 图片压缩方法
	 * @param bitmp  压缩的Bitmap
	 */
	public static Bitmap comp(Bitmap bitmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Size in whole kilobytes by integer division, so 1,049,599 bytes gives 1024 and is not
		// above the threshold.
		int zise = baos.toByteArray().length / 1024;
		if (zise > 1024) {
			baos.reset();
			bitmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;

		// With inJustDecodeBounds true the decode only fills outWidth and outHeight and builds no
		// bitmap; it consumes isBm, so a fresh stream is made for the real decode.
		BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		int be;
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			// Example: a 1920x1080 image is wider than tall, so be = 1920 / 480 = 4 and it is
			// decoded at a quarter size.
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		} else {
			be = 1;
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap1 = BitmapFactory.decodeStream(is, null, newOpts);
		return compressImage(bitmap1);// 压缩好比例大小后再进行质量压缩
	}

	private static Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// The first pass re-encodes at quality 100, the same as the initial encode; later passes
		// use 90, 80, and so on, each encoded from the original image.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10

		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

		return bitmap;
	}

}
