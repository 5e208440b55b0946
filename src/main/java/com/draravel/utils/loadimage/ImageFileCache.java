/*
 * getImage decodes the file for a URL and deletes it when decoding fails, so a broken file turns
 * into a miss. saveBmpToSd writes a PNG, overwriting any earlier file for the same URL.
 */
package com.draravel.utils.loadimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.allaria.member.AppConfig;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Downloaded images as files under AppConfig.imageCachePath, one file per URL, named by the
 * URL's MD5.
 */
class ImageFileCache {

	/**
	 * Plain concatenation, so imageCachePath must end with a separator.
	 */
	private static final String DIR = AppConfig.imageCachePath + "images/";

	Bitmap getImage(String url) {
		File file = new File(DIR, fileName(url));
		if (!file.exists()) {
			return null;
		}
		Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
		if (bmp == null) {
			file.delete();
		}
		return bmp;
	}

	void saveBmpToSd(Bitmap bmp, String url) {
		File dir = new File(DIR);
		// If the directory cannot be created, the image is simply not cached.
		if (!dir.exists() && !dir.mkdirs()) {
			LogCat.EChan("ImageFileCache: cannot create " + DIR);
			return;
		}
		try {
			OutputStream out = new FileOutputStream(new File(dir, fileName(url)));
			// PNG is lossless, so the quality value of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			LogCat.EChan("ImageFileCache: save failed " + url);
			e.printStackTrace();
		}
	}

	private static String fileName(String url) {
		return MD5Utils.getMd5End(url) + ".cach";
	}
}
