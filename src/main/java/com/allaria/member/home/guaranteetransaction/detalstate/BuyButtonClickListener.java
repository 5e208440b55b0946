/*
 * Click handler for a row's button. If the logged-in user's second-password value equals "0" it
 * opens PWTActivity; otherwise it builds a custom dialog with code 114 and the row position.
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.more.pwt.PWTActivity;

/**
 * 我要沽售
 * 
 */
class BuyButtonClickListener implements View.OnClickListener {
	final int position;
	final DetalStateAdapter adapter;

	BuyButtonClickListener(DetalStateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			// A null user object or null second-password value throws here and is caught below, so
			// the user sees the login-error toast instead.
			if (adapter.activity.app.getUserobj().getUserSecondPwd().equals("0")) {
				Intent intent = new Intent(adapter.context,
						PWTActivity.class);
				adapter.context.startActivity(intent);
			} else {
				CustumDialogFactory.buildCustumDialog(adapter.context, null,
						114, "",
						position);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(adapter.context, adapter.context.getString(R.string.LOGIN_ERROR), Toast.LENGTH_LONG)
					.show();
		}
	}
}
