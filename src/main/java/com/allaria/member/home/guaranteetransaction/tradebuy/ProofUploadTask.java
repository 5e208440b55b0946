/*
 * Uploads one proof image file, stores the URL parsed from the server reply in activity.lastText,
 * and reports the outcome to activity.handler as message 6 or 7.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import com.draravel.utils.base.UploadUtil;
import com.draravel.utils.jsontoobj.JsonToObjFactory;

import java.io.File;

class ProofUploadTask implements Runnable {

	final TradeBuyUpInfoActivity activity;
	
	final File file;

	ProofUploadTask(TradeBuyUpInfoActivity activity,File file)
	{
		this.file=file;
		this.activity=activity;
	}
	
	
		@Override
		public void run() {
			String resultstr = UploadUtil.uploadFile(file, "http://203.0.113.2:8092//TradingFloor/UploadProofImg.ashx?soure=147235689");
			activity.lastText = JsonToObjFactory.getUploadImgURL(resultstr);
			// A null or empty URL counts as a failed upload and sends 7 instead of 6.
			if ( activity.lastText!=null&&!activity.lastText.equals("")) {
				activity.handler.sendEmptyMessage(6);
			}else{
				activity.handler .sendEmptyMessage(7);
			}
		}

	}
