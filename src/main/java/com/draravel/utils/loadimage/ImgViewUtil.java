/*
 * Builds one new bitmap holding the original, a gap and a vertically flipped copy of the
 * original's lower half, then fades that copy with a gradient mask.
 */
package com.draravel.utils.loadimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * 倒影图片
 */
class ImgViewUtil {

	/**
	 * The image with its mirrored lower half below it, fading out. reflected is the gap in pixels
	 * between the image and its reflection.
	 */
	static Bitmap createReflectedImage(Bitmap original, int reflected) {
		int width = original.getWidth();
		int height = original.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		// Takes the lower half only: height 101 gives 50 rows starting at row 50, so the last row
		// is left out.
		Bitmap reflection = Bitmap.createBitmap(original, 0, height / 2, width, height / 2, matrix, false);
		Bitmap result = Bitmap.createBitmap(width, height + reflected + height / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(original, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height + reflected, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, height, 0, result.getHeight(), 0x70ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP));
		// DST_IN keeps what is already drawn, scaled by the gradient's alpha from 0x70 down to 0,
		// so the reflection fades out towards the bottom.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight(), paint);
		reflection.recycle();
		return result;
	}
}
