/*
 * Builds and shows a new dialog on each call, keeping no state. The dialog has a title, an
 * inflated layout whose text view shows a fixed address underlined through HTML, and a confirm
 * button that only dismisses it.
 */
package com.google.zxing.client.android.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allaria.member.R;

@SuppressLint("InflateParams")
public class MDialog {
	public void mdialog(final Context context) {
		View urlview = LayoutInflater.from(context).inflate(
				R.layout.mymyhelper_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView urlTextView = (TextView) urlview
				.findViewById(R.id.urlTextView);
		String sendstr = "<u>"
				+ "http://shop.example"
				+ "</u>";
		// Html.fromHtml turns the u tags into an underline span on the text view.
		urlTextView.setText(Html.fromHtml(sendstr));
		builder.setTitle(R.string.cue);
		// With cancelable false, the back key and outside touches leave the dialog open, so only
		// the confirm button closes it.
		builder.setCancelable(false);
		builder.setView(urlview);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

			}
		});

		builder.show();
	}
}
