/*
 * Turns raw RGB bytes into opaque ARGB pixels and a bitmap, and writes bitmaps to files.
 * createMyBitmap uses convertByteToColor, which uses convertByteToInt, and returns null when the
 * input is empty.
 */
package com.draravel.utils.base;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyBitmap {

	/**
	 * 字节 数组 到 Bitmap
	 * @param b
	 * @return
	 */
	public static Bitmap createMyBitmap(byte[]b,int width,int height){
		
		Bitmap bitmap=null;
		
		int[] colors = convertByteToColor(b);
		if (colors ==null ) {
			return null;
		}
		 // Width serves as the row stride, and colors must hold at least width*height pixels.
		 bitmap=Bitmap.createBitmap(colors, 0, width, width, height, Bitmap.Config.ARGB_8888);
		
		return bitmap;
	}
	
	/**
	 * 数组转换
	 * @param data
	 * @return
	 */
	public static int convertByteToInt(byte data) {

		int heightBit = (data >> 4) & 0x0F;

		int lowBit = 0x0F & data;

		// This rebuilds the unsigned byte value in the range 0 to 255, e.g. byte -1 gives 15*16+15
		// = 255.
		return heightBit * 16 + lowBit;

	}

	// 转换为彩色值

	public static int[] convertByteToColor(byte[] data) {

		int size = data.length;

			if (size == 0) {

				return null;

			}

			

			// 理论上data的长度应该是3的倍数，这里做个兼容，多余的位数丢弃，补一个黑色像素

			int color_size = size / 3;

			// Example: 7 bytes give 3 pixels. Bytes 0 to 5 fill pixels 0 and 1, byte 6 is dropped,
			// and pixel 2 becomes opaque black.
			if (size % 3 != 0) {

				color_size += 1;

			}

			

			int[] color = new int[color_size];

			int red, green, blue;

			

			if(size%3==0){

			for (int i = 0; i < color.length; i++) {

			red = convertByteToInt(data[i * 3]);

			green = convertByteToInt(data[i * 3 + 1]);

			blue = convertByteToInt(data[i * 3 + 2]);

			// 获取RGB分量值通过按位或生成int的像素值 

			color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;

			}

			} else {

			for (int i = 0; i < color.length - 1; i++) {

			red = convertByteToInt(data[i * 3]);

			green = convertByteToInt(data[i * 3 + 1]);

			blue = convertByteToInt(data[i * 3 + 2]);

			// 获取RGB分量值通过按位或生成int的像素值 

			color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;

			}

			color[color.length - 1] = 0xFF000000;

			}

			return color;

			}
	
	
	/**
	 * Creates any missing parent directories, then an empty file if none exists at url.
	 */
	public static void isExist(String url) throws IOException{
		 File file = new File(url);    
		 if (!file.getParentFile().exists()) {
			 if (!file.getParentFile().mkdirs()) {
				
			}
		
		
			}    
		 if (!file.exists()) {    
		 file.createNewFile();
		 }    
	}


	// 保存到文件
	public static void savePic(Bitmap bitmap , Bitmap.CompressFormat format, String path) throws IOException {
        File file = new File(path);
        FileOutputStream fos = new FileOutputStream(file);
        // Quality 100 is the highest setting; the file at path is created or overwritten.
        bitmap.compress(format, 100, fos);
        fos.flush();
        fos.close();
}
	     
}
