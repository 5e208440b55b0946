/*
 * Positive-button handler for the conversion-code dialog. It copies the typed code into
 * activity.conversionCode and posts message 16 to the activity's handler when the code is
 * non-empty; otherwise it keeps the dialog on screen and shows a hint toast. Whether the click
 * closes the dialog is decided by writing the dialog superclass's private mShowing field through
 * reflection.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.allaria.member.R;

import java.lang.reflect.Field;

class ConversionConfirmListener implements DialogInterface.OnClickListener {
	final SendActivity activity;

	ConversionConfirmListener(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.conversionCode = activity.conversionEditText.getText()
				.toString();
		if (!TextUtils.isEmpty(activity.conversionCode)) {
			activity.handler
					.sendEmptyMessage(16);
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing变量设为false，表示对话框已关闭
				field.set(dialog, false);

				// The toast sits inside the try, so if the reflective field lookup fails, the
				// error is printed and no toast appears.
				Toast.makeText(activity.context,
						activity.getString(R.string.txt_conversion_code),
						Toast.LENGTH_LONG).show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
