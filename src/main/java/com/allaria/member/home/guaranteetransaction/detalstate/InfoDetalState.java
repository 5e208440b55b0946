/*
 * Holds one sell-order record as plain string fields, each paired with a KEY_ constant that labels
 * it in toString. JsonToObjFactory.getInfo_DetalState returns lists of these. The handler reads
 * the buy amount and rate for the sell prompt, and SubmitSellItemToWeb sends the id. Getters and
 * setters read and write the fields with no conversion or checks, so amounts, rates and times all
 * stay strings.
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import java.io.Serializable;

public class InfoDetalState implements Serializable
{

	/**
	 * Kept fixed so serialized instances keep matching this class; changing it makes previously
	 * serialized forms fail to read back.
	 */
	private static final long serialVersionUID = 11L;
	/**************** KEY **********************/
	public static final String KEY_ID = "Id";   //交易订单编号   

	/**
	 * Id and OrderNum are distinct keys: the id is what the sell request sends, while the order
	 * number is a separate field.
	 */
	public static final String KEY_ORDER_NUM = "OrderNum";   //订单编号 
	
	public static final String KEY_BUY_USER_ID = "BuyUserId";   //买家用户ID  
	
	public static final String KEY_BUY_MONEY = "BuyMoney";   //买入数量
	
	public static final String KEY_BUY_RATE = "BuyRate";   //买入汇率
	
	public static final String KEY_CREATE_TIME = "CreateTime";   //创建时间
	
	public static final String KEY_SELL_USER_ID = "SellUserId";  //卖家用户ID
	
	public static final String KEY_SELL_AMOUNT_COUNT= "SellAmountCount";   //卖家    可卖数量
	
	public static final String KEY_SELL_ORDER_TIME = "SellOrderTime";   //卖家点击卖出时间
	
	public static final String KEY_SELL_REMARK = "SellRemark";   //卖家附言
	
	public static final String KEY_SELL_TIME = "SellTime";     //卖家付款时间
	
	public static final String KEY_BUY_PROVE= "BuyProve";   //买家凭证
	
	public static final String KEY_BUY_PRVE_INFO = "BuyPrveInfo";   //买家凭证简介
	
	public static final String KEY_PROVE_TIME = "ProveTime";   //买家提交凭证时间
	
	public static final String KEY_RECEIVE_TIME = "ReceiveTime";   //交易双方完成交易时间
	
	public static final String KEY_FAIL_TIME = "FailTime";   //交易失败时间
	
	public static final String KEY_CUSTOMS_TIME = "CustomsTime";    //客服介入时间
	
	public static final String KEY_REVOCATION_TIME = "RevocationTime";   //撤回时间
	
	public static final String KEY_O_STATUS = "O_Status";  //交易状态

	public static final String KEY_STATE = "State";   //状态
	
	
	/**
	 * Package-private, so classes in this package can set fields directly without the setters.
	 * Every field is null until set.
	 */
	String id;  

	String orderNum;   
	
	String buyUserId;   
	
	/**
	 * The handler reads this together with buyRate and passes both to Common.splitV for the sell
	 * prompt. It shows a toast instead when either is empty.
	 */
	String buyMoney;
	
	String buyRate;   
	
	String createTime;  
	
	String sellUserId;  
	
	String sellAmountCount; 
	
	String sellOrderTime;  
	
	String sellRemark; 
	
	String sellTime;  
	
	String buyProve; 
	
	String buyPrveInfo;  
	
	String proveTime;  
	
	String receiveTime;  
	
	String failTime;   
	
	String customsTime; 
	
	String revocationTime;  
	
	/**
	 * Its accessors are getO_Status and setO_Status, following the key O_Status rather than the
	 * field name.
	 */
	String oStatus;  
	
	String state; 
	

	

	/**
	 * Labels each value with its KEY_ constant under the prefix "Info_DetalState [". Unset fields
	 * print as null, so a record with only id "5" begins "Info_DetalState [Id=5, OrderNum=null".
	 */
	@Override
	public String toString()
	{
		return "Info_DetalState ["+KEY_ID+"="+id
				+", "+KEY_ORDER_NUM+"="+orderNum
				+", "+KEY_BUY_USER_ID+"="+buyUserId
				+", "+KEY_BUY_MONEY+"="+buyMoney
				+", "+KEY_BUY_RATE+"="+buyRate
				+", "+KEY_CREATE_TIME+"="+createTime
				+", "+KEY_SELL_USER_ID+"="+sellUserId
				+", "+KEY_SELL_AMOUNT_COUNT+"="+sellAmountCount
				+", "+KEY_SELL_ORDER_TIME+"="+sellOrderTime
				+", "+KEY_SELL_REMARK+"="+sellRemark
				+", "+KEY_SELL_TIME+"="+ sellTime 
				+", "+KEY_BUY_PROVE+"=" + buyProve 
				+", "+KEY_BUY_PRVE_INFO+"="+buyPrveInfo 
				+", "+KEY_PROVE_TIME+"=" + proveTime 
				+", "+KEY_RECEIVE_TIME+"="+ receiveTime 
				+", "+KEY_FAIL_TIME+"="+failTime 
				+", "+KEY_CUSTOMS_TIME+"="+customsTime 
				+", "+KEY_REVOCATION_TIME+"="+ revocationTime 
				+", "+KEY_O_STATUS+"="+oStatus 
				+", "+KEY_STATE+"="+state 
				+ "]";
	}

	/**
	 * SubmitSellItemToWeb sends this as "orderid" and also puts it into the signed string.
	 */
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getOrderNum()
	{
		return orderNum;
	}

	public void setOrderNum(String orderNum)
	{
		this.orderNum = orderNum;
	}

	public String getBuyUserId()
	{
		return buyUserId;
	}

	public void setBuyUserId(String buyUserId)
	{
		this.buyUserId = buyUserId;
	}

	public String getBuyMoney()
	{
		return buyMoney;
	}

	public void setBuyMoney(String buyMoney)
	{
		this.buyMoney = buyMoney;
	}

	public String getBuyRate()
	{
		return buyRate;
	}

	public void setBuyRate(String buyRate)
	{
		this.buyRate = buyRate;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getSellUserId()
	{
		return sellUserId;
	}

	public void setSellUserId(String sellUserId)
	{
		this.sellUserId = sellUserId;
	}

	public String getSellAmountCount()
	{
		return sellAmountCount;
	}

	public void setSellAmountCount(String sellAmountCount)
	{
		this.sellAmountCount = sellAmountCount;
	}

	public String getSellOrderTime()
	{
		return sellOrderTime;
	}

	public void setSellOrderTime(String sellOrderTime)
	{
		this.sellOrderTime = sellOrderTime;
	}

	public String getSellRemark()
	{
		return sellRemark;
	}

	public void setSellRemark(String sellRemark)
	{
		this.sellRemark = sellRemark;
	}

	public String getSellTime()
	{
		return sellTime;
	}

	public void setSellTime(String sellTime)
	{
		this.sellTime = sellTime;
	}

	public String getBuyProve()
	{
		return buyProve;
	}

	public void setBuyProve(String buyProve)
	{
		this.buyProve = buyProve;
	}

	public String getBuyPrveInfo()
	{
		return buyPrveInfo;
	}

	public void setBuyPrveInfo(String buyPrveInfo)
	{
		this.buyPrveInfo = buyPrveInfo;
	}

	public String getProveTime()
	{
		return proveTime;
	}

	public void setProveTime(String proveTime)
	{
		this.proveTime = proveTime;
	}

	public String getReceiveTime()
	{
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime)
	{
		this.receiveTime = receiveTime;
	}

	public String getFailTime()
	{
		return failTime;
	}

	public void setFailTime(String failTime)
	{
		this.failTime = failTime;
	}

	public String getCustomsTime()
	{
		return customsTime;
	}

	public void setCustomsTime(String customsTime)
	{
		this.customsTime = customsTime;
	}

	public String getRevocationTime()
	{
		return revocationTime;
	}

	public void setRevocationTime(String revocationTime)
	{
		this.revocationTime = revocationTime;
	}

	public String getO_Status()
	{
		return oStatus;
	}

	/**
	 * No this prefix is needed because the parameter name differs from the field.
	 */
	public void setO_Status(String o_Status)
	{
		oStatus = o_Status;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

}
