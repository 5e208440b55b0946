/*
 * Plain serializable data holder for one combined record, made of fields prefixed One and Two plus
 * the two fields twoBuyTell and twoSellTell. Each field has a getter and setter that store and
 * return the value unchanged, with no checks, so null passes straight through. Most fields are
 * paired with a public string constant that holds the field's key name. toString dumps every field
 * on one line.
 */
package com.draravel.utils.base;

import java.io.Serializable;

public class InfoPaythe_bill implements Serializable{
	/**
	 * The serial version is fixed so that instances written by Java serialization can still be
	 * read back after compatible edits; changing it makes any stored instance fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 11L;
	

	/**
	 * Unlike the fields declared at the end of the class, twoBuyTell and twoSellTell have no
	 * companion key-name constant.
	 */
	private String  twoBuyTell;

	private String  twoSellTell;
	

	@Override
	public String toString() {
		// Every field is labeled with its own field name. Null strings print as the text null and
		// unset ints as 0, and nothing in this class parses this format back.
		return "InfoPaythe_bill [twoBuyTell=" + twoBuyTell + ", twoSellTell=" + twoSellTell + ", OneBuyUserId="
				+ OneBuyUserId + ", oneId=" + oneId + ", OneOrderNum=" + OneOrderNum + ", OneBuyMoney=" + OneBuyMoney
				+ ", OneBuyRate=" + OneBuyRate + ", OneCreateTime=" + OneCreateTime + ", OneSellUserId=" + OneSellUserId
				+ ", OneSellAmountCount=" + OneSellAmountCount + ", OneSellOrderTime=" + OneSellOrderTime
				+ ", OneSellRemark=" + OneSellRemark + ", OneSellTime=" + OneSellTime + ", OneBuyProve=" + OneBuyProve
				+ ", OneBuyPrveInfo=" + OneBuyPrveInfo + ", OneProveTime=" + OneProveTime + ", OneReceiveTime="
				+ OneReceiveTime + ", OneFailTime=" + OneFailTime + ", OneCustomsTime=" + OneCustomsTime
				+ ", OneO_Status=" + OneO_Status + ", OneState=" + OneState + ", TwoId=" + TwoId + ", TwoOrderId="
				+ TwoOrderId + ", TwoDelayCount=" + TwoDelayCount + ", TwoLastDelayTime=" + TwoLastDelayTime
				+ ", TwoS_Status=" + TwoS_Status + ", TwoAdultsStatus=" + TwoAdultsStatus + ", TwoAdultsTime="
				+ TwoAdultsTime + "]";
	}

	public String getTwoBuyTell() {
		return twoBuyTell;
	}

	public void setTwoBuyTell(String twoBuyTell) {
		this.twoBuyTell = twoBuyTell;
	}

	public String getTwoSellTell() {
		return twoSellTell;
	}

	public void setTwoSellTell(String twoSellTell) {
		this.twoSellTell = twoSellTell;
	}

	/**
	 * oneId and OneBuyUserId are the only int fields, so they read as 0 when never set, while
	 * every other field reads as null.
	 */
	public int getOneId() {
		return oneId;
	}

	public void setOneId(int oneId) {
		this.oneId = oneId;
	}

