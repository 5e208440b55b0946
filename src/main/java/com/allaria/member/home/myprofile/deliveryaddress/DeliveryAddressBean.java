/*
 * Holds one delivery address as plain fields with getters and setters. It is Serializable, so an
 * instance can be passed around as a whole. The activity reads getId to build delete and
 * set-default requests, and toString lists every field with labels spelled like the key constants.
 */
package com.allaria.member.home.myprofile.deliveryaddress;

import java.io.Serializable;

/**
 * 收货地址pojo
 */
public class DeliveryAddressBean implements Serializable {

	/**
	 * Capitalised names for each field, spelled the same way as the toString labels.
	 */
	public static final String
			ID = "Id",
			USER_ID = "UserID",
			CHINA_MAP_ID = "ChinaMapID",
			REC_USER = "RecUser",
			REC_PHONE = "RecPhone",
			DETAIL_ADDRESS = "DetailAddress",
			STATE = "State",
			IS_DEFAULT = "IsDefault",
			IS_SHOW = "IsShow",
			CREATE_TIME = "CreateTime",
			POSTAL_CODE = "PostalCode";


	/**
	 * Fixed version id, so serialized instances stay compatible while the class shape is
	 * unchanged.
	 */
	private static final long serialVersionUID = 11L;

	private int id;
	private int userID;
	private int chinaMapID;
	private int state;
	/**
	 * Stored as an int, not a boolean; the class puts no limit on the value.
	 */
	private int isDefault;
	private int isShow;
	private String recUser;
	private String recPhone;
	private String detailAddress;
	private String createTime;
	private String postalCode;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public int getChinaMapID() {
		return chinaMapID;
	}
	public void setChinaMapID(int chinaMapID) {
		this.chinaMapID = chinaMapID;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public int getIsShow() {
		return isShow;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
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
	public String getDetailAddress() {
		return detailAddress;
	}
	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
    @Override
    public String toString() {
        // Fields appear in a different order than they are declared, with PostalCode before
        // RecUser.
        return "DeliveryAddressBean [Id=" + id
                + ", UserID=" + userID + ", ChinaMapID="
                + chinaMapID + ", State=" + state + ", IsDefault="
                + isDefault + ", IsShow=" + isShow + ", PostalCode="
                + postalCode + ", RecUser=" + recUser + ", RecPhone="
                + recPhone + ", DetailAddress=" + detailAddress + ", CreateTime="
                + createTime + "]";
    }
	
	
}
