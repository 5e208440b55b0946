/*
 * Holds one buyer order as a serializable bean of strings and ints, with no logic beyond storing,
 * returning and printing values. OrderAdapter reads the create time, buy money, buy rate and
 * numeric status to draw a row, and ItemClickListener reads the integer Id to open the detail
 * screen. The status is kept in two forms: a numeric oneO_Status, and a separate text copy that
 * only the String overload of setOneO_Status writes and only toString reads. Every field except
 * that text copy has a plain getter and setter. Unset fields keep Java defaults, null for strings
 * and 0 for ints.
 */
package com.allaria.member.home.guaranteetransaction.paythebill;

import java.io.Serializable;

public class InfoPaythebeen implements Serializable{

    /**
     * Java serialization checks this value when reading an object back, and a stream written with
     * a different value fails with InvalidClassException, so changing it makes older serialized
     * copies unreadable.
     */
    private static final long serialVersionUID = 11L;
	/**
	 * Literal key names for the bean's values. Several differ from their field only in case, such
	 * as SELL_AMOUNT_COUNT for the field sellAmountCount and BR for br, so a key cannot be derived
	 * from a field name mechanically.
	 */
	public static final String ONE_STATE = "oneState";
	public static final String TWO_ID = "twoId";
	public static final String TWO_ORDER_ID = "twoOrderId";
	public static final String TWO_DELAY_COUNT = "twoDelayCount";
	public static final String TWO_LAST_DELAY_TIME = "twoLastDelayTime";
	public static final String TWO_S_STATUS = "twoS_Status";
	public static final String TWO_ADULTS_STATUS = "twoAdultsStatus";
	public static final String TWO_ADULTS_TIME = "twoAdultsTime";
	public static final String BR = "BR";
	public static final String SR = "SR";
	public static final String ONE_SELL_ORDER_TIME = "oneSellOrderTime";
	public static final String ONE_O_STATUS = "oneO_Status";
	public static final String THREE_PAYER = "ThreePayer";
	public static final String THREE_PAYER_BANK_NAME = "ThreePayerBankName";
	public static final String THREE_PAYER_BANK_CARD = "ThreePayerBankCard";
	public static final String THREE_PAYEE = "ThreePayee";
	public static final String THREE_PAYEE_BANK_NAME = "ThreePayeeBankName";
	public static final String THREE_PAYEE_BANK_CARD = "ThreePayeeBankCard";
	public static final String THREE_PAYMENTS = "ThreePayments";
	public static final String THREE_CREATETIME = "ThreeCreatetime";
	public static final String APPLY_STATE = "ApplyState";
	public static final String SELL_APPLY_STATE = "SellApplyState";
	public static final String REJECT_STATUS = "RejectStatus";
	public static final String THREE_ID = "ThreeId";
	public static final String THREE_ORDER_ID = "ThreeOrderId";
	public static final String ID = "Id";
	public static final String O_STATUS = "O_Status";
	public static final String SELL_AMOUNT_COUNT = "SellAmountCount";
	public static final String ONE_SELL_USER_ID = "oneSellUserId";
	public static final String BUY_MONEY = "BuyMoney";
	public static final String ONE_ORDER_NUM = "oneOrderNum";
	public static final String BUY_EMAIL = "BuyEmail";
	public static final String SELL_EMAIL = "SellEmail";
	public static final String TWO_BUY_TELL = "twoBuyTell";
	public static final String TWO_SELL_TELL = "twoSellTell";
	public static final String REMARK = "Remark";
	public static final String ONE_BUY_PROVE = "oneBuyProve";
	public static final String ONE_ID = "oneId";
	public static final String ONE_BUY_USER_ID = "oneBuyUserId";
	public static final String ONE_BUY_MONEY = "oneBuyMoney";
	public static final String ONE_BUY_RATE = "oneBuyRate";
	public static final String ONE_CREATE_TIME = "oneCreateTime";
	public static final String ONE_SELL_AMOUNT_COUNT = "oneSellAmountCount";
	public static final String ONE_SELL_REMARK = "oneSellRemark";
	public static final String ONE_SELL_TIME = "oneSellTime";
	public static final String ONE_BUY_PRVE_INFO = "oneBuyPrveInfo";
	public static final String ONE_PROVE_TIME = "oneProveTime";
	public static final String ONE_RECEIVE_TIME = "oneReceiveTime";
	public static final String ONE_FAIL_TIME = "oneFailTime";
	public static final String ONE_CUSTOMS_TIME = "oneCustomsTime";
	public static final String TWO_REAL_POUND = "twoRealPound";
	public static final String TWO_REAL_EGD = "twoRealEgd";
	public static final String SELL_ORDER_TIME = "SellOrderTime";
	public static final String CREATE_TIME = "CreateTime";
	public static final String BUY_RATE = "BuyRate";
    
