/*
 * The public constructor decodes the file, and the private one copies the pixels into an int array
 * and wraps them. getRow and getMatrix forward to the wrapped source.
 */
package com.google.zxing.client.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.LuminanceSource;

import java.io.FileNotFoundException;

/**
 * Luminance of an image file: the file is decoded with BitmapFactory and its pixels are handed to
 * zxing core's RGBLuminanceSource, which does the work.
 */
public class RGBLuminanceSource extends LuminanceSource {

	private final com.google.zxing.RGBLuminanceSource source;

	public RGBLuminanceSource(String imagePath) throws FileNotFoundException {
		// The bitmap must exist before the super call in the next constructor, so it is decoded by
		// a static helper inside this(...).
		this(loadBitmap(imagePath));
	}

	private RGBLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel: a 1000 × 1000 image needs 1,000,000 ints, about 4 MB, on top of the
		// bitmap.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		source = new com.google.zxing.RGBLuminanceSource(width, height, pixels);
	}

	private static Bitmap loadBitmap(String imagePath) throws FileNotFoundException {
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null) {
			throw new FileNotFoundException("Couldn't open " + imagePath);
		}
		return bitmap;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return source.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return source.getMatrix();
	}
}
