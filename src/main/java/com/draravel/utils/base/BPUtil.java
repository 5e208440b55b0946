/*
 * Builds captcha images. createBitmap picks four characters from 62 letters and digits and stores
 * them in the static code field. It then draws each character with its own random color, boldness,
 * skew and position on a white 120 by 48 bitmap, and adds four random lines. Because code is
 * static, getCode returns the last value from any instance, and "" before the first createBitmap.
 */
package com.draravel.utils.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：createBitmap 生成新的随机码并画成图片，getCode 返回最后一次生成的码。
 */
public class BPUtil {

	private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;
	private static final int FONT_SIZE = 32;
	private static final int LINE_COUNT = 4;

	private static BPUtil bpUtil;
	private static String code = "";

	private final Random random = new Random();

	public static BPUtil getInstance() {
		if (bpUtil == null) {
			bpUtil = new BPUtil();
		}
		return bpUtil;
	}

	public static String getCode() {
		return code;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		// Each slot is 24 px wide: character i starts at 12 + 24i plus up to 11 px of jitter, so
		// the last one lands between 84 and 95.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
			int x = step / 2 + i * step + random.nextInt(step / 2);
			// The baseline falls between 32 and 47, which keeps 32 px glyphs inside the 48 px
			// height.
			int y = FONT_SIZE + random.nextInt(HEIGHT - FONT_SIZE);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	private int randomColor() {
		return Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
	}
}