    /**
     * Like every String field here, these are stored exactly as given; nothing parses or checks
     * them, so empty strings and null both pass through to readers such as OrderAdapter.
     */
    private String twoBuyTell;
    private String twoSellTell;
    private String twoAdultsTime;
    private String br;
    private String sr;
    private String oneSellOrderTime;
    // 文本形式的状态，数字形式的状态保存在 oneO_Status
    private String oneO_StatusText;
    /**
     * Payer and payee strings of the Three group, each with its own getter and setter and no link
     * to the fields of the one or two groups.
     */
    private String ThreePayer;
    private String ThreePayerBankName;
    private String ThreePayerBankCard;
    private String ThreePayee;
    private String ThreePayeeBankName;
    private String ThreePayeeBankCard;
    private String ThreePayments;
    private String ThreeCreatetime;
    /**
     * ApplyState, RejectStatus and SellApplyState are ints with no range defined here; an unset
     * one reads 0, which cannot be told apart from an explicit 0.
     */
    private int ApplyState;;
    private int RejectStatus;
    private int SellApplyState;
    private int ThreeId;
    private int ThreeOrderId;
    /**
     * Id is the value ItemClickListener sends to the detail screen; like ThreeId and ThreeOrderId
     * it is an int, whereas twoId and twoOrderId are strings.
     */
    private int Id;
    private String twoRealPound;
    private String twoRealEgd;
    private String BuyEmail;
    private String SellEmail;
    /**
     * Package-private, unlike its neighbours, so classes in this package can read it directly; its
     * accessors use the name OneBuyUserId, and an unset value reads 0.
     */
    int OneBuyUserId;
    /**
     * Lower-case field behind getSellAmountCount and setSellAmountCount; toString labels it
     * SellAmountCount.
     */
    private String sellAmountCount;
    private String remark;
	
	
	private String oneOrderNum;
	
	private String oneBuyMoney;
	
	private String oneBuyRate;

	private String oneCreateTime;

	private String oneSellUserId;
	
	private String oneSellAmountCount;

	private String oneSellRemark;
	
	private String oneSellTime;
	
	private String oneBuyProve;
	
	private String oneBuyPrveInfo;

	private String oneProveTime;
	
	private String oneReceiveTime;
	
	private String oneFailTime;
	
	private String oneCustomsTime;

	private String oneState;

	private String twoId;

	private String twoOrderId;

	private String twoDelayCount;

	private String twoLastDelayTime;

	private String twoS_Status;

	private String twoAdultsStatus;
	
	/**
	 * Numeric status that OrderAdapter turns into text; 0 to 8 each map to a string resource, so
	 * an order whose status was never set reads 0 and shows the same text as an explicit 0.
	 */
	private int oneO_Status;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSellAmountCount() {
		return sellAmountCount;
	}

	public void setSellAmountCount(String sellAmountCount) {
		this.sellAmountCount = sellAmountCount;
	}

	public String getTwoRealPound() {
		return twoRealPound;
	}

	public void setTwoRealPound(String twoRealPound) {
		this.twoRealPound = twoRealPound;
	}

	public String getTwoRealEgd() {
		return twoRealEgd;
	}

	public void setTwoRealEgd(String twoRealEgd) {
		this.twoRealEgd = twoRealEgd;
	}

