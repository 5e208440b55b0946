/*
 * Serializable holder for the header totals of the honor hall: business and user counts,
 * consumption count and sum, invites and dynamic margin. initdatatoview reads the first element of
 * a list of these into the tab headers. The key constants are public and not final, so any class
 * can reassign them.
 */
package com.allaria.member.home.honorhall;

import java.io.Serializable;

public class HonorHallBeen implements Serializable{
	private static final long serialVersionUID = 11L;
	public static String 
						BUSINESS_NUMS_KEY = "businessnums",//商家用户数 
						CONSUME_SUMS_KEY = "consumeSums",//消费数量
						CONSUME_MONEYS_KEY = "ConsumeMoneys",//消费总额
						INVITES_KEY = "Invites",//邀请
						DYNAMIC_MARGINS_KEY = "DynamicMargins",//动态保证金
						USER_NUMS_KEY = "usernums";//注册用户数
	
		
	/**
	 * Values stay strings because initdatatoview passes them straight to setText.
	 */
	private String businessNums,consumeSums,consumeMoneys,invites,dynamicMargins,userNums;
	public String getBusinessnums() {
		return businessNums;
	}
	public void setBusinessnums(String businessnums) {
		this.businessNums = businessnums;
	}
	public String getConsumeSums() {
		return consumeSums;
	}
	public void setConsumeSums(String consumeSums) {
		this.consumeSums = consumeSums;
	}
	public String getConsumeMoneys() {
		return consumeMoneys;
	}
	public void setConsumeMoneys(String consumeMoneys) {
		this.consumeMoneys = consumeMoneys;
	}
	public String getInvites() {
		return invites;
	}
	public void setInvites(String invites) {
		this.invites = invites;
	}
	public String getDynamicMargins() {
		return dynamicMargins;
	}
	public void setDynamicMargins(String dynamicMargins) {
		this.dynamicMargins = dynamicMargins;
	}
	public String getUsernums() {
		return userNums;
	}
	public void setUsernums(String usernums) {
		this.userNums = usernums;
	}
	@Override
	public String toString() {
		return "HonorHallBeen [businessnums=" + businessNums + ", consumeSums="
				+ consumeSums + ", ConsumeMoneys=" + consumeMoneys
				+ ", Invites=" + invites + ", DynamicMargins=" + dynamicMargins
				+ ", usernums=" + userNums + "]";
	}
	 
	 
		
}
