/*
 * Downloads a file from a URL into a folder on a background thread and reports progress to a
 * Handler. DownLoadFileThread starts the thread. down_file resolves the address with
 * HttpHelperNet.toServer and names the file with getFileName. It then either accepts a file
 * already on disk at full length or streams the body into it. sendMsg posts each state using the
 * four int constants as codes and key as the bundle key. Because sendMessage queues to the
 * Handler's own looper, handling code runs there rather than on the download thread.
 */
package com.draravel.utils.base;

import com.draravel.utils.net.HttpHelperNet;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.allaria.member.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadFileUtil {
	
	public static final int DownLoad_Start = 0;
	
	public static final int DownLoad_press = 1;
	
	public static final int DownLoad_end = 2;

	public static final int DownLoad_err = 3;
	
	public static final String key = "key";

	/**
	 * Results go to the handler as messages. what is the state constant, arg1 is position, arg2 is
	 * type, obj is the percentage (DownLoad_press), and the data bundle holds filekey under "key".
	 */
	static void down_file(String url, String path, Handler handler,String filekey,int position,int type) {
		String fileName = getFileName(url,type);
		LogCat.lyb("filename==============" + fileName);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL myURL = new URL(HttpHelperNet.toServer(url));
			LogCat.lyb("myURL==========" + myURL);
			URLConnection conn = myURL.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.connect();
			is = conn.getInputStream();
			int filesize = conn.getContentLength();// 根据响应获取文件大小
			// The percentage needs a known length, so an unknown or empty size fails the download;
			// the catch turns it into DownLoad_err.
			if (filesize <= 0) {
				throw new RuntimeException("无法获知文件大小 ");
			}
			LogCat.EChan("文件大小==" + filesize);
			// A local file at least filesize bytes long counts as complete. Only DownLoad_end is
			// sent, with no DownLoad_Start, and finally closes the stream unread.
			if(fileIsExists(path + fileName) && getFileIsFull(path + fileName,filesize)){
				LogCat.EChan("本地存在完整的==" + fileName);
				sendMsg( handler, DownLoad_end, 0,filekey,position,type);
			}else{
				if (is == null) {
					throw new RuntimeException("stream is null");
				}
				// This opens the file in overwrite mode, so a partial earlier file is replaced,
				// not resumed. The folder is made first: nothing else makes the voice folder.
				new File(path).mkdirs();
				fos = new FileOutputStream(path + fileName);
				// 把数据存入路径+文件名
				byte buf[] = new byte[1024];
				int downLoadFileSize = 0;
				sendMsg( handler, DownLoad_Start, 0,filekey,position,type);
				LogCat.lyb("DownLoad_Start");
				do {
					// 循环读取
					int numread = is.read(buf);
					if (numread == -1) {				
						break;
					}
					fos.write(buf, 0, numread);
					downLoadFileSize += numread;
					// 更新进度条
					int press = downLoadFileSize * 100 / filesize;
					if (press % 2 == 0){
						sendMsg( handler, DownLoad_press, press,filekey,position,type);
						LogCat.lyb("DownLoad_press");
					}
				} while (true);
				
				// Closed here so the file is complete before DownLoad_end is posted; the second
				// close in finally falls into its empty catch if it throws.
				is.close();
				fos.close();
				sendMsg( handler, DownLoad_end, 0,filekey,position,type);
				LogCat.lyb("DownLoad_end");
			}
		} catch (Exception e) {
			sendMsg( handler, DownLoad_err, 0,filekey,position,type);	
			LogCat.lyb("DownLoad_err");
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	static void sendMsg(Handler handler, int what, int bfb,String key,int position,int type) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = position;
		Bundle b = new Bundle();
		b.putString(DownLoadFileUtil.key, key);
		msg.setData(b);
		msg.arg2 = type;
		msg.obj = bfb;
		handler.sendMessage(msg);
	}

	/**
	 * Uses the text after the last "/", so "a/b.png" becomes "b.png". Any type other than 1 also
	 * gets AppConfig.FILE_SUFFIX appended.
	 */
	public static String getFileName(String url,int type) {
		String fileName;
		if(type == 1){
			// With no "/" in url, lastIndexOf gives -1, so the whole url becomes the name.
			fileName = url.substring(url.lastIndexOf("/") + 1);
		}else{
			fileName = url.substring(url.lastIndexOf("/") + 1);
			fileName += AppConfig.FILE_SUFFIX;
		}
		
		return fileName;
	}

	public static void DownLoadFileThread(final String url,final String path, 
							final Handler handler,final String key,final int position,final int type){

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LogCat.EChan("downThread");
					down_file(url, path, handler,key,position,type);
				} catch (Exception e) {
					e.printStackTrace();
					LogCat.EChan("下载失败==" + url);
					sendMsg( handler, DownLoad_err, 0,key,position,type);
				}
			}
		}).start();
	}

	private static boolean getFileIsFull(String filePath,int totalSize){
		File file = new File(filePath);
		int fileSize = (int) file.length();
		// Uses >= rather than ==, so a file longer than the reported size also counts as full.
		return fileSize >= totalSize ? true : false;
	}


	private static boolean fileIsExists(String filePath){
		File f=new File(filePath);
		try{
			// Any exception while checking is reported as absent.
			if(!f.exists())
			{
				return false;
			}
			
		}catch (Exception e) {
			return false;
		}
		return true;
	}
	
}
