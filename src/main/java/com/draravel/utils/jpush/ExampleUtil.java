/*
 * Holds one string check that treats whitespace-only text as empty.
 */
package com.draravel.utils.jpush;

public class ExampleUtil {

	/**
	 * null, "" 或只有空白时为 true
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
