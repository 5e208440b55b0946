package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.view.KeyEvent;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;

/**
 * Swallows the Enter key so it does not act on the input field.
 */
class EnterKeyListener implements TextView.OnEditorActionListener{

	final TradeBuyUpInfoActivity activity;
	 
	EnterKeyListener(TradeBuyUpInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// soft keyboard actions arrive without a key event
		if (event == null) {
			return false;
		}
		LogCat.EChan("eventcode=="+event.getKeyCode());
		LogCat.EChan("KeyEvent.KEYCODE_ENTER==66");
		if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER ) {
			return true;
		}
		return false;
	}
}
