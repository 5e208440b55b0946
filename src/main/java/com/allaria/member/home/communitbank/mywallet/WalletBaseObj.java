/*
 * Serializable pair of bank address and total assets strings, with plain getters and setters and
 * the key constants BankAddress and AllMoney.
 */
package com.allaria.member.home.communitbank.mywallet;

import java.io.Serializable;

/**
 * 用户钱包信息
 *
 */
public class WalletBaseObj implements Serializable {
	/**
	 * Changing this ID stops previously serialized instances from being read back.
	 */
	private static final long serialVersionUID = 100l;
	private String bankAddress; // 银行地址
	private String allMoney; // 总资产

	public final static String BANK_ADDRESS = "BankAddress";
	public final static String ALL_MONEY = "AllMoney";

	public String getBankaddress() {
		return bankAddress;
	}

	public void setBankaddress(String bankaddress) {
		this.bankAddress = bankaddress;
	}

	public String getAllmoney() {
		return allMoney;
	}

	public void setAllmoney(String allmoney) {
		this.allMoney = allmoney;
	}

	@Override
	public String toString() {
		return "WalletBaseObj [bankaddress=" + bankAddress + ", allmoney="
				+ allMoney  + "]";
	}

}
