/*
 * Turns each text push from the socket into rate rows at the top of rateContainer. A null obj or
 * blank text is ignored. JsonToObjFactory.getrate parses the text into RateBean items, and each
 * one is inflated from rate_item with its three values, then inserted. Any exception is logged and
 * ends that update.
 */
package com.allaria.member.home.guaranteetransaction.rate;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

import java.util.ArrayList;

/**
 * 更新UI的Handler
 */
class RateUpdateHandler extends Handler {
	final RateActivity activity;
	
	RateUpdateHandler(RateActivity rateActivity) {
		activity = rateActivity;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {

		try {
			Log.i(activity.logTag, "mhandler接收到msg=" + msg.what);
			Object data = msg.obj;
			// The socket may send messages with no payload, and these return before any parsing.
			if (null == data) {
				return;
			}	
			String result = msg.obj.toString();				
			if (result.trim().length() > 0) {
				Log.i(activity.logTag, "mhandler接收到obj=" + result);
				Log.i(activity.logTag, "开始更新UI");	
				//json转对象
				ArrayList rateListMsgList = JsonToObjFactory.getrate(result);
				if (rateListMsgList != null) {
					for (int i = 0; i < rateListMsgList.size(); i++) {
						// 1.创建列表item布局
						View viewRadio = LayoutInflater.from(activity).inflate(
								R.layout.rate_item, null);
						// 2.得到item子项
						TextView dataText = (TextView) viewRadio
								.findViewById(R.id.rate_list_date_text);
						TextView rateText = (TextView) viewRadio
								.findViewById(R.id.rate_list_rate_text);
						TextView timeText = (TextView) viewRadio
								.findViewById(R.id.rate_list_time_text);

						// 4.给item子项赋值
						dataText.setText(((RateBean)rateListMsgList
								.get(i)).getT());
						rateText.setText(((RateBean)rateListMsgList
								.get(i)).getD());
						timeText.setText(((RateBean)rateListMsgList
								.get(i)).getE());

						// 5.添加到列表
						try {
							// Full width, content height; a ClassCastException here is only
							// printed, and the row is still added.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							viewRadio.setLayoutParams(lp);
						} catch (ClassCastException e) {
							e.printStackTrace();
						}		
						// Math.min(0, n) is 0 for any non-negative count, so every row goes to the
						// top; for items A, B, C, C ends up first.
						int index = Math.min(0, activity.rateContainer.getChildCount());				
						activity.rateContainer.addView(viewRadio, index);	
						viewRadio.setBackgroundResource(R.drawable.lightgray);	
						//自动去掉超过50个旧item
						try {
							// After an insert, removing index 50 drops the 51st, oldest row; with
							// 50 or fewer rows the call throws, and the empty catch ignores it,
							// capping the list at 50.
							activity.rateContainer.removeViewAt(50);
						} catch (Exception e) {
						}
					}
				}				
				Log.i(activity.logTag,"更新UI完毕");
			} else {
				Log.i(activity.logTag,"没有数据返回不更新");
			}
		} catch (Exception e) {
			Log.i(activity.logTag, "加载过程出现异常");
			e.printStackTrace();
		}
	}
}
