/*
 * Routes clicks from GuaranteeTransactionActivity. Each of the five layout ids opens its own
 * activity through an Intent that carries no extras. The title bar back button finishes the
 * activity, and any other id, such as the hidden right button, falls to the default and does
 * nothing.
 */
package com.allaria.member.home.guaranteetransaction;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.detalstate.Detal_StateActivity;
import com.allaria.member.home.guaranteetransaction.failureoforders.FailureOfOrdersActivity;
import com.allaria.member.home.guaranteetransaction.paythebill.Paythe_billActivity;
import com.allaria.member.home.guaranteetransaction.sellorders.SellOrdersActivity;
import com.allaria.member.home.guaranteetransaction.wantbuy.WantToBuy;

/**
 * 点击事件
 */
class GuaranteeClickListener implements View.OnClickListener {

	final GuaranteeTransactionActivity activity;

	GuaranteeClickListener(GuaranteeTransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guarantee_detail_layout: // 详情跳转
			// The started activity stacks on top of this one, which stays open because finish is
			// not called here.
			Intent detail_intent = new Intent(activity, Detal_StateActivity.class);
			activity.startActivity(detail_intent);
			break;
		case R.id.guarantee_want_layout: // 想买跳转
			Intent want_intent = new Intent(activity, WantToBuy.class);
			activity.startActivity(want_intent);
			break;
		case R.id.guarantee_pay_layout: // 买的已付款跳转
			Intent pay_intent = new Intent(activity, Paythe_billActivity.class);
			activity.startActivity(pay_intent);
			break;
		case R.id.guarantee_sell_layout: // 卖的已发货的跳转
			Intent sell_intent = new Intent(activity, SellOrdersActivity.class);
			activity.startActivity(sell_intent);
			break;
		case R.id.guarantee_failure_layout: // 失效订单的跳转
			Intent failure_intent = new Intent(activity, FailureOfOrdersActivity.class);
			activity.startActivity(failure_intent);
			break;
		// finish returns to the previous screen; the activity's onDestroy then calls
		// removeActivity.
		case R.id.title_bar_backButton_id: // 返回
			activity.finish();
			break;
		default:
			break;
		}
	}
}
