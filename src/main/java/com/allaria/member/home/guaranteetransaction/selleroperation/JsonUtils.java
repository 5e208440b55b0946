package com.allaria.member.home.guaranteetransaction.selleroperation;

import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

import java.util.ArrayList;

/**
 * Parsing for the seller operation screen.
 */
class JsonUtils {

	/**
	 * The order of a BuySellOrderDetail reply: its "info" is a list of one order, read as
	 * JsonToObjFactory.getInfo_Pay_the_bill reads it (as the buyer's screen does). Null when the
	 * reply holds no order.
	 */
	static InfoPaythebeen getSingleInfo(String json) {
		ArrayList list = JsonToObjFactory.getInfo_Pay_the_bill(JsonToObjFactory.getInfo(json));
		if (list != null && list.size() > 0) {
			return (InfoPaythebeen) list.get(0);
		}
		return null;
	}
}
