/*
 * Loads images into ImageViews in two steps: addTask shows a bitmap from the memory cache at once
 * or queues the view, and doTask sends each queued view whose tag holds its URL to a pool of ten
 * threads. Each worker runs getBitmap, which tries the memory cache, then the file cache, then an
 * HTTP download, and posts the result through a TaskHandler bound to the thread that called
 * doTask. All state is static and shared, and init runs lazily on the first addTask, so addTask
 * must come before doTask, getBitmap or recycleBitmap.
 */
package com.draravel.utils.loadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadImage {

	private static ExecutorService executorService;  
	private static ImageMemoryCache memoryCache;
	private static ImageFileCache fileCache;
	/**
	 * Keys are the view's hashCode as a string, so queuing one view twice keeps a single entry;
	 * access is guarded by synchronizing on the map itself.
	 */
	private static Map taskMap;
	private static Context context;
	private static Handler loadHandler;
	private static int defaultResource;
	/**
	 * 0:设为图片内容 1:设为背景 2:设为倒影图片内容 3:设为倒影背景
	 */
	static int type = 0;
	/**
	 * 倒影参数，传给 ImgViewUtil.createReflectedImage
	 */
	static int reflected = 0;
	public static synchronized void init(){
		 executorService = Executors.newFixedThreadPool(10);
		 memoryCache = new ImageMemoryCache();
		 fileCache = new ImageFileCache();
		 taskMap = new HashMap();
	}
	/**
	 * type, reflected and defaultResource are static and hold the latest call's values; doTask
	 * hands each download the values current when it is submitted.
	 */
	public static void addTask(Context _context, String  url, ImageView imageView , int _type , int isReflected, int resourceId){
		defaultResource = resourceId;
		reflected = isReflected;
		type = _type;
		// memoryCache stands in for all four shared objects, since init creates them together.
		if(memoryCache == null)
			init();
		
		context = _context;
		Bitmap bmp = memoryCache.getBitmapFromCache(url);
		if (bmp != null) {
			// On a cache hit the view is set right away; a type outside 0 to 3 leaves it
			// unchanged.
			if(type==0)
			{
				imageView.setImageBitmap(bmp);
			}
			else if(type==1)
			{
				imageView.setBackgroundDrawable(new BitmapDrawable(bmp));
			}
			else if(type==2)
			{
				imageView.setImageBitmap(ImgViewUtil.createReflectedImage(bmp, reflected));
			}
			else if(type==3)
			{
				imageView.setBackgroundDrawable(new BitmapDrawable(ImgViewUtil.createReflectedImage(bmp, reflected)));
			}
		} else {
			synchronized (taskMap) {
				taskMap.put(Integer.toString(imageView.hashCode()), imageView);
			}
		}
	}
	
	public static void doTask(){
		synchronized (taskMap) {
			Iterator iter = taskMap.values().iterator();
			while (iter.hasNext()) {
				ImageView imageView = (ImageView) iter.next();
				// Views with no tag are dropped when the map is cleared below, and a tag must be
				// the URL as a String.
				if(imageView!=null && imageView.getTag()!=null)
					loadImage((String)imageView.getTag(), imageView);
			}
			taskMap.clear();
		}
	}
	
	/**
	 * Reads type, reflected and defaultResource when the task is submitted, so each download keeps
	 * the settings in force when doTask ran.
	 */
	private static void loadImage(String url, ImageView imageView){
		executorService.submit(new TaskWithResult(new TaskHandler(url , imageView, type, reflected), url, defaultResource));  
	}	
	
	public static Bitmap getBitmap(String url, int defaultResource){
		Bitmap bmp = null;
		bmp = memoryCache.getBitmapFromCache(url);
		if (bmp == null) {
			bmp = fileCache.getImage(url);
			if (bmp == null) {
				bmp = ImageGetForHttp.downloadBitmap(url);
				if(bmp!=null)
				{
					memoryCache.addBitmapToCache(url, bmp);
					fileCache.saveBmpToSd(bmp, url);
				}
				else
				{
					// A failed download falls back to the default resource, decoded with the
					// context from the latest addTask and not cached; with -1 the result stays
					// null.
					if(defaultResource != -1)
						bmp = BitmapFactory.decodeResource(context.getResources(), defaultResource);
				}
					
			} else {
				memoryCache.addBitmapToCache(url, bmp);
			}
		}
		return bmp;
	}
	public Handler getLoadHandler() {
		return loadHandler;
	}
	public static void setLoadHandler(Handler loadHandler) {
		LoadImage.loadHandler = loadHandler;
	}
	
	public static void recycleBitmap(String url)
	{
		memoryCache.recycleBitmap(url);
	}
}
