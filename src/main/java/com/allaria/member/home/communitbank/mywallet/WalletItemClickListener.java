/*
 * Opens the ticket-editing screen when a wallet row is tapped. It holds the adapter and the row
 * position captured at bind time, then passes the list item at that position to the new activity
 * as the Serializable "walletbean" extra.
 */
package com.allaria.member.home.communitbank.mywallet;

import android.content.Intent;
import android.view.View;

import com.allaria.member.home.communitbank.mywallet.modifyticket.ModifyTicketActivity;

import java.io.Serializable;

class WalletItemClickListener implements View.OnClickListener {

	final int position;
	final WalletListAdapter adapter;

	WalletItemClickListener(WalletListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ModifyTicketActivity.class);
		intent.putExtra("walletbean", (Serializable) adapter.wallets.get(position));
		adapter.context.startActivity(intent);
	}

}