	public int getSellApplyState() {
		return SellApplyState;
	}

	/**
	 * The parameter differs from the field only in its first letter, so the bare assignment
	 * targets the field; renaming either to match the other would silently assign the parameter to
	 * itself, and the same holds for the RejectStatus and ApplyState setters.
	 */
	public void setSellApplyState(int sellApplyState) {
		SellApplyState = sellApplyState;
	}

	public int getRejectStatus() {
		return RejectStatus;
	}

	public void setRejectStatus(int rejectStatus) {
		RejectStatus = rejectStatus;
	}

	public int getApplyState() {
		return ApplyState;
	}

	public void setApplyState(int applyState) {
		ApplyState = applyState;
	}

	/**
	 * String overload that writes only the text copy and leaves the numeric status alone. Example:
	 * after setOneO_Status(4) and then setOneO_Status("done"), getOneO_Status() still returns 4
	 * and toString shows both values.
	 */
	public void setOneO_Status(String oneO_Status) {
		this.oneO_StatusText = oneO_Status;
	}

	/**
	 * Returns only the numeric form; the text copy has no getter, so it is visible only through
	 * toString.
	 */
	public int getOneO_Status() {
		return oneO_Status;
	}

	public void setOneO_Status(int oneO_Status) {
		this.oneO_Status = oneO_Status;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getThreeId() {
		return ThreeId;
	}

	/**
	 * Must be non-null once the bean is in the displayed list, because OrderAdapter calls equals
	 * on it; the same holds for getOneBuyRate.
	 */
	public String getOneBuyMoney() {
		return oneBuyMoney;
	}

	public void setOneBuyMoney(String oneBuyMoney) {
		this.oneBuyMoney = oneBuyMoney;
	}

	public void setThreeId(int threeId) {
		ThreeId = threeId;
	}

	public int getThreeOrderId() {
		return ThreeOrderId;
	}

	public void setThreeOrderId(int threeOrderId) {
		ThreeOrderId = threeOrderId;
	}

	public String getThreePayer() {
		return ThreePayer;
	}

	public void setThreePayer(String threePayer) {
		ThreePayer = threePayer;
	}

	public String getThreePayerBankName() {
		return ThreePayerBankName;
	}

	public void setThreePayerBankName(String threePayerBankName) {
		ThreePayerBankName = threePayerBankName;
	}

	public String getThreePayerBankCard() {
		return ThreePayerBankCard;
	}

	public void setThreePayerBankCard(String threePayerBankCard) {
		ThreePayerBankCard = threePayerBankCard;
	}

	public String getThreePayee() {
		return ThreePayee;
	}

	public void setThreePayee(String threePayee) {
		ThreePayee = threePayee;
	}

	public String getThreePayeeBankName() {
		return ThreePayeeBankName;
	}

	public void setThreePayeeBankName(String threePayeeBankName) {
		ThreePayeeBankName = threePayeeBankName;
	}

	public String getThreePayeeBankCard() {
		return ThreePayeeBankCard;
	}

	public void setThreePayeeBankCard(String threePayeeBankCard) {
		ThreePayeeBankCard = threePayeeBankCard;
	}

	public String getThreePayments() {
		return ThreePayments;
	}

	public void setThreePayments(String threePayments) {
		ThreePayments = threePayments;
	}

	public String getThreeCreatetime() {
		return ThreeCreatetime;
	}

	public void setThreeCreatetime(String threeCreatetime) {
		ThreeCreatetime = threeCreatetime;
	}

	public String getOneSellOrderTime() {
		return oneSellOrderTime;
	}

	public void setOneSellOrderTime(String oneSellOrderTime) {
		this.oneSellOrderTime = oneSellOrderTime;
	}

	public String getBuyEmail() {
		return BuyEmail;
	}

	public void setBuyEmail(String buyEmail) {
		BuyEmail = buyEmail;
	}

	public String getSellEmail() {
		return SellEmail;
	}

	public void setSellEmail(String sellEmail) {
		SellEmail = sellEmail;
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

	public int getOneBuyUserId() {
		return OneBuyUserId;
	}

	public void setOneBuyUserId(int oneBuyUserId) {
		OneBuyUserId = oneBuyUserId;
	}

	/**
	 * The SR and BR accessors use upper-case names over the lower-case fields sr and br, matching
	 * the keys SR and BR rather than the field names.
	 */
	public String getSR() {
		return sr;
	}

	public void setSR(String sR) {
		sr = sR;
	}

	public String getBR() {
		return br;
	}

	public void setBR(String bR) {
		br = bR;
	}

	public String getOneOrderNum() {
		return oneOrderNum;
	}

	public void setOneOrderNum(String oneOrderNum) {
		this.oneOrderNum = oneOrderNum;
	}


	public String getOneBuyRate() {
		return oneBuyRate;
	}

	public void setOneBuyRate(String oneBuyRate) {
		this.oneBuyRate = oneBuyRate;
	}

	/**
	 * Passed as is to the row's date view, so the stored text format is what the user sees.
	 */
	public String getOneCreateTime() {
		return oneCreateTime;
	}

	public void setOneCreateTime(String oneCreateTime) {
		this.oneCreateTime = oneCreateTime;
	}

	

	public String getOneSellUserId() {
		return oneSellUserId;
	}

	public void setOneSellUserId(String oneSellUserId) {
		this.oneSellUserId = oneSellUserId;
	}

	public String getOneSellAmountCount() {
		return oneSellAmountCount;
	}

	public void setOneSellAmountCount(String oneSellAmountCount) {
		this.oneSellAmountCount = oneSellAmountCount;
	}

	public String getOneSellRemark() {
		return oneSellRemark;
	}

	public void setOneSellRemark(String oneSellRemark) {
		this.oneSellRemark = oneSellRemark;
	}

	public String getOneSellTime() {
		return oneSellTime;
	}

	public void setOneSellTime(String oneSellTime) {
		this.oneSellTime = oneSellTime;
	}

	public String getOneBuyProve() {
		return oneBuyProve;
	}

	public void setOneBuyProve(String oneBuyProve) {
		this.oneBuyProve = oneBuyProve;
	}

	public String getOneBuyPrveInfo() {
		return oneBuyPrveInfo;
	}

	public void setOneBuyPrveInfo(String oneBuyPrveInfo) {
		this.oneBuyPrveInfo = oneBuyPrveInfo;
	}


	public String getOneProveTime() {
		return oneProveTime;
	}

	public void setOneProveTime(String oneProveTime) {
		this.oneProveTime = oneProveTime;
	}

	public String getOneReceiveTime() {
		return oneReceiveTime;
	}

	public void setOneReceiveTime(String oneReceiveTime) {
		this.oneReceiveTime = oneReceiveTime;
	}

	public String getOneFailTime() {
		return oneFailTime;
	}

	public void setOneFailTime(String oneFailTime) {
		this.oneFailTime = oneFailTime;
	}

	public String getOneCustomsTime() {
		return oneCustomsTime;
	}

	public void setOneCustomsTime(String oneCustomsTime) {
		this.oneCustomsTime = oneCustomsTime;
	}

	public String getOneState() {
		return oneState;
	}

	/**
	 * oneState is a string independent of the numeric oneO_Status; setting one does not change the
	 * other.
	 */
	public void setOneState(String oneState) {
		this.oneState = oneState;
	}

	public String getTwoId() {
		return twoId;
	}

	public void setTwoId(String twoId) {
		this.twoId = twoId;
	}

	public String getTwoOrderId() {
		return twoOrderId;
	}

	public void setTwoOrderId(String twoOrderId) {
		this.twoOrderId = twoOrderId;
	}

	/**
	 * A count held as a string; callers that need a number must parse it themselves and handle
	 * null or non-numeric text.
	 */
	public String getTwoDelayCount() {
		return twoDelayCount;
	}

	public void setTwoDelayCount(String twoDelayCount) {
		this.twoDelayCount = twoDelayCount;
	}

	public String getTwoLastDelayTime() {
		return twoLastDelayTime;
	}

	public void setTwoLastDelayTime(String twoLastDelayTime) {
		this.twoLastDelayTime = twoLastDelayTime;
	}

	/**
	 * Another separate string status; no code here relates it to oneO_Status or to the Three
	 * group's int states.
	 */
	public String getTwoS_Status() {
		return twoS_Status;
	}

	public void setTwoS_Status(String twoS_Status) {
		this.twoS_Status = twoS_Status;
	}

	public String getTwoAdultsStatus() {
		return twoAdultsStatus;
	}

	public void setTwoAdultsStatus(String twoAdultsStatus) {
		this.twoAdultsStatus = twoAdultsStatus;
	}

	public String getTwoAdultsTime() {
		return twoAdultsTime;
	}

	public void setTwoAdultsTime(String twoAdultsTime) {
		this.twoAdultsTime = twoAdultsTime;
	}

	/**
	 * Lists the fields with labels for logging. Null strings print as the word null and unset ints
	 * as 0. The label oneO_Status= carries the text copy and OneO_Status= the numeric one, so the
	 * two can differ in the output, for example oneO_Status=null beside OneO_Status=3 when only
	 * the int overload was called.
	 */
	@Override
	public String toString() {
		return "InfoPaythebeen [twoBuyTell=" + twoBuyTell + ", twoSellTell="
				+ twoSellTell + ", BuyEmail=" + BuyEmail + ", SellEmail="
				+ SellEmail + ", twoRealPound=" + twoRealPound + ", twoRealEgd="
				+ twoRealEgd + ", SellAmountCount=" + sellAmountCount
				+ ", Remark=" + remark + ", OneOrderNum="
				+ oneOrderNum + ", OneBuyMoney=" + oneBuyMoney
				+ ", OneBuyRate=" + oneBuyRate 
				+ ", OneCreateTime=" + oneCreateTime
				+ ", OneSellUserId=" + oneSellUserId
				+ ", OneSellAmountCount=" + oneSellAmountCount
				+ ", OneSellRemark=" + oneSellRemark + ", OneSellTime="
				+ oneSellTime + ", OneBuyProve=" + oneBuyProve
				+ ", OneBuyPrveInfo=" + oneBuyPrveInfo
				+ ", OneProveTime=" + oneProveTime + ", OneReceiveTime=" + oneReceiveTime
				+ ", OneFailTime=" + oneFailTime + ", OneCustomsTime="
				+ oneCustomsTime + ", OneState=" + oneState + ", TwoId=" + twoId
				+ ", TwoOrderId=" + twoOrderId + ", TwoDelayCount="
				+ twoDelayCount + ", TwoLastDelayTime=" + twoLastDelayTime
				+ ", TwoS_Status=" + twoS_Status + ", TwoAdultsStatus="
				+ twoAdultsStatus + ", TwoAdultsTime=" + twoAdultsTime
				+ ", BR=" + br + ", SR=" + sr + ", oneSellOrderTime="
				+ oneSellOrderTime + ", oneO_Status=" + oneO_StatusText
				+ ", ThreePayer=" + ThreePayer + ", ThreePayerBankName="
				+ ThreePayerBankName + ", ThreePayerBankCard="
				+ ThreePayerBankCard + ", ThreePayee=" + ThreePayee
				+ ", ThreePayeeBankName=" + ThreePayeeBankName
				+ ", ThreePayeeBankCard=" + ThreePayeeBankCard
				+ ", ThreePayments=" + ThreePayments + ", ThreeCreatetime="
				+ ThreeCreatetime + ", ApplyState=" + ApplyState + ", RejectStatus="
				+ RejectStatus + ", SellApplyState=" + SellApplyState
				+ ", ThreeId=" + ThreeId + ", ThreeOrderId=" + ThreeOrderId
				+ ", Id=" + Id + ", OneO_Status=" + oneO_Status
				+ ", OneBuyUserId=" + OneBuyUserId
				+ "]";
	}
	
}
