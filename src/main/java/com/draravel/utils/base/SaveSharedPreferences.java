/*
 * Static wrappers over one private SharedPreferences file named snscityshareddata. Each call
 * reopens the file by name, then either reads a value with a fixed default or writes one key and
 * commits at once. getMySharedPreferences hands out the same store for callers that need the raw
 * object.
 */
package com.draravel.utils.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveSharedPreferences {
	/*******************************************************************************
	 * 该函数的功能：获取共享数据
	 * @param context
	 ******************************************************************************/
	public static SharedPreferences getMySharedPreferences(Context context){
		// The file name is spelled out here instead of using USE_SHARED_NAME. The two literals
		// must stay equal, or this method opens a different store.
		return context.getSharedPreferences("snscityshareddata",
				Context.MODE_PRIVATE);
	}
	private static final String USE_SHARED_NAME = "snscityshareddata";
	/*******************************************************************************
	 * 该函数的功能：读取字符串 -- 缺省值为空字符串
	 * @param sharename
	 * @return
	 ******************************************************************************/
	public static String readSharePreferences(Context context,String sharename) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				USE_SHARED_NAME, Context.MODE_PRIVATE);
		// An absent key gives an empty string, but a key stored through the int or boolean writer
		// makes getString throw ClassCastException.
		String result = mySharedPreferences.getString(sharename, "");
		return result;
	}
	
	/*******************************************************************************
	 * 该函数的功能：读取true or false -- 缺省值为fales
	 * @param sharename
	 * @return
	 ******************************************************************************/
	public static boolean readSharePreferences_boolean(Context context,String sharename) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				USE_SHARED_NAME, Context.MODE_PRIVATE);
		// The two boolean readers differ only in the default for a missing key: false here, true
		// in readSharePreferences_bool.
		boolean result = mySharedPreferences.getBoolean(sharename, false);
		return result;
	}
	/*******************************************************************************
	 * 该函数的功能：读取true or false -- 缺省值为true
	 * @param sharename
	 * @return
	 ******************************************************************************/
	public static boolean readSharePreferences_bool(Context context,String sharename) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				USE_SHARED_NAME, Context.MODE_PRIVATE);
		boolean result = mySharedPreferences.getBoolean(sharename, true);
		return result;
	}
	
	
	/*******************************************************************************
	 * 该函数的功能：写入共享数据
	 * @param contexts 上下文
	 * @param keys  数据的key
	 * @param vlause 数据的vlause
	 ******************************************************************************/
	public static void writeSharePreferences(Context contexts,String keys,String vlause) {
		SharedPreferences mySharedPreferences =contexts.getSharedPreferences(
				USE_SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(keys, vlause);
		// commit writes to disk synchronously on the calling thread before returning.
		editor.commit();
	}
	public static void writeSharePreferences(Context contexts,String keys,int vlause) {
		SharedPreferences mySharedPreferences =contexts.getSharedPreferences(
				USE_SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// No reader in this class fetches ints, so a value stored here must be read through
		// getMySharedPreferences().getInt.
		editor.putInt(keys, vlause);
		editor.commit();
	}
	public static void writeSharePreferences(Context contexts,String keys,boolean vlause) {
		SharedPreferences mySharedPreferences =contexts.getSharedPreferences(
				USE_SHARED_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(keys, vlause);
		editor.commit();
	}
	
	
}
