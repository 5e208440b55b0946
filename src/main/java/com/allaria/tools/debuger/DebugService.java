/*
 * Floats a button above the app while the service exists, and uses it to open or close a
 * full-screen list of recorded network requests. Opening takes a reversed snapshot of
 * RequestRecords.records into shownRecords. RecordAdapter and the item click both index into that
 * same snapshot, and a click opens a dialog with the record's details. listView is non-null
 * exactly while the list window is added. onDestroy relies on this to remove both windows.
 */
package com.allaria.tools.debuger;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allaria.common.debug.activity.RequestRecord;
import com.allaria.common.debug.activity.RequestRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 调试工具：在应用上方悬浮一个按钮，点击打开/关闭网络请求记录列表（最新的在前），
 * 点击一条记录弹出其详情（时间、地址、请求、响应、流量）。
 */
public class DebugService extends Service {

	private WindowManager windowManager;
	private View floatView;
	/**
	 * Null while the list is closed. toggleRecordList uses this as its open or closed state.
	 */
	private View listView;
	/**
	 * Holds the records shown, newest first. It is refilled only when the list opens, so requests
	 * recorded later appear after closing and reopening.
	 */
	private final List<RequestRecord> shownRecords = new ArrayList<RequestRecord>();

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported. The service works only as a started service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		floatView = LayoutInflater.from(this).inflate(R$layout.debug_float_layout, null);
		((Button) floatView.findViewById(R$id.float_id)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleRecordList();
			}
		});
		// The button window lives from onCreate to onDestroy.
		windowManager.addView(floatView, floatParams());
	}

	@Override
	public void onDestroy() {
		// The list is removed first if it is open. Both windows must be removed before the service
		// ends.
		if (listView != null) {
			windowManager.removeView(listView);
			listView = null;
		}
		windowManager.removeView(floatView);
		super.onDestroy();
	}

	private WindowManager.LayoutParams overlayParams(int width, int height) {
		// FLAG_NOT_TOUCH_MODAL sends touches outside these windows on to the windows behind them.
		return new WindowManager.LayoutParams(width, height,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
	}

	/**
	 * 悬浮按钮：右上角，不抢输入焦点
	 */
	private WindowManager.LayoutParams floatParams() {
		WindowManager.LayoutParams params = overlayParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		return params;
	}

	/**
	 * 打开或关闭请求记录列表；每次打开时读取当前的记录
	 */
	private void toggleRecordList() {
		if (listView != null) {
			windowManager.removeView(listView);
			listView = null;
			return;
		}
		shownRecords.clear();
		shownRecords.addAll(RequestRecords.records);
		// Reversing puts the newest record first. For example, records [a, b, c] are shown as c,
		// b, a.
		Collections.reverse(shownRecords);
		listView = LayoutInflater.from(this).inflate(R$layout.debug_message_list, null);
		ListView messageList = (ListView) listView.findViewById(R$id.debugMessageList);
		messageList.setAdapter(new RecordAdapter());
		messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes shownRecords, the same list the adapter draws from, so the
				// clicked row and the detail match.
				showDetail(shownRecords.get(position));
			}
		});
		windowManager.addView(listView, overlayParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT));
		// the floating button stays above the list so that it can close it
		windowManager.removeView(floatView);
		windowManager.addView(floatView, floatParams());
	}

	/**
	 * 以对话框显示一条记录的详情
	 */
	private void showDetail(RequestRecord record) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A Dialog built on a Service context has no activity window. Setting the overlay type
		// lets it be added over other apps like the button and list.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		View dialogView = LayoutInflater.from(this).inflate(R$layout.debug_dialog_layout, null);
		View detailView = LayoutInflater.from(this).inflate(R$layout.debug_message_detail, null);
		((TextView) detailView.findViewById(R$id.debug_detail_time)).setText(record.getTime());
		((TextView) detailView.findViewById(R$id.debug_detail_message)).setText(record.getUrl());
		((TextView) detailView.findViewById(R$id.debug_detail_request)).setText(record.getRequest());
		((TextView) detailView.findViewById(R$id.debug_detail_response)).setText(record.getResponse());
		((TextView) detailView.findViewById(R$id.debug_detail_netSize)).setText(record.getNetSize());
		((ViewGroup) dialogView.findViewById(R$id.dialog_message)).addView(detailView);
		// All three dialog buttons only dismiss the dialog.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		((Button) dialogView.findViewById(R$id.yes)).setOnClickListener(close);
		((Button) dialogView.findViewById(R$id.no)).setOnClickListener(close);
		((Button) dialogView.findViewById(R$id.update_cancel)).setOnClickListener(close);
		dialog.setContentView(dialogView);
		dialog.show();
	}

	/**
	 * 请求记录列表适配器
	 */
	private class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shownRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return shownRecords.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, because the snapshot does not change while the
			// list is open.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			// A recycled row is reused, and every field is set again below, so no text from a
			// previous record remains.
			if (itemView == null) {
				itemView = LayoutInflater.from(DebugService.this).inflate(R$layout.debug_message_item, parent, false);
			}
			RequestRecord record = shownRecords.get(position);
			((TextView) itemView.findViewById(R$id.debug_item_time)).setText(record.getTime());
			((TextView) itemView.findViewById(R$id.debug_item_url)).setText(record.getUrl());
			((TextView) itemView.findViewById(R$id.debug_item_request)).setText(record.getRequest());
			((TextView) itemView.findViewById(R$id.debug_item_response)).setText(record.getResponse());
			((TextView) itemView.findViewById(R$id.debug_item_netSize)).setText(record.getNetSize());
			return itemView;
		}
	}
}
