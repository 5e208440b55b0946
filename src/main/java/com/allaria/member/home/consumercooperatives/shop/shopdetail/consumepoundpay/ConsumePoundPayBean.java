/*
 * Serializable holder for one payment: business id, pound amount, realegd value, shop name and
 * remark, each with a plain getter and setter that perform no checks.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay;

import java.io.Serializable;

public class ConsumePoundPayBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form stable while the bean travels as an
	 * Intent extra.
	 */
	private static final long serialVersionUID = 11L;
	/**
	 * Key names paired with each field, written in lower case.
	 */
	public static final String KEY_BUSERID = "buserid";
	public static final String KEY_POUND = "pound";
	public static final String KEY_REALEGD = "realegd";
	public static final String KEY_SHOPNAME = "shopname";
	public static final String KEY_REMARK = "remark";
	
	
	
	private int buserId;
	private String pound;
	private String realegd;
	private String shopname;
	private String remark;
	
	public int getBuserid() {
		return buserId;
	}
	public void setBuserid(int buserId) {
		this.buserId = buserId;
	}
	public String getPound() {
		return pound;
	}
	public void setPound(String pound) {
		this.pound = pound;
	}
	public String getRealegd() {
		return realegd;
	}
	public void setRealegd(String realegd) {
		this.realegd = realegd;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Prints all five fields on one line.
	 */
	@Override
	public String toString() {
		return "ConsumePoundPayBean [buserid=" + buserId + ", pound=" + pound
				+ ", realegd=" + realegd + ", shopname=" + shopname
				+ ", remark=" + remark + "]";
	}
	


}
