/*
 * Shows a chat message's text, taken from the "content" extra, in a scrollable TextView. The text
 * first goes through ExpressionUtil.getExpressionString with a pattern matching f000 to f099 and
 * f100 to f107. The screen closes on back or on a quick double tap, with no exit animation.
 */
package com.draravel.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import com.draravel.openfiretest.ExpressionUtil;
import com.allaria.member.R;

public class TextZoomActivity extends Activity
{

	private TextView contentView;
	private Intent intent;
	/**
	 * Tap state shared with TextZoomTouchListener, which reads and writes these fields directly.
	 */
	int tapCount;
	long firstTapTime, secondTapTime;
	int lastTouchViewId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_zoom_view);
		intent = getIntent();
		contentView = (TextView) findViewById(R.id.text_zoom_content);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		contentView.setOnTouchListener(new TextZoomTouchListener(this));

		SpannableString ss = ExpressionUtil.getExpressionString(this,
				intent.getStringExtra("content"), "f0[0-9]{2}|f10[0-7]");
		contentView.setText(ss);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(0, 0);
			// The activity is already finishing here; returning false only reports the back key as
			// unhandled.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
