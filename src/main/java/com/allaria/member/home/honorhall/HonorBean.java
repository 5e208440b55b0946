/*
 * Serializable holder for one honor-hall user entry: id, name, business flag, counts, margin,
 * photo, type and email, each kept as a string or int with plain accessors. Public string
 * constants pair fields with key names such as "UserId" and "Email"; the bean itself does not read
 * them.
 */
package com.allaria.member.home.honorhall;

import java.io.Serializable;

public class HonorBean  implements Serializable{

	public static final String
	 USER_ID = "UserId",//用户编号
	 BUSINESS_ID ="BusinessId",
	 USER_NAME = "UserName",//用户名
	 INVITE = "Invite",//邀请数
	 CONSUME_SUM = "ConsumeSum",//消费笔数
	 CONSUME_MONEY = "ConsumeMoney",//消费总额
	 DYNAMIC_MARGIN = "DynamicMargin",//动态保证金
	 USER_PHOTO = "UserPhoto",//头像地址
	 EMAIL = "Email",//邮箱
	 IS_BUSINESS = "IsBusiness",
	 CMDESC = "cmdesc";//类型
		
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 11L;
	private int userId;
	private String userName;
	private int isBusiness;
	/**
	 * Counts and amounts are kept as the strings they arrived as and are not parsed here.
	 */
	private String inviteNum;
	private String egdContribution; 
	private String consumeNum;
	private String dynamicMargin;
	private String userPhoto;
	/**
	 * Exposed as getCmdesc/setCmdesc, matching the CMDESC key.
	 */
	private int commentDesc;
	private String email;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getIsBusiness() {
		return isBusiness;
	}
	public void setIsBusiness(int isBusiness) {
		this.isBusiness = isBusiness;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public  int getCmdesc() {
		return commentDesc;
	}
	public void setCmdesc(int cmdesc) {
		this.commentDesc = cmdesc;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
 	public String getEmail() {
 		return this.email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
 
	public String getDynamicMargin() {
		return dynamicMargin;
	}
	public void setDynamicMargin(String dynamicMargin) {
		this.dynamicMargin = dynamicMargin;
	}
	public  String getConsumeNum() {
		return consumeNum;
	}
	public void setConsumeNum(String consumeNum) {
		this.consumeNum = consumeNum;
	}
	public String getEgdContribution() {
		return egdContribution;
	}
	public void setEgdContribution(String egdContribution) {
		this.egdContribution = egdContribution;
	}
	public String getInvitenum() {
		return inviteNum;
	}
	public void setInvitenum(String invitenum) {
		this.inviteNum = invitenum;
	}
	@Override
	public String toString() {
		// Lists every field, including the two ints.
		return "HonorBean [userId=" + userId + ", UserName=" + userName
				+ ", IsBusiness=" + isBusiness + ", invitenum=" + inviteNum
				+ ", egdContribution=" + egdContribution + ", consumeNum="
				+ consumeNum + ", dynamicMargin=" + dynamicMargin
				+ ", UserPhoto=" + userPhoto + ", cmdesc=" + commentDesc + ", Email=" + email + "]";
	}

	
 
}
