/*
 * Dispatches clicks on the wallet screen by view id. The back button finishes the activity, and
 * the QR image, ask-for, send and header right buttons each open another screen. Each of the three
 * tab buttons highlights itself, switches the pager page and posts a scroll-to-top task. Page
 * indexes 0, 1 and 2 match the order in which initViews adds the lists. Any other id does nothing.
 */
package com.allaria.member.home.communitbank.mywallet;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.askfor.AskForActivity;
import com.allaria.member.home.communitbank.mywallet.paymentdetails.MywalletPaymentDetailsActivity;
import com.allaria.member.home.communitbank.mywallet.send.SendActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes.Generatge2DActivity;

class TabClickListener implements View.OnClickListener {
	final MyWalletActivity activity;

	TabClickListener(MyWalletActivity maiactivity) {
		activity = maiactivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_head_back: // 返回页面
			activity.finish();
			break;
		// 显示二维码
		case R.id.iv_mywallet_share_qr:
			Intent mintent = new Intent(activity, Generatge2DActivity.class);
			// Passes the same zero-amount URI that setDataToView encodes, under the extra key
			// stringjson.
			mintent.putExtra("stringjson", activity.buildPaymentUri("0"));
			activity.startActivity(mintent);
			break;

		// 求款
		case R.id.bt_mywallet_askfor:
			Intent intent = new Intent(activity, AskForActivity.class); // 跳转到求款页面
			activity.startActivity(intent);
			break;
		// 付款
		case R.id.bt_mywallet_send:
			intent = new Intent(activity, SendActivity.class); // 跳转到付款页面
			// The send screen is opened with an empty egddizhi extra.
			intent.putExtra("egddizhi", "");
			activity.startActivity(intent);
			break;
		// 付款详情
		case R.id.right_button:
			intent = new Intent(activity,
					MywalletPaymentDetailsActivity.class); // 跳转到付款详情页面
			activity.startActivity(intent);
			break;

		case R.id.bt_mywallet_menu_details:
			// Each tab case gives its own button the orange shape and clears the other two, using
			// either resource 0 or a transparent color.
			activity.tab0.setBackgroundResource(0);
			activity.tab1.setBackgroundResource(R.drawable.shape_button_orange);
			activity.tab2.setBackgroundColor(Color.TRANSPARENT);
			activity.mPager.setCurrentItem(1);
			// Scrolling is posted so that it runs after the page switch has been queued.
			activity.scrollView.post(new ScrollTopTab1Task(
					TabClickListener.this));
			break;
		case R.id.bt_mywallet_menu_summary:// 摘要
			activity.tab0.setBackgroundResource(R.drawable.shape_button_orange);
			activity.tab1.setBackgroundColor(Color.TRANSPARENT);
			activity.tab2.setBackgroundColor(Color.TRANSPARENT);
			activity.mPager.setCurrentItem(0);
			activity.scrollView.post(new ScrollTopTab0Task(
					TabClickListener.this));
			break;
			
		case R.id.bt_mywallet_menu_pending:// 未结算
			activity.tab0.setBackgroundResource(0);
			activity.tab1.setBackgroundColor(Color.TRANSPARENT);
			activity.tab2.setBackgroundResource(R.drawable.shape_button_orange);
			activity.mPager.setCurrentItem(2);
			activity.scrollView.post(new ScrollTopTab2Task(
					TabClickListener.this));
			
			break;
		default:
			break;
		}
	}
}
