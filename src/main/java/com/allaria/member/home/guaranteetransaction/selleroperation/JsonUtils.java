package com.allaria.member.home.guaranteetransaction.selleroperation;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing for the seller operation screen.
 */
class JsonUtils {

	/**
	 * One order object, read with the same keys as JsonToObjFactory.getInfo_Pay_the_bill reads
	 * each row of its list. Null when the text is not a JSON object.
	 */
	static InfoPaythebeen getSingleInfo(String json) {
		try {
			JSONArray rows = new JSONArray().put(new JSONObject(json));
			ArrayList list = JsonToObjFactory.getInfo_Pay_the_bill(rows.toString());
			if (list != null && list.size() > 0) {
				return (InfoPaythebeen) list.get(0);
			}
		} catch (JSONException e) {
			LogCat.EChan("解析getSingleInfo报错");
			e.printStackTrace();
		}
		return null;
	}
}