	public int getOneBuyUserId() {
		return OneBuyUserId;
	}
	public void setOneBuyUserId(int buyUserId) {
		OneBuyUserId = buyUserId;
	}
	public String getOneOrderNum() {
		return OneOrderNum;
	}
	public void setOneOrderNum(String orderNum) {
		OneOrderNum = orderNum;
	}
	/**
	 * Amounts, rates and times are kept as raw strings, and no setter parses or checks their
	 * format, so any format rules must be enforced by callers.
	 */
	public String getOneBuyMoney() {
		return OneBuyMoney;
	}
	public void setOneBuyMoney(String buyMoney) {
		OneBuyMoney = buyMoney;
	}
	public String getOneBuyRate() {
		return OneBuyRate;
	}
	public void setOneBuyRate(String buyRate) {
		OneBuyRate = buyRate;
	}
	public String getOneCreateTime() {
		return OneCreateTime;
	}
	public void setOneCreateTime(String createTime) {
		OneCreateTime = createTime;
	}
	/**
	 * The sell-side user id is a String while the buy-side id from getOneBuyUserId is an int, so
	 * code comparing the two must convert one of them.
	 */
	public String getOneSellUserId() {
		return OneSellUserId;
	}
	public void setOneSellUserId(String sellUserId) {
		OneSellUserId = sellUserId;
	}
	public String getOneSellAmountCount() {
		return OneSellAmountCount;
	}
	public void setOneSellAmountCount(String sellAmountCount) {
		OneSellAmountCount = sellAmountCount;
	}
	public String getOneSellOrderTime() {
		return OneSellOrderTime;
	}
	public void setOneSellOrderTime(String sellOrderTime) {
		OneSellOrderTime = sellOrderTime;
	}
	public String getOneSellRemark() {
		return OneSellRemark;
	}
	public void setOneSellRemark(String sellRemark) {
		OneSellRemark = sellRemark;
	}
	public String getOneSellTime() {
		return OneSellTime;
	}
	public void setOneSellTime(String sellTime) {
		OneSellTime = sellTime;
	}
	public String getOneBuyProve() {
		return OneBuyProve;
	}
	public void setOneBuyProve(String buyProve) {
		OneBuyProve = buyProve;
	}
	public String getOneBuyPrveInfo() {
		return OneBuyPrveInfo;
	}
	public void setOneBuyPrveInfo(String buyPrveInfo) {
		OneBuyPrveInfo = buyPrveInfo;
	}
	public String getOneProveTime() {
		return OneProveTime;
	}
	public void setOneProveTime(String proveTime) {
		OneProveTime = proveTime;
	}
	public String getOneReceiveTime() {
		return OneReceiveTime;
	}
	public void setOneReceiveTime(String receiveTime) {
		OneReceiveTime = receiveTime;
	}
	public String getOneFailTime() {
		return OneFailTime;
	}
	public void setOneFailTime(String failTime) {
		OneFailTime = failTime;
	}
	public String getOneCustomsTime() {
		return OneCustomsTime;
	}
	public void setOneCustomsTime(String customsTime) {
		OneCustomsTime = customsTime;
	}
	public String getOneO_Status() {
		return OneO_Status;
	}
	public void setOneO_Status(String oStatus) {
		OneO_Status = oStatus;
	}
	public String getOneState() {
		return OneState;
	}
	public void setOneState(String state) {
		OneState = state;
	}
	public String getTwoId() {
		return TwoId;
	}
	public void setTwoId(String twoId) {
		TwoId = twoId;
	}
	public String getTwoOrderId() {
		return TwoOrderId;
	}
	public void setTwoOrderId(String orderId) {
		TwoOrderId = orderId;
	}
	/**
	 * The delay count is also a String, so incrementing it means parsing the value, adding, and
	 * writing it back through setTwoDelayCount.
	 */
	public String getTwoDelayCount() {
		return TwoDelayCount;
	}
	public void setTwoDelayCount(String delayCount) {
		TwoDelayCount = delayCount;
	}
	public String getTwoLastDelayTime() {
		return TwoLastDelayTime;
	}
	public void setTwoLastDelayTime(String lastDelayTime) {
		TwoLastDelayTime = lastDelayTime;
	}
	public String getTwoS_Status() {
		return TwoS_Status;
	}
	public void setTwoS_Status(String sStatus) {
		TwoS_Status = sStatus;
	}
	public String getTwoAdultsStatus() {
		return TwoAdultsStatus;
	}
	public void setTwoAdultsStatus(String adultsStatus) {
		TwoAdultsStatus = adultsStatus;
	}
	public String getTwoAdultsTime() {
		return TwoAdultsTime;
	}
	public void setTwoAdultsTime(String adultsTime) {
		TwoAdultsTime = adultsTime;
	}
	/**
	 * These two fields are package-private, so other classes in com.draravel.utils.base can read
	 * or write them without the accessors. oneId has no key-name constant.
	 */
	int oneId;
	int OneBuyUserId;
	/**
	 * Each constant is its field's name with the first letter lowercased, e.g. OneBuyUserId gives
	 * oneBuyUserId. Renaming a field without updating its constant leaves the two out of step.
	 */
	public static final String ONEBUYUSERID="oneBuyUserId";
	private String  OneOrderNum;
	public static final String ONEORDERNUM="oneOrderNum";
	private String  OneBuyMoney;
	public static final String ONEBUYMONEY="oneBuyMoney";
	private String  OneBuyRate;
	public static final String ONEBUYRATE="oneBuyRate";
	private String  OneCreateTime;
	public static final String ONECREATETIME="oneCreateTime";
	private String  OneSellUserId;
	public static final String ONESELLUSERID="oneSellUserId";
	private String  OneSellAmountCount;
	public static final String ONESELLAMOUNTCOUNT="oneSellAmountCount";
	private String  OneSellOrderTime;
	public static final String ONESELLORDERTIME="oneSellOrderTime";
	private String  OneSellRemark;
	public static final String ONESELLREMARK="oneSellRemark";
	private String  OneSellTime;
	public static final String ONESELLTIME="oneSellTime";
	private String  OneBuyProve;
	public static final String ONEBUYPROVE="oneBuyProve";
	private String  OneBuyPrveInfo;
	public static final String ONEBUYPRVEINFO="oneBuyPrveInfo";
	private String  OneProveTime;
	public static final String ONEPROVETIME="oneProveTime";
	private String  OneReceiveTime;
	public static final String ONERECEIVETIME="oneReceiveTime";
	private String  OneFailTime;
	public static final String ONEFAILTIME="oneFailTime";
	private String  OneCustomsTime;
	public static final String ONECUSTOMSTIME="oneCustomsTime";
	private String  OneO_Status;
	public static final String ONEO_STATUS="oneO_Status";
	private String  OneState;
	public static final String ONESTATE="oneState";
	/**
	 * The Two-prefixed fields follow the same pattern of a private String plus a key-name
	 * constant.
	 */
	private String  TwoId;
	public static final String TWOID="twoId";
	private String  TwoOrderId;
	public static final String TWOORDERID="twoOrderId";
	private String  TwoDelayCount;
	public static final String TWODELAYCOUNT="twoDelayCount";
	private String  TwoLastDelayTime;
	public static final String TWOLASTDELAYTIME="twoLastDelayTime";
	private String  TwoS_Status;
	public static final String TWOS_STATUS="twoS_Status";
	private String  TwoAdultsStatus;
	public static final String TWOADULTSSTATUS="twoAdultsStatus";
	private String  TwoAdultsTime;
	public static final String TWOADULTSTIME="twoAdultsTime";
}
