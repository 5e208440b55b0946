/*
 * Replaces regex matches in text with image spans. Each matched string is looked up by reflection
 * as a field name of R.drawable. The drawable is decoded, scaled by 1.8, and set as an ImageSpan
 * over the match plus one character on each side. getExpressionString compiles the pattern
 * case-insensitively, scans from 0, and logs any failure. It returns the string with whatever
 * spans were set before the failure.
 */
package com.draravel.openfiretest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.allaria.member.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {

	/**
	 * 对spanableString进行正则判断，如果符合要求，则以表情图片代替
	 * 
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	public static void dealExpression(Context context, SpannableString spannableString, Pattern patten, int start)
			throws IllegalAccessException, NoSuchFieldException {
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			// A match starting at or before start is skipped, so a match at index 0 is never
			// replaced. After each replacement, start moves to that match's end.
			if (matcher.start() <= start) {
				continue;
			}
			// A key with no such drawable field throws NoSuchFieldException, which ends the whole
			// scan.
			Field field = R.drawable.class.getDeclaredField(key);
			int resId = Integer.parseInt(field.get(null).toString()); // 通过上面匹配得到的字符串来生成图片资源id
			if (resId != 0) {
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
				Bitmap newBitmap = scaleBitmap(bitmap);
				ImageSpan imageSpan = new ImageSpan(newBitmap);
				// 计算该图片名字的长度，也就是要替换的字符串的长度
				int end = matcher.start() + key.length();
				// 将该图片替换字符串中规定的位置中
				spannableString.setSpan(imageSpan, matcher.start() - 1, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				if (end < spannableString.length()) {
					// 如果整个字符串还未验证完，则继续。。
					start = end;
				}
			}
		}
	}

	/**
	 * 对图片进行缩放
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// A 40×40 px bitmap becomes 72×72.
		matrix.postScale(1.8f, 1.8f);
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return newBitmap;
	}

	public static SpannableString getExpressionString(Context context, String str, String zhengze) {
		SpannableString spannableString = new SpannableString(str);
		Pattern pattern = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
		try {
			dealExpression(context, spannableString, pattern, 0);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return spannableString;
	}
}
