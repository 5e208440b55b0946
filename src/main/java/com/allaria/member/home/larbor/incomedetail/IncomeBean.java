/*
 * Serializable value object for one income row; IncomeAdapter reads its amount, time, type and
 * title, all held as strings.
 */
package com.allaria.member.home.larbor.incomedetail;

import java.io.Serializable;

public class IncomeBean implements Serializable{
	private static final long serialVersionUID = 50005L;
	private String userId;     //收入者ID
	private String egd;         //获得EGD
	private String createTime;	    //创建时间
	/**
	 * Holds a number as text; IncomeAdapter parses it with Integer.parseInt, so it must be
	 * numeric.
	 */
	private String type;		//收入项目
	private String title;   //标题
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Accessor pair for the egd field; IncomeAdapter reads the amount through getGetEGD.
	 */
	public String getGetEGD() {
		return egd;
	}
	public void setGetEGD(String egd) {
		this.egd = egd;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
