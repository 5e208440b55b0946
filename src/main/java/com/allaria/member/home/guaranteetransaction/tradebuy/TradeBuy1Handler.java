/*
 * Turns messages for TradeBuy1Activity into UI actions on the thread of the handler's looper.
 * Server replies arrive as a JSON string under the "webkey" key of the message data. For these,
 * the handler closes the activity's progress dialog, reads the reply's code with JsonToObjFactory,
 * shows a toast for that code, and finishes the activity on 200. Other message numbers start the
 * order submission, call activity actions or show fixed toasts, and 1123 loads the order shown on
 * screen.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

import java.util.ArrayList;

class TradeBuy1Handler extends Handler{


	final TradeBuy1Activity activity;

	TradeBuy1Handler(TradeBuy1Activity activity)
	{

		this.activity=activity;

	}


	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		// Declared once for the whole switch, so each reply case assigns it anew.
		String webkey;
		switch (msg.what) {

			// Shows the progress dialog and then calls submitorder_details(); a failure to show
			// the dialog is ignored, so the submission still runs.
			case 1111:
				try {
					activity.progressHelper.showDialog(2131493841);
				} catch (Exception e) {
				}

				activity.submitorder_details();
				break;
			case 2:
				// Dialog calls are wrapped so that a dialog that cannot be closed does not stop
				// the reply from being handled.
				try {
					activity.progressHelper.cancelDialog();
				} catch (Exception e) {

				}
				webkey = msg.getData().getString("webkey");
				// A missing reply only closes the dialog; no toast is shown.
				if (webkey != null) {
					switch (JsonToObjFactory.getJsonCode(webkey)) {

						case -206:
							Toast.makeText(activity, activity .context.getString(2131494064), Toast.LENGTH_SHORT).show();
							LogCat.i("TradeBuyActivity", activity .context.getString(2131494064));
							break;
						case -204:
							Toast.makeText(activity, activity .context.getString(2131494065), Toast.LENGTH_SHORT).show();
							break;
						case -203:
							Toast.makeText(activity, activity .context.getString(2131494076), Toast.LENGTH_SHORT).show();
							LogCat.i("TradeBuyActivity", activity .context.getString(2131494076));
							break;
						// -202 and -201 are only logged, so the user sees no message for them.
						case -202:
							LogCat.i("TradeBuyActivity", activity .context.getString(2131494077));
							break;
						case -201:
							LogCat.EChan(activity .context.getString(2131494076));
							break;
						// Only 200 counts as success: a reply with code 200 toasts, closes the
						// dialog and finishes the activity, while an unlisted code such as -1
						// falls to default.
						case 200:
							Toast.makeText(activity, activity .context.getString(2131494066), Toast.LENGTH_SHORT).show();
							try {
								activity.progressHelper.cancelDialog();
							} catch (Exception e) {
							}
							activity.finish();
							break;
						default:
							Toast.makeText(activity, activity .context.getString(2131494064), Toast.LENGTH_SHORT).show();
							break;
					}
				}
				break;
			case 3:
				try {
					activity.progressHelper.cancelDialog();
				} catch (Exception e) {
				}
				webkey = msg.getData().getString("webkey");
				if (webkey != null) {
					// Any code other than 200 shows the failure toast and keeps the activity open.
					if (JsonToObjFactory.getJsonCode(webkey) == 200) {
						Toast.makeText(activity, activity .context.getString(2131494085), Toast.LENGTH_SHORT).show();
						try {
							activity.progressHelper.cancelDialog();
						} catch (Exception e) {
						}
						activity.finish();

					} else {
						Toast.makeText(activity, activity .context.getString(2131494084), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 4:
				try {
					activity.progressHelper.cancelDialog();
				} catch (Exception e) {
				}
				webkey = msg.getData().getString("webkey");
				if (webkey != null) {
					// Codes are checked in order: 200 finishes, -202 only logs, -301 toasts and
					// logs, and every other code shows the generic failure toast.
					int result = JsonToObjFactory.getJsonCode(webkey);
					if (result == 200) {
						Toast.makeText(activity, activity .context.getString(2131494069), Toast.LENGTH_SHORT).show();
						try {
							activity.progressHelper.cancelDialog();
						} catch (Exception e) {
						}
						activity.finish();
					} else if (result == -202) {
						LogCat.i("TradeBuyActivity", activity .context.getString(2131494077));
					} else if (result == -301) {
						Toast.makeText(activity, activity .context.getString(2131494076), Toast.LENGTH_SHORT).show();
						LogCat.i("TradeBuyActivity", activity .context.getString(2131494076));
					} else {
						Toast.makeText(activity, activity .context.getString(2131494068), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 5:
				try {
					activity.progressHelper.cancelDialog();
				} catch (Exception e) {
				}
				webkey = msg.getData().getString("webkey");
				if (webkey != null) {
					int result = JsonToObjFactory.getJsonCode(webkey);
					// Here -300 toasts and logs, while -500 only logs the same string that other
					// failures show as a toast.
					if (result == 200) {
						Toast.makeText(activity, activity .context.getString(2131494079), Toast.LENGTH_SHORT).show();
						try {
							activity.progressHelper.cancelDialog();
						} catch (Exception e) {
						}
						activity.finish();

					} else if (result == -300) {
						Toast.makeText(activity, activity .context.getString(2131494076), Toast.LENGTH_SHORT).show();
						LogCat.i("TradeBuyActivity", activity .context.getString(2131494076));
					} else if (result == -500) {
						LogCat.i("TradeBuyActivity", activity .context.getString(2131494078));
					} else {
						Toast.makeText(activity, activity .context.getString(2131494078), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Cases 6 to 9 only show long toasts and leave the progress dialog as it is.
			case 6:
				Toast.makeText(activity, activity .context.getString(2131493498), Toast.LENGTH_LONG).show();
				break;
			case 7:
				Toast.makeText(activity, activity .context.getString(2131493497), Toast.LENGTH_LONG).show();
				break;
			case 8:
				Toast.makeText(activity, activity .context.getString(2131493813), Toast.LENGTH_LONG).show();
				LogCat.EChan("没有数据");
				break;
			case 9:
				Toast.makeText(activity, activity .context.getString(2131493638), Toast.LENGTH_LONG).show();
				LogCat.EChan("网络不通");
				break;

			// These codes forward to activity actions without reading any message data.
			case 119:
				activity.chedan();
				break;
			case 120:
				activity.weiquan();
				break;
			case 122:
				activity.pinbidakuan();
				break;
			case 1123:

				try {
					activity.progressHelper.cancelDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
				webkey = msg.getData().getString("webkey");
				if (webkey!= null) {
					// This case uses getCode rather than getJsonCode, and any positive code counts
					// as success.
					int jsonCode = JsonToObjFactory.getCode(webkey);
					if (jsonCode > 0){

						activity.orderList = new ArrayList<InfoPaythebeen>();
						String str = JsonToObjFactory.getInfo(webkey);
						// The parsed list replaces the one just created; if it is null or empty
						// nothing is refreshed, otherwise its first order fills the view.
						activity.orderList = JsonToObjFactory.getInfo_Pay_the_bill(str);
						if (activity.orderList != null && activity.orderList.size() > 0){
							activity.refreshView((InfoPaythebeen) activity.orderList.get(0));
						}
					}
				}
				break;


		}
	}

}
