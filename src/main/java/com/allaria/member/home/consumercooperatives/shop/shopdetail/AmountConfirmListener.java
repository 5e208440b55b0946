/*
 * Confirms the amount dialog of ShopsDetailActivity: the typed text is copied into the activity's
 * code field and, if non-empty, message 5 is posted so the handler shows a loading dialog and
 * calls conversion; empty input shows a toast instead.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.allaria.member.R;

import java.lang.reflect.Field;

class AmountConfirmListener implements DialogInterface.OnClickListener {

	final ShopsDetailActivity activity;

	AmountConfirmListener(ShopsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is stored before the check, so even empty input overwrites the activity's
		// previous code.
		activity.code = activity.codeInput.getText().toString();
		// 检查输入是否为空
		if (!TextUtils.isEmpty(activity.code)) {
			activity.handler.sendEmptyMessage(5);
			try {
				// getDeclaredField sees only fields declared by one class, so mShowing is looked
				// up one level above the dialog's runtime class; any failure is only printed.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Field field;
			try {
				field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
				Toast.makeText(activity.context, activity.getString(R.string.amount_not_empty), Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
