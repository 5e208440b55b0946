/*
 * Handles the messages sent to the activity's handler: it stops location updates, reports network
 * failures with a toast, and applies the avatar update reply. Each dialog call sits in a try block
 * that discards any exception, so a failure there does not stop the toast that follows.
 */
package com.allaria.member.home.myprofile;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

class ProfileHandler extends Handler {
	final MyProfileActivity activity;
	
	ProfileHandler(MyProfileActivity activity) {
		this.activity =activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MyProfileActivity.MSG_LOCATION_UPDATED: // 停止定位;
			if (activity.locationClient != null) {
				activity.locationClient.stop();
			}
			break;
		case MyProfileActivity.MSG_NO_DATA: // 没有数据
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.search_result));
			LogCat.EChan("没有数据");
			break;
		case MyProfileActivity.MSG_NETWORK_ERROR: // 网络不通
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.network_disconnect));
			LogCat.EChan("网络不通");
			break;
		case MyProfileActivity.MSG_TIMEOUT: // 超时
			try {
				// The timeout and slow-network cases call dismiss, while the no-data and
				// network-error cases above call cancelDialog.
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.pay_timeout));
			LogCat.EChan("连接超时");
			break;
		case MyProfileActivity.MSG_SLOW_NETWORK:// 网络环境不稳定，请稍后再试
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.network_slow));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		case 4: // 用户资料修改
			try {
				activity.loadingDialog.cancelDialog();
			} catch(Exception e) {
			
			}
			String json = msg.getData().getString("webkey");// 获取webkey
			// A null or empty reply shows nothing.
			if (json != null && !"".equals(json)) {
				int status = JsonToObjFactory.getJsonCode(json);
				// Negative codes are failures: -204 shows a toast, -203 to -201 are only logged,
				// and any other negative code is ignored. Zero or above counts as success and
				// hands photoUrl to imagetoview.
				if (status < 0) {
					switch (status) {
					case -204:
						activity.toastHelper.showToast(R.string.cannot_find_data);
						break;
					case -203:
						LogCat.EChan("加密不正确");
						break;
					case -202:
						LogCat.EChan("参数不正确");
						break;
					case -201:
						LogCat.EChan("密钥不正确");
						break;
					default:
						break;
					}
					
				} else {
					activity.toastHelper.showToast(R.string.succ_update_avatar);
					try {
						activity.loadingDialog.cancelDialog();
					} catch (Exception e) {
					}
					activity.imagetoview();
				}
			}
			break;

		}
	}
}
