/*
 * Builds the paths for a downloaded package and its temporary marker file inside a fixed folder on
 * external storage, and publishes them through static fields that UpdateService reads as its
 * download target. Both createFile and GetFile do nothing unless storage is mounted. Both reject
 * any name whose canonical path would leave that folder, and clear the file fields when they do.
 * GetFiles walks a directory tree looking for file names that contain a substring.
 */
package com.draravel.utils.updateservice;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	/**
	 * Each call to createFile or GetFile overwrites these fields, so callers see the paths from
	 * the most recent call.
	 */
	public static File updateDir = null;
	public static File updateFile = null;
	public static File updateFiletemp = null;

	/*** 创建apk存放目录并在手机创建一个新文件 */
	public static void createFile(String name) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory() + "/.allaria/wmgs/apks");
			updateFiletemp = new File(updateDir + "/" + name+".wmgs");
			updateFile = new File(updateDir + "/" + name+".apk");
			// A name such as "../x" resolves to a path outside the folder, so both file fields are
			// set to null and nothing is created.
			if (!isInDir(updateDir, updateFiletemp) || !isInDir(updateDir, updateFile)) {
				updateFiletemp = null;
				updateFile = null;
				return;
			}
			if (!updateDir.exists()) {
				updateDir.mkdirs();
			}
			// Only the marker file is created here; the .apk file is written later by the
			// downloader, and a failure to create the marker is only logged.
			if (!updateFiletemp.exists()) {
				try {
					updateFiletemp.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*** 判断目录中相应的文件是否存在 */
	public static File GetFile(String name) {
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory() + "/.allaria/wmgs/apks");
			updateFile = new File(updateDir + "/" + name+".apk");
			// Returns null when the name escapes the folder, when storage is unmounted, or when
			// the .apk does not exist yet.
			if (!isInDir(updateDir, updateFile)) {
				updateFile = null;
				return null;
			}
			if (!updateDir.exists()) {
				updateDir.mkdirs();
			}
			if (updateFile.exists()) {
				file = updateFile;
			}
		}
		return file;

	}

	private static boolean isInDir(File dir, File f) {
		try {
			// The trailing separator stops a sibling folder such as "apks2" from matching the
			// "apks" prefix.
			String base = dir.getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	// 递归查找文件名包含指定字符串的文件
	public void GetFiles(String file, String name, boolean isFor) {
		@SuppressWarnings("rawtypes")
		List list = new ArrayList();
		File files[] = new File(file).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				// An unreadable entry returns from this level of the walk, so its remaining
				// siblings are skipped.
				if (!f.canRead())
					return;
				if (f.isFile()) {
					if (f.getName().contains(name)) {
						list.add(f.getPath());
					}
				} else if (f.isDirectory()) {
					GetFiles(f.getPath(), name, isFor);
				}
			}
		}
	}
}
