/*
 * Serializable value object for one failed-order record, with an int id, four string fields,
 * getters and setters, and a toString for logging. Each KEY_ constant holds the name of its
 * matching field.
 */
package com.allaria.member.home.guaranteetransaction.failureoforders;

import java.io.Serializable;

/**
 * 封装成对象，便易调用
 * 
 */
public class InfoFailureOfOrders implements Serializable {

	/**
	 * A fixed value of 11 keeps serialized instances readable as long as it is unchanged.
	 */
	private static final long serialVersionUID = 11l;
	public static String KEY_ID = "id";
	public static String KEY_SELL_AMOUNT_COUNT = "sellAmountCount";
	public static String KEY_SELL_ORDER_TIME = "sellOrderTime";
	public static String KEY_FAIL_TIME = "failTime";
	public static String KEY_BUY_MONEY = "buyMoney";

	int id;
	/**
	 * Amounts and times are strings; the adapter compares them with "" before formatting, so a
	 * null here throws there.
	 */
	String sellAmountCount;
	String sellOrderTime;
	String failTime;
	String buyMoney;

	@Override
	public String toString() {
		return "Info_FailureOfOrders [id=" + id + ", sellAmountCount="
				+ sellAmountCount + ", sellOrderTime=" + sellOrderTime
				+ ", failTime=" + failTime + ", buyMoney=" + buyMoney + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSellAmountCount() {
		return sellAmountCount;
	}

	public void setSellAmountCount(String sellAmountCount) {
		this.sellAmountCount = sellAmountCount;
	}

	public String getSellOrderTime() {
		return sellOrderTime;
	}

	public void setSellOrderTime(String sellOrderTime) {
		this.sellOrderTime = sellOrderTime;
	}

	public String getFailTime() {
		return failTime;
	}

	public void setFailTime(String failTime) {
		this.failTime = failTime;
	}

	public String getBuyMoney() {
		return buyMoney;
	}

	public void setBuyMoney(String buyMoney) {
		this.buyMoney = buyMoney;
	}

}
