/*
 * Serializable value holding one list row's time and egd strings. The two KEY constants spell the
 * same names as the fields, and toString prints both fields.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney;

import java.io.Serializable;

public class DynamicBean implements Serializable{
	private static final long serialVersionUID = 11L;
	private String time;
	private String egd;
	public final static String TIME_KEY = "time";
	public final static String EGD_KEY = "egd";
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getEgd() {
		return egd;
	}
	public void setEgd(String egd) {
		this.egd = egd;
	}
	@Override
	public String toString() {
		return "DynamicBean [time=" + time + ", egd=" + egd + "]";
	}
	
	
}
