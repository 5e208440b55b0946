/*
 * Shows a password dialog and reacts when the user confirms. buildCustumDialog stores every
 * argument in static fields and shows the dialog. MyOnclickListener reads those fields on click,
 * so only one dialog's state is held at a time, and a later build replaces the earlier context,
 * type and position. On confirm, an empty field shows a toast. A non-matching password sets the
 * application's correct flag to false and shows a toast, leaving the dialog open. A match sets the
 * flag to true, then either starts the Activity class that was passed in or posts a message to the
 * calling Activity's handler, chosen by the type code, and finally dismisses the dialog.
 */
package com.google.zxing.client.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.communitbank.mywallet.send.SendActivity;
import com.allaria.member.home.communitbank.mywallet.send.ShangJiaSendActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.affirmbuy.CheckshopAffirmbuy;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaydetails.CheckshopSellerPayDetailsActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepound.ConsumePoundActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayActivity;
import com.allaria.member.home.guaranteetransaction.detalstate.Detal_StateActivity;
import com.allaria.member.home.guaranteetransaction.selleroperation.SellerOperationActivity1;
import com.allaria.member.home.guaranteetransaction.tradebuy.TradeBuy1Activity;
import com.allaria.member.home.guaranteetransaction.tradebuy.TradeBuyUpInfoActivity;
import com.allaria.member.home.pubrestaurant.fordetails.ForDetailsActivity;

public class CustumDialogFactory {
	/**
	 * Type code that selects which Activity and message code the confirm branch uses; it is read
	 * only when acty is null.
	 */
	static int ty = 1;
	private static String numb = "";
	static MyApplication myapp;
	static Context context;
	/**
	 * When not null, a correct password starts this Activity class instead of posting a handler
	 * message.
	 */
	static Class acty;
	static CoinToJiFenDialog confirDialog;
	/**
	 * This field and the Activity fields below each hold the context cast to its type, kept only
	 * long enough to reach its handler.
	 */
	static SendActivity sendActivity;
	static ForDetailsActivity forDetailsActivity;
	static CheckshopAffirmbuy affirmBuyActivity;
	static CheckshopSellerPayDetailsActivity sellerPay20;
	static CheckshopSellerPayDetailsActivity sellerPay30;
	static ShangJiaSendActivity shangJiaSendActivity778;
	static ConsumePoundActivity consumePoundActivity;
	static ConsumePoundPayActivity consumePoundPayActivity;
	static Detal_StateActivity detalStateActivity;
	static TradeBuyUpInfoActivity tradeBuyUpInfo24;
	static TradeBuyUpInfoActivity tradeBuyUpInfo14;
	static TradeBuy1Activity tradeBuy13;
	static TradeBuy1Activity tradeBuy12;
	static TradeBuy1Activity tradeBuy77;
	static TradeBuy1Activity tradeBuy777;
	static SellerOperationActivity1 sellerOperation11;
	static SellerOperationActivity1 sellerOperation10;
	static SellerOperationActivity1 sellerOperation9;
	/**
	 * Input field of the most recently built dialog; isRight reads its current text.
	 */
	static EditText secondPwd;
	/**
	 * Copied into msg.arg1 by the branches that set it, so the receiving handler gets the caller's
	 * position value.
	 */
	static int pos;

	/**
	 * The application context of cxt must be a MyApplication, and the inflated layout must contain
	 * the three ids looked up below; the returned dialog is already showing.
	 */
	public static CoinToJiFenDialog buildCustumDialog(Context cxt, Class cty,
			int type, String nb, int position) {
		CustumDialogFactory.context = cxt;
		myapp = (MyApplication) context.getApplicationContext();
		CustumDialogFactory.acty = cty;
		CustumDialogFactory.ty = type;
		CustumDialogFactory.numb = nb;
		CustumDialogFactory.pos = position;
		View views = LayoutInflater.from(context).inflate(
				R.layout.consume_coin_todialog, null);

		CoinToJiFenDialog custmdialog = new CoinToJiFenDialog(context,
				R.style.Shopindent_dialog, views);
		// Kept static so the shared click listener can dismiss this dialog.
		confirDialog = custmdialog;

		secondPwd = (EditText) views.findViewById(R.id.secondPwd_edit);

		Button confirmBtn = (Button) views
				.findViewById(R.id.confirmBtn_resetLoginPwd_frag);
		Button changeBtn = (Button) views
				.findViewById(R.id.cancelBtn_resetLoginPwd_frag);
		// Both buttons share one listener class, and onClick tells them apart by view id.
		confirmBtn.setOnClickListener(new MyOnclickListener());
		changeBtn.setOnClickListener(new MyOnclickListener());
		confirDialog.show();
		return confirDialog;
	}

	/**
	 * Hashes the current text of secondPwd with MD5Utils.getMd5End and compares it to inputpwd,
	 * which must not be null because equals is called on it.
	 */
	public static boolean isRight(String inputpwd) {
		String spwd = secondPwd.getText().toString();
		return inputpwd.equals(MD5Utils.getMd5End(spwd));
	}

