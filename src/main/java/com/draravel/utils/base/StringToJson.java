/*
 * Builds JSON-like text from a map, and a JSON object from a pay record bean.
 */
package com.draravel.utils.base;

import com.draravel.utils.db.bean.ChatEgdBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class StringToJson {
	public static String hashMapToJson(HashMap hm) {
		String jsonString = "{";
		Set set = hm.entrySet();
		for (Iterator it = set.iterator(); it.hasNext();) {
			Map.Entry me = (Map.Entry) it.next();
			// Keys and values are wrapped in single quotes without escaping and follow the
			// HashMap's iteration order, e.g. a=1 gives {'a':'1'}.
			jsonString = jsonString + "'" + me.getKey() + "':";
			jsonString = jsonString + "'" + me.getValue() + "'" + ",";
		}
		// This strips the trailing comma. An empty map has no comma, so it yields {}.
		int lastPosition = jsonString.lastIndexOf(",");
		if (lastPosition >= 0) {
			jsonString = jsonString.substring(0, lastPosition);
		}
		jsonString = jsonString + "}";

		return jsonString; // 返回拼好的字符串
	}
	public static String ObjTOJsonString(ChatEgdBean egdbean){
		return null;
	}
	public static String ObjTOJsonString(ConsumePoundPayBean consumepound){
		String string=null;
		// The object is filled with org.json put calls. On JSONException the stack trace is
		// printed and null is returned.
		JSONObject json = new JSONObject();
		try {
			json.put("buserid", consumepound.getBuserid());
			json.put("pound", consumepound.getPound());
			json.put("realegd", consumepound.getRealegd());
			json.put("shopname", consumepound.getShopname());
			json.put("remark", consumepound.getRemark().replaceAll("\"", "\\\""));
			string=json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return string;
	}
}
