/*
 * A serializable holder for one rate row: a date-time string and two rate strings behind
 * single-letter accessors. RateUpdateHandler fills its three list columns from getT, getD and
 * getE, in that order, and toString labels the fields with the same letters.
 */
package com.allaria.member.home.guaranteetransaction.rate;

import java.io.Serializable;

public class RateBean implements Serializable{
	private static final long serialVersionUID = 11L;
	public final static String KEY_T ="t";
	public final static String KEY_D ="d";
	public final static String KEY_E ="e";
	
	private String rateTime;//日期和时间
	private String buyRate;
	private String sellRate;

	public String getT() {
		return rateTime;
	}
	public void setT(String rateTime) {
		this.rateTime = rateTime;
	}
	
	public String getD() {
		return buyRate;
	}
	public void setD(String buyRate) {
		this.buyRate = buyRate;
	}
	public String getE() {
		return sellRate;
	}
	public void setE(String sellRate) {
		this.sellRate = sellRate;
	}
	
	@Override
	public String toString() {
		return "RateBean{" +
				"t='" + rateTime + '\'' +
				", d='" + buyRate + '\'' +
				", e='" + sellRate + '\'' +
				'}';
	}
}
