/*
 * Serializable holder for one order row. It carries the order number, amount, points, creation
 * time, numeric state and id, plus the recipient's name, phone, address and postal code fields.
 * Every field has a plain getter and setter, and toString prints all of them. The public KEY_
 * strings hold field names alongside the fields, but this class never reads them.
 */
package com.allaria.member.home.myprofile.myorder;

import java.io.Serializable;

public class MyOrderBeen implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 11L;

	/**
	 * These are static but not final, so an assignment anywhere changes them for every reader.
	 * orderNum starts lower-case while the others are capitalised.
	 */
	public static String KEY_ORDER_NUM = "orderNum";
	public static String KEY_ORDER_AMOUNT = "OrderAmount";
	public static String KEY_INTEGRAL_NUM = "IntegralNum";
	public static String KEY_CREATE_TIME = "CreateTime";
	public static String KEY_STATE = "State";
	public static String KEY_ID = "Id";
	public static String KEY_USER_ID = "UserID";
	public static String KEY_CHINA_MAP_ID = "ChinaMapID";
	public static String KEY_REC_USER = "RecUser";
	public static String KEY_REC_PHONE = "RecPhone";
	public static String KEY_DETAIL_ADDRESS = "DetailAddress";
	public static String KEY_ADD_STATE = "AddState";
	public static String KEY_IS_DEFAULT = "IsDefault";
	public static String KEY_IS_SHOW = "IsShow";
	public static String KEY_POSTAL_CODE = "PostalCode";
	/**
	 * Amount, points and time are kept as strings exactly as set; no parsing happens here.
	 */
	private String orderNum;
	private String orderAmount;
	private String integralNum;
	private String createTime;
	/**
	 * state drives OrderItemClickListener. 0 sends a handler message, 1, 2 and 5 open order
	 * details with a status label, and any other value does nothing.
	 */
	private int state;
	private int id;
	private String userID;
	
	private String chinaMapID;
	private String recUser;
	private String recPhone;
	private String detailAddress;
	private String addState;
	private String isDefault;
	private String isShow;
	private String postalCode;

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(String integralNum) {
		this.integralNum = integralNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getRecUser() {
		return recUser;
	}

	public void setRecUser(String recUser) {
		this.recUser = recUser;
	}

	public String getRecPhone() {
		return recPhone;
	}

	public void setRecPhone(String recPhone) {
		this.recPhone = recPhone;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	@Override
	public String toString() {
		return "MyOrderBeen [orderNum=" + orderNum + ", orderAmount="
				+ orderAmount + ", IntegralNum=" + integralNum
				+ ", CreateTime=" + createTime + ", State=" + state + ", id="
				+ id + ", UserID=" + userID + ", ChinaMapID=" + chinaMapID
				+ ", RecUser=" + recUser + ", RecPhone=" + recPhone
				+ ", DetailAddress=" + detailAddress + ", AddState=" + addState
				+ ", IsDefault=" + isDefault + ", IsShow=" + isShow
				+ ", PostalCode=" + postalCode + "]";
	}

	public String getAddState() {
		return addState;
	}

	public void setAddState(String addState) {
		this.addState = addState;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getChinaMapID() {
		return chinaMapID;
	}

	public void setChinaMapID(String chinaMapID) {
		this.chinaMapID = chinaMapID;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
