/*
 * Runs the submit cycle on the main thread. Message 1 shows the wait dialog and calls SubmitToWeb
 * with an endpoint chosen by the "beizhu" extra. Message 2 reads the body and, when
 * isValidResponse accepts it, acts on the JSON code. Messages 8 and 9, posted by isValidResponse,
 * close the dialog and log or toast.
 */
package com.allaria.member.home.guaranteetransaction.contactway;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

 class ContactWayHandler extends Handler{
	final ContactWayActivity owner;
	 ContactWayHandler(ContactWayActivity context) {
        owner=context;
    }
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Dialog calls are wrapped so any exception they throw is ignored and the request
			// still goes out.
			try {
				owner.progressDialog.showDialog(R.string.please_wait);
			} catch (Exception e) {
			}
			if (owner.intent.getIntExtra("beizhu", 0)==1) {
				owner.SubmitToWeb("TradingFloor/PhoneVerification.ashx");
			}else {
				owner.SubmitToWeb("TradingFloor/VerificationVCode");
			}
			break;
		case 2:
			try {
				owner.progressDialog.cancelDialog();
			} catch (Exception e) {
			}
			String json = msg.getData().getString("webkey");
			if (HttpHelperNet.isNotEmpty(json) && owner.isValidResponse(json)) {
				int code = JsonToObjFactory.getJsonCode(json);     
				// Any code of zero or more counts as success. -208, -300 and -500 toast and close
				// the screen; -207 and -206 only log and leave it open. Other codes do nothing.
				if (code >= 0) {                   //成功的请求
					Toast.makeText(owner, R.string.do_succeed, Toast.LENGTH_SHORT).show();
					owner.finish();
				}else {
					switch (code) {
					case -208:
						Toast.makeText(owner, owner.baseContext.getString(R.string.do_duplicate), Toast.LENGTH_SHORT).show();
						owner.finish();
						break;	
					case -207:         //参数类型不正确
						LogCat.EChan(" 参数类型不正确");
						break;
					case -206:         //秘钥不正确
						LogCat.EChan("秘钥不正确");
						break;
					case -300:
						Toast.makeText(owner, owner.baseContext.getString(R.string.do_notransaction), Toast.LENGTH_SHORT).show();
						owner.finish();
						break;
					case -500:
						Toast.makeText(owner, owner.baseContext.getString(R.string.do_newworkexist), Toast.LENGTH_SHORT).show();
						owner.finish();
						break;

					default:
						break;
					}
				}
			}
			// Runs on every case 2 path, success included.
			try {
				owner.progressDialog.cancelDialog();
			} catch (Exception e) {
			}
			LogCat.EChan("没有数据");
			break;
			
		case ContactWayActivity.MSG_NO_DATA:
			try {
				owner.progressDialog.cancelDialog();
			} catch (Exception e) {
			}
			LogCat.EChan("没有数据");
			break;
		case ContactWayActivity.MSG_NETWORK_ERROR:
			try {
				owner.progressDialog.cancelDialog();
			} catch (Exception e) {
			}
			Toast.makeText(owner,  owner.baseContext.getString(R.string.tip_network_error), Toast.LENGTH_LONG).show();
			LogCat.EChan("网络不通");
			break;
		default:
			break;
		}
	
};
}
