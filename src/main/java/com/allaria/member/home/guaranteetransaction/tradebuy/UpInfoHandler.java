/*
 * Applies results to TradeBuyUpInfoActivity by message number: 1 shows the wait dialog and
 * submits, 2 and 4 read a JSON reply under "webkey" and toast by its code, 6 and 7 follow a proof
 * upload, 19 removes an image, and 135 hands over to dakuan(). The image cases keep one order:
 * change imageList, relayout the grid, select its last cell, then tell the adapter the data
 * changed.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;

class UpInfoHandler extends Handler{
	
	final TradeBuyUpInfoActivity activity;
	
	UpInfoHandler(TradeBuyUpInfoActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		
		case 1:
			activity.dialogHelper.showDialog(2131493841);
			activity.SubmitToWeb("", "");
			break;
			
		case 2:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Case 2 only toasts success or failure and, unlike case 4, never finishes the
			// activity.
			String	webkey = msg.getData().getString("webkey");
			if (webkey != null) {
				if (JsonToObjFactory.getJsonCode(webkey) == 200) {
					Toast.makeText(activity, activity .baseContext.getString(2131494223), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(activity, activity .baseContext.getString(2131493682), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 4:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// webkey is declared under case 2, but the switch body is one scope, so case 4 must
			// assign it before reading it.
			webkey= msg.getData().getString("webkey");
			if (webkey != null) {
				int result = JsonToObjFactory.getJsonCode(webkey);
				if (result == 200) {
					Toast.makeText(activity, activity .baseContext.getString(2131494069), Toast.LENGTH_SHORT).show();
					activity.dialogHelper.cancelDialog();
					activity.finish();
				} else if (result == -202) {
					LogCat.i("TradeBuyActivity", activity .baseContext.getString(2131494077));
				} else if (result == -301) {
					Toast.makeText(activity, activity .baseContext.getString(2131494076), Toast.LENGTH_SHORT).show();
					LogCat.i("TradeBuyActivity", activity .baseContext.getString(2131494076));
				} else {
					Toast.makeText(activity, activity .baseContext.getString(2131494068), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 6:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The new URL goes before the last entry so the add cell stays at the end, e.g. [a,
			// add] becomes [a, url, add].
			activity.imageList.add(activity.imageList.size()-1, activity.lastText);
			activity.updateGridLayout();
			activity.imageGrid.setSelection(activity.imageList.size()-1);
			activity.imageAdapter.notifyDataSetChanged();
			break;
		case 7:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed upload adds nothing to the grid; it only closes the dialog and shows a
			// toast.
			Toast.makeText(activity, activity .baseContext.getString(2131493497), Toast.LENGTH_LONG).show();
			break;
		case 8:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(activity, activity .baseContext.getString(2131493813), Toast.LENGTH_LONG).show();
			LogCat.EChan("没有数据");
			break;
		case 9:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(activity, activity .baseContext.getString(2131493638), Toast.LENGTH_LONG).show();
			LogCat.EChan("网络不通");
			break;

		case 19:
			// msg.arg1 carries the position of the image to remove.
			activity.imageList.remove(msg.arg1);
			activity.updateGridLayout();
			activity.imageGrid.setSelection(activity.imageList.size()-1);
			activity.imageAdapter.notifyDataSetChanged();
			break;
		
		case 135:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.dakuan();
			break;
		
		}
	}
}
