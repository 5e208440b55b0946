/*
 * An AlertDialog subclass whose (Context, int, View) constructor applies a theme resource and sets
 * a caller-inflated view as its content. onCreate is overridden without calling super, so nothing
 * from the base onCreate runs.
 */
package com.google.zxing.client.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class CoinToJiFenDialog extends AlertDialog {
	@SuppressWarnings("unused")
	private View view;

	protected CoinToJiFenDialog(Context context) {
		super(context);

	}

	public CoinToJiFenDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CoinToJiFenDialog(Context context, int res, View view) {
		super(context, res);
		this.view = view;
		setContentView(view);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	}

}
