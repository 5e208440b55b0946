/*
 * Dialog button handler that starts WantToSell from the activity reached through the handler's
 * owner field. It passes a long under "examtime" and the list entry at that activity's
 * selectedIndex under "info_detalstate".
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import android.content.DialogInterface;
import android.content.Intent;

import com.draravel.utils.base.LogCat;
import com.allaria.member.home.guaranteetransaction.sell.WantToSell;

import java.io.Serializable;

/**
 * 我要沽售界面
 * 
 */
class WantToSellClickListener implements DialogInterface.OnClickListener {
	final DetalStateHandler owner;

	WantToSellClickListener(DetalStateHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.owner, WantToSell.class);
		// 45 * 60l is the long 2700, so the receiver must read it with getLongExtra.
		intent.putExtra("examtime", 45 * 60l);
		// The entry is cast to Serializable; an out-of-range selectedIndex throws before any
		// activity starts.
		intent.putExtra("info_detalstate", (Serializable) owner.owner.items
				.get(owner.owner.selectedIndex));

		LogCat.EChan("list,.postion==" + owner.owner.selectedIndex);

		owner.owner.startActivity(intent);
	}
}
