/*
 * Serializable value object for one expense row, read by ExpensesAdapter; the time and numeric
 * amounts are kept as text and shown unchanged.
 */
package com.allaria.member.home.larbor.incomedetail;

import java.io.Serializable;

public class ExpensesBean implements Serializable{
	private static final long serialVersionUID = 5030L;
	private int id;
	/**
	 * Numeric code that ExpensesAdapter.getTypeStr turns into a label; only 1 to 4 get one.
	 */
	private int laborType;
	private String time;
	private String egdNum;
	private String poundNum;
	private String finishNum;
	private String title;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getLaborType() {
		return laborType;
	}
	public void setLaborType(int laborType) {
		this.laborType = laborType;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getEgdNum() {
		return egdNum;
	}
	public void setEgdNum(String egdNum) {
		this.egdNum = egdNum;
	}
	public String getPoundNum() {
		return poundNum;
	}
	public void setPoundNum(String poundNum) {
		this.poundNum = poundNum;
	}
	public String getFinishNum() {
		return finishNum;
	}
	public void setFinishNum(String finishNum) {
		this.finishNum = finishNum;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	
}
