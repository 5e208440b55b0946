/*
 * Drives WantToBuy's rate and order requests on the UI thread. Message 1 shows a non-cancelable
 * loading dialog and starts the rate request; 2 closes it and stores the parsed rates on the
 * activity and in MyApplication. Message 3 starts the order submission, and 4 maps the server code
 * to a log line or toast, finishing the activity on 200. Messages 8 and 9 dismiss the dialog and
 * report empty data or a network failure.
 */
package com.allaria.member.home.guaranteetransaction.wantbuy;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

class WantToBuyHandler extends Handler{
	final WantToBuy activity;
	WantToBuyHandler(WantToBuy wanttobuy){
		this.activity=wanttobuy;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 加载汇率
		case 1:
			try {
				// Dialog failures are swallowed so the request below still starts.
				activity.loadingDialog.showDialog(R.string.loading_data);
				activity.loadingDialog.setCanceledOnTouchOutside(false);
				activity.loadingDialog.setCancelable(false);
			} catch (Exception e) {

			}

			activity.SubmitToWeb();
			break;
		// 汇率返回结果
		case 2:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// "webkey" matches WantToBuy's RESPONSE_KEY passed to the request thread.
			String result = msg.getData().getString("webkey");
			if (result != null && !"".equals(result)) {
				// A code above zero counts as success; a null or empty reply shows nothing, after
				// the dialog has already been cancelled.
				if(JsonToObjFactory.getCode(result) > 0){
					activity.rates = JsonToObjFactory.getRates(result);
					// Caching in the application lets the next onResume skip the request.
					activity.app.setRates(activity.rates);
				}else{
					activity.toastHelper.showToast(WantToBuy.appContext.getString(R.string.fail_to_get_rates));
				}
			}
			break;
		// 提交交易申请处理
		case 3:
			try {
				activity.loadingDialog.showDialog(R.string.loading_data);
			} catch (Exception e) {
			}
			// 提交交易请求
			activity.SubmitToBuyOrderWeb();
			break;
		// 交易申请返回结果
		case 4:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			String result1 = msg.getData().getString("webkey");
			if (result1 != null) {
				// -201 and -202 are only logged, -203 shows a toast, and 200 confirms and closes
				// the page; any other code is silent.
				switch (JsonToObjFactory.getCode(result1)) {
				case -201:
					LogCat.test(WantToBuy.appContext.getString(R.string.no_data_returned));
					break;
				case -202:
					LogCat.test(WantToBuy.appContext.getString(R.string.fail_to_decode_json));
					break;
				case -203:
					Toast.makeText(activity,
							WantToBuy.appContext.getString(R.string.validate_fails),
							Toast.LENGTH_SHORT).show();
					break;
				case 200:
					Toast.makeText(activity,
							WantToBuy.appContext.getString(R.string.order_set),
							Toast.LENGTH_SHORT).show();
					// Finishing triggers onDestroy, which removes the activity from
					// MyApplication's list.
					activity.finish();
					break;
				default:
					break;
				}
			}
			break;
		case WantToBuy.MSG_NETWORK_ERROR:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {

			}
			Toast.makeText(activity,
					WantToBuy.appContext.getString(R.string.network_error),
					Toast.LENGTH_LONG).show();
			LogCat.EChan("网络不通");
			break;
		case WantToBuy.MSG_NO_DATA:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {

			}
			Toast.makeText(activity,
					WantToBuy.appContext.getString(R.string.get_nothing),
					Toast.LENGTH_LONG).show();
			LogCat.EChan("没有数据");
			break;
		default:
			break;
		}
	}
}
