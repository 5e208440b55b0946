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
		Intent intent = new Intent(owner.activity, WantToSell.class);
		intent.putExtra("examtime", 45 * 60l);
		intent.putExtra("info_detalstate", (Serializable) owner.activity.items
				.get(owner.activity.selectedIndex));

		LogCat.EChan("list,.postion==" + owner.activity.selectedIndex);

		owner.activity.startActivity(intent);
	}
}
