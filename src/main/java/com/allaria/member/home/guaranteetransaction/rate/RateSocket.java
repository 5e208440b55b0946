package com.allaria.member.home.guaranteetransaction.rate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPost;
import com.allaria.member.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live rate feed of RateActivity: while running, asks tradingfloor/getrate every POLL_INTERVAL ms.
 * Each request is reported to socketHandler (obj: the request), each valid rate to uiHandler
 * (obj: a JSON array with one row {"t": date, "d": rate, "e": time}, as
 * JsonToObjFactory.getrate reads it).
 */
class RateSocket extends Thread {
	private static final long POLL_INTERVAL = 10 * 1000;
	private Handler uiHandler;
	private Handler socketHandler;
	private Context context;
	public boolean running = true;

	RateSocket(Handler uiHandler, Handler socketHandler, Context context) {
		this.uiHandler = uiHandler;
		this.socketHandler = socketHandler;
		this.context = context;
	}

	@Override
	public void run() {
		while (running) {
			String url = AppConfig.BASE_URL + "tradingfloor/getrate";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
			Message sent = socketHandler.obtainMessage(1, url + params.toString());
			socketHandler.sendMessage(sent);

			String result = HttpHelperPost.Post(context, url, params);
			String rows = toRows(result);
			if (running && rows != null) {
				Message msg = uiHandler.obtainMessage(1, rows);
				uiHandler.sendMessage(msg);
			}
			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				break;
			}
		}
		LogCat.EChan("RateSocket stopped");
	}

	/**
	 * Only a positive code counts as success, as in RateResponseHandler. Status markers
	 * ("nodate", "NewWorkExist"...) and failures give null.
	 */
	private String toRows(String result) {
		if (result == null || JsonToObjFactory.getCode(result) <= 0) {
			LogCat.EChan("getrate==" + result);
			return null;
		}
		String[] rates = JsonToObjFactory.getRates(result);
		if (rates == null) {
			return null;
		}
		Date now = new Date();
		try {
			JSONObject row = new JSONObject();
			row.put(RateBean.KEY_T, new SimpleDateFormat("yyyy-MM-dd").format(now));
			row.put(RateBean.KEY_D, rates[0]);
			row.put(RateBean.KEY_E, new SimpleDateFormat("HH:mm:ss").format(now));
			return new JSONArray().put(row).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Stops the feed: the loop ends at its next check, and a pending wait ends at once.
	 */
	public void close() {
		running = false;
		interrupt();
	}
}
