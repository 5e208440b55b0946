/*
 * Forwards to getPathByProviders.getPath and returns its result unchanged, null included.
 */
package com.draravel.utils.base;

import android.app.Activity;
import android.net.Uri;

/**
 * 相册返回的 Uri 转为文件路径，由 getPathByProviders 完成。
 */
public class ReadPathFromMediaStore {

	public static String getRealPathFromURI(Activity activity, Uri uri) {
		return getPathByProviders.getPath(activity, uri);
	}
}
