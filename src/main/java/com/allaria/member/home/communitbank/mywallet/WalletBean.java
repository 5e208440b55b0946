/*
 * Holds one wallet entry as ten strings: id, flag, amount, remark, status, address, creation time,
 * fee, received amount and signature text. The constants give lowercase key names for these
 * fields, plus result and info. handleResponse sorts entries by getStatus, treating "0" as pending
 * and "1" as settled.
 */
package com.allaria.member.home.communitbank.mywallet;

import java.io.Serializable;

/**
 * 钱包详情
 *
 */
public class WalletBean implements Serializable {
	
	public final static String RESULT = "result";
	public final static String INFO = "info";
	
	public final static String ID = "id"; //ID
	public final static String FLAG = "flag";//类型标志
	public final static String MONEY = "money"; //交易金额
	public final static String REMARK = "remark"; //备注
	/**
	 * handleResponse compares this field with "0" and "1"; a null status makes that comparison
	 * throw NullPointerException.
	 */
	public final static String STATUS = "status"; //状态
	public final static String ADDRESS = "address"; //交易地址
	public final static String CREATE_TIME = "createtime"; //创建时间
	public final static String MONEY_FEE = "moneyfee"; //手续费
	public final static String MONEY_RECEIVE = "moneyreceive"; //实收金额
	public final static String SIGN_TXT = "signTxt"; //签名

	/**
	 * Changing this ID stops previously serialized instances from being read back.
	 */
	private static final long serialVersionUID = 11L;
	
	private String id;
	private String flag;
	private String money;
	private String remark;
	private String status;
	private String address;
	private String createtime;
	private String moneyfee;
	private String moneyreceive;
	private String signTxt;
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getMoneyfee() {
		return moneyfee;
	}

	public void setMoneyfee(String moneyfee) {
		this.moneyfee = moneyfee;
	}

	public String getMoneyreceive() {
		return moneyreceive;
	}

	public void setMoneyreceive(String moneyreceive) {
		this.moneyreceive = moneyreceive;
	}

	public String getSignTxt() {
		return signTxt;
	}

	public void setSignTxt(String signaturetext) {
		this.signTxt = signaturetext;
	}

	@Override
	public String toString() {
		// Includes all ten fields, in declaration order.
		return "WalletBean [id=" + id + ", flag=" + flag + ", money=" + money + ", remark=" + remark + ", status="
				+ status + ", address=" + address + ", createtime=" + createtime + ", moneyfee=" + moneyfee
				+ ", moneyreceive=" + moneyreceive + ", signTxt=" + signTxt + "]";
	}
	



}
