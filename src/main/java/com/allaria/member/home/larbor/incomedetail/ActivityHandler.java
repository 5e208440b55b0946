/*
 * Runs on the UI thread and turns message codes into screen work. Codes 1 and 16 show the loading
 * dialog and start the income or expenses request. Codes 2 and 17 close the dialog and pass the
 * response string from the message bundle to the activity's parser. Codes 8, 9, 10 and 15 close
 * the dialog and show and log a toast for each failure kind.
 */
package com.allaria.member.home.larbor.incomedetail;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class ActivityHandler extends Handler {
    final IncomeDetailActivity activity;

    
    ActivityHandler(IncomeDetailActivity theActivity){
    	this.activity = theActivity;
    	
    }
    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result;
		switch (msg.what) {
		case 1: {
			// Dialog errors are swallowed so a failing dialog cannot stop the request from being
			// started.
			try {
				activity.loadingDialog.showDialog(R.string.loading);
			} catch (Exception e) {
			}
			// 获取数据列表
			activity.SubmitToWeb("","");

		}
			break;
		case 2:
			try {
			activity.loadingDialog.cancelDialog();
	    	   } catch (Exception e) {
	           }
				// 取出网络请求结果
				result = msg.getData().getString("webkey");
				// 解析
				IncomeDetailActivity.deliverResponse(activity, result, 2);
			break;
		// These failure codes are posted by handleResponse, which has already rolled back the page
		// and stopped the refresh indicators, so only the user notice is left to do here.
		case IncomeDetailActivity.MSG_NO_DATA: {
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.no_data));
			LogCat.EChan("没有数据");
		}
			break;
		case IncomeDetailActivity.MSG_NETWORK_UNAVAILABLE: {
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.network_unavailable));
			LogCat.EChan("网络不通");
		}
			break;
		case IncomeDetailActivity.MSG_TIMEOUT: {
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.connect_timeout));
			LogCat.EChan("连接超时");
		}
			break;
		case IncomeDetailActivity.MSG_NETWORK_UNSTABLE:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.network_unstable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		case IncomeDetailActivity.MSG_REFRESH_EXPENSES:
			try {
				activity.loadingDialog.showDialog(R.string.loading);
			} catch (Exception e) {
			}
			// 获取数据列表
			activity.GetExpensesData();
			break;
		case 17:
			try {
			activity.loadingDialog.cancelDialog();
	    	   } catch (Exception e) {
			}
				// 取出网络请求结果
				result = msg.getData().getString("webkey");
				// 解析
				IncomeDetailActivity.deliverResponse(activity, result, 17);
			break;
		}
	
	}
}
