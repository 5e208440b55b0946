/*
 * Serializable holder of twelve string fields for a user's wallet account, each with a getter and
 * setter, plus one capitalised key name per field. handleResponse takes the first parsed instance
 * and uses only getMyIntegral, copying the value to the user object and to SharedPreferences under
 * MyIntegral.
 */
package com.allaria.member.home.communitbank.mywallet;

import java.io.Serializable;

/**
 * 用户钱包信息
 *
 */
public class WalletInfoBeen implements Serializable {
	/**
	 * Changing this ID stops previously serialized instances from being read back.
	 */
	private static final long serialVersionUID = 11l;
	private String id;
	private String myIntegral;
	private String userId;
	private String bankAddress; // 银行地址
	private String myPound;
	private String myLabor;
	private String myConsume;
	private String transFrozen;
	private String myAllShouYi;
	private String createTime;
	private String userName;
	private String transConsume;

	/**
	 * Each key string is the field name with a leading capital letter.
	 */
	public static String ID = "Id";
	public static String MY_INTEGRAL = "MyIntegral";
	public static String USER_ID = "UserId";
	public static String BANK_ADDRESS = "BankAddress";
	public static String MY_POUND = "MyPound";
	public static String MY_LABOR = "MyLabor";
	public static String MY_CONSUME = "MyConsume";
	public static String TRANS_FROZEN = "TransFrozen";
	public static String MY_ALL_SHOU_YI = "MyAllShouYi";
	public static String CREATE_TIME = "CreateTime";
	public static String USER_NAME = "UserName";
	public static String TRANS_CONSUME = "TransConsume";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * This is the only value handleResponse reads from this class.
	 */
	public String getMyIntegral() {
		return myIntegral;
	}

	public void setMyIntegral(String myIntegral) {
		this.myIntegral = myIntegral;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getMyPound() {
		return myPound;
	}

	public void setMyPound(String myPound) {
		this.myPound = myPound;
	}

	public String getMyLabor() {
		return myLabor;
	}

	public void setMyLabor(String myLabor) {
		this.myLabor = myLabor;
	}

	public String getMyConsume() {
		return myConsume;
	}

	public void setMyConsume(String myConsume) {
		this.myConsume = myConsume;
	}

	public String getTransFrozen() {
		return transFrozen;
	}

	public void setTransFrozen(String transFrozen) {
		this.transFrozen = transFrozen;
	}

	public String getMyAllShouYi() {
		return myAllShouYi;
	}

	public void setMyAllShouYi(String myAllShouYi) {
		this.myAllShouYi = myAllShouYi;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Prints all twelve fields, labelled with their capitalised key names.
		return "WalletInfoBeen [Id=" + id + ", MyIntegral=" + myIntegral + ", UserId=" + userId + ", BankAddress=" + bankAddress
				+ ", MyPound=" + myPound + ", MyLabor=" + myLabor + ", MyConsume=" + myConsume + ", TransFrozen=" + transFrozen
				+ ", MyAllShouYi=" + myAllShouYi + ", CreateTime=" + createTime + ", UserName=" + userName + ", TransConsume=" + transConsume
				+ "]";
	}

	public String getTransConsume() {
		return transConsume;
	}

	public void setTransConsume(String transConsume) {
		this.transConsume = transConsume;
	}

}
