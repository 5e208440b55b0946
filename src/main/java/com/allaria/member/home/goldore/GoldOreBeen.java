/*
 * Serializable holder for one record of five string values, filled through setters and read by
 * GoldOreActivity.initdatatoview for four of them, with toString printing all five.
 */
package com.allaria.member.home.goldore;

import java.io.Serializable;

/**
 * 金矿数据类
 */
public class GoldOreBeen implements Serializable {
	/**
	 * Fixed at 11L; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 11L;
	private String allmoney;
	private String sendmoney;
	private String receivemoney;
	private String count;
	private String userid;
	/**
	 * Each of these holds the name of the matching field; for example, countKey is "count" and
	 * userIdKey is "userid".
	 */
	public static String allMoneyKey = "allmoney";
	public static String sendMoneyKey = "sendmoney";
	public static String receiveMoneyKey = "receivemoney";
	public static String countKey = "count";
	public static String userIdKey = "userid";

	public GoldOreBeen() {
		super();
	}

	
	public String getAllmoney() {
		return allmoney;
	}
	public void setAllmoney(String allmoney) {
		this.allmoney = allmoney;
	}
	public String getSendmoney() {
		return sendmoney;
	}
	public void setSendmoney(String sendmoney) {
		this.sendmoney = sendmoney;
	}
	public String getReceivemoney() {
		return receivemoney;
	}
	public void setReceivemoney(String receivemoney) {
		this.receivemoney = receivemoney;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	

	@Override
	public String toString() {
		return "GoldOreBeen [allmoney=" + allmoney + ", sendmoney="
				+ sendmoney + ", receivemoney=" + receivemoney + ", count="
				+ count + ", userid=" + userid + "]";
	}
}
