package com.draravel.utils.loadimage;

import com.draravel.utils.net.HttpHelperNet;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.draravel.utils.base.LogCat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageGetForHttp {

	/**
	 * Downloads and decodes the image; null when the status is not 200, the body is not an image
	 * or the request fails.
	 */
	static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HttpHelperNet.toServer(url)).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogCat.EChan("downloadBitmap " + conn.getResponseCode() + " " + url);
				return null;
			}
			InputStream is = conn.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			return bmp;
		} catch (Exception e) {
			LogCat.EChan("downloadBitmap failed " + url);
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
