/*
 * Routes taps from the seller order screen's title bar and its three action buttons by view id,
 * working on the SellerOperationActivity1 passed in. Each branch either finishes that activity or
 * starts another screen. The extras come from activity.orderInfo, which is the order delivered in
 * the launching Intent, not the copy refetched on resume. Ids with no case, such as the hidden
 * title button, fall to default and do nothing.
 */
package com.allaria.member.home.guaranteetransaction.selleroperation;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.contactway.ContactWayActivity;
import com.allaria.member.home.guaranteetransaction.sellersafeguard.SellerSafeguardActivity;
import com.allaria.member.home.more.pwt.PWTActivity;

class ButtonClickListener implements View.OnClickListener {
	final SellerOperationActivity1 activity;

	ButtonClickListener(SellerOperationActivity1 sellerOperationActivity) {
		this.activity = sellerOperationActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_back_button :
				activity.finish();
				break;
			case R.id.seller_operation_primaryButton :
				try {
					// Only the exact string "0" opens PWTActivity; any other value builds the
					// custom dialog instead. A null user object or null password throws here and
					// lands in the catch below, which shows the unknown-failure toast instead of
					// crashing.
					if (activity.app.getUserobj().getUserSecondPwd()
							.equals("0")) {
						Intent toPwt = new Intent(
								activity.getApplicationContext(), PWTActivity.class);
						activity.startActivity(toPwt);
					} else {
						CustumDialogFactory.buildCustumDialog(
								activity, null, 9, "",-1);
					}
				} catch (Exception e) {
					Toast.makeText(activity.context,
							activity.context.getString(R.string.Unknown_failure), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case R.id.seller_operation_apply_forsafe :
				Intent toSG = new Intent(activity,
						SellerSafeguardActivity.class);
				toSG.putExtra("keyorderhuilv", activity.orderInfo.getOneBuyRate());
				toSG.putExtra("orderid", activity.orderInfo.getId());
				activity.startActivity(toSG);
				break;
			case R.id.seller_operation_delayButton :
				Intent intent = new Intent(activity,
						ContactWayActivity.class);
				// Type 0 with the "yanqi" flag, plus the current remark and seller phone so the
				// next screen can prefill them; the tip dialog's listener opens the same screen
				// with type 2.
				intent.putExtra("type", 0);
				intent.putExtra("oderid", activity.orderInfo.getId());
				// 添加备注、联系方式
				intent.putExtra("yanqi", 1);
				intent.putExtra("Remark", activity.orderInfo.getRemark());
				intent.putExtra("Tell", activity.orderInfo.getTwoSellTell());
				activity.startActivity(intent);
				break;

			default :
				break;
		}
	}
}
