package com.draravel.utils.loadimage;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by URL in memory, up to an eighth of the VM's heap; the least recently used go first.
 */
class ImageMemoryCache {

	private final LruCache<String, Bitmap> cache;

	ImageMemoryCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	Bitmap getBitmapFromCache(String url) {
		if (url == null) {
			return null;
		}
		Bitmap bmp = cache.get(url);
		if (bmp != null && bmp.isRecycled()) {
			cache.remove(url);
			return null;
		}
		return bmp;
	}

	void addBitmapToCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			cache.put(url, bitmap);
		}
	}

	/**
	 * Drops the URL's bitmap from the cache and frees its pixels.
	 */
	void recycleBitmap(String url) {
		Bitmap bmp = cache.remove(url);
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}
}