	@SuppressWarnings("unchecked")
	public static class MyOnclickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.cancelBtn_resetLoginPwd_frag:
				confirDialog.dismiss();
				break;
			case R.id.confirmBtn_resetLoginPwd_frag:
				String newrpwstr;
				// The stored second password is compared against the hashed input, so it must be
				// kept in the same form getMd5End produces.
				newrpwstr = myapp.getUserobj().getUserSecondPwd();
				LogCat.EChan("pwt_newpwt.getText()=========");
				// The empty check comes before hashing, so a blank field never reaches isRight and
				// the correct flag is left unchanged.
				if (!secondPwd.getText().toString().equals("")) {
					if (isRight(newrpwstr)) {
						myapp.setCorrect(true);
						// With no target class, context must be an instance of the Activity type
						// the matching branch casts to, or the cast throws ClassCastException; a
						// ty that matches no branch posts nothing, but the dialog is still
						// dismissed.
						if (acty == null) {
							if (ty == 1) {
								// Example: ty 1 casts context to SendActivity and sends what = 100
								// with no arg1.
								sendActivity = (SendActivity) context;
								Message msg = new Message();
								msg.what = 100;
								sendActivity.handler.sendMessage(msg);

							} else if (ty == 30) {

								forDetailsActivity = (ForDetailsActivity) context;
								Message msg = new Message();
								msg.what = 129;
								forDetailsActivity.handler.sendMessage(msg);
							} else if (ty == 77) {

								affirmBuyActivity = (CheckshopAffirmbuy) context;
								Message msg = new Message();
								msg.what = 130;
								affirmBuyActivity.handler.sendMessage(msg);
							} else if (ty == 99) {

								sellerPay20 = (CheckshopSellerPayDetailsActivity) context;
								Message msg = new Message();
								msg.what = 131;
								sellerPay20.handler.sendMessage(msg);
							} else if (ty == 111) {

								sellerPay30 = (CheckshopSellerPayDetailsActivity) context;
								Message msg = new Message();
								msg.what = 140;
								sellerPay30.handler.sendMessage(msg);
							} else if (ty == 112) {

								consumePoundActivity = (ConsumePoundActivity) context;
								Message msg = new Message();
								msg.what = 132;
								consumePoundActivity.handler.sendMessage(msg);
							} else if (ty == 113) {

								consumePoundPayActivity = (ConsumePoundPayActivity) context;
								Message msg = new Message();
								msg.what = 133;
								consumePoundPayActivity.handler
										.sendMessage(msg);
							} else if (ty == 114) {
								detalStateActivity = (Detal_StateActivity) context;
								Message msg = new Message();
								// This branch and several later ones also pass pos in arg1, so the
								// handler learns which position the confirmation was for.
								msg.arg1 = pos;
								msg.what = 134;
								detalStateActivity.handler.sendMessage(msg);
							} else if (ty == 114) {
								tradeBuyUpInfo24 = (TradeBuyUpInfoActivity) context;
								Message msg = new Message();
								msg.what = 135;
								tradeBuyUpInfo24.handler.sendMessage(msg);
							} else if (ty == 9) {
								sellerOperation9 = (SellerOperationActivity1) context;
								Message msg = new Message();
								msg.arg1 = pos;
								msg.what = 123;
								sellerOperation9.handler
										.sendMessage(msg);
							} else if (ty == 10) {
								sellerOperation10 = (SellerOperationActivity1) context;
								Message msg = new Message();
								msg.arg1 = pos;
								msg.what = 124;
								sellerOperation10.handler
										.sendMessage(msg);
							} else if (ty == 11) {
								sellerOperation11 = (SellerOperationActivity1) context;
								Message msg = new Message();
								msg.arg1 = pos;
								msg.what = 125;
								sellerOperation11.handler
										.sendMessage(msg);
							} else if (ty == 77) {
								tradeBuy12 = (TradeBuy1Activity) context;
								Message msg = new Message();
								msg.arg1 = pos;
								msg.what = 119;
								tradeBuy12.handler.sendMessage(msg);
							} else if (ty == 78) {
								tradeBuy13 = (TradeBuy1Activity) context;
								Message msg = new Message();
								msg.arg1 = pos;
								msg.what = 120;
								tradeBuy13.handler.sendMessage(msg);
							} else if (ty == 14) {
								tradeBuyUpInfo14 = (TradeBuyUpInfoActivity) context;
								Message msg = new Message();
								msg.arg1 = pos;
								msg.what = 135;
								tradeBuyUpInfo14.handler.sendMessage(msg);
							} else if (ty == 178) {
								tradeBuy77 = (TradeBuy1Activity) context;
								Message msg = new Message();
								msg.arg1 = pos;
								msg.what = 120;
								tradeBuy77.handler.sendMessage(msg);
							}
							else if (ty == 777) {
								tradeBuy777 = (TradeBuy1Activity) context;
								Message msg = new Message();
								msg.arg1 = pos;
								msg.what = 119;
								tradeBuy777.handler.sendMessage(msg);

							}
							else if (ty == 778) {
								shangJiaSendActivity778 = (ShangJiaSendActivity) context;
								Message msg = new Message();
								msg.arg1 = pos;
								msg.what = 160;
								// ShangJiaSendActivity exposes messageHandler rather than handler,
								// so this branch posts there.
								shangJiaSendActivity778.messageHandler
										.sendMessage(msg);

							}
						} else {
							Intent it;
							// The Intent gets the extra btn_title_right = "1" only when the target
							// class name ends with SendVTCActivity.
							it = new Intent(context, acty);
							if (acty.getName().endsWith("SendVTCActivity")) {
								it.putExtra("btn_title_right", "1");
							}
							context.startActivity(it);
						}
						// Reached only after a match, so a wrong password keeps the dialog open
						// for another try.
						confirDialog.dismiss();
					} else {
						myapp.setCorrect(false);
						// The literal 1 equals Toast.LENGTH_LONG.
						Toast.makeText(context,
								context.getString(R.string.pwd_error), 1)
								.show();
					}
				} else {
					Toast.makeText(
							context,
							context.getString(R.string.paypwd_notnull),
							Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}

		}

	}
}
