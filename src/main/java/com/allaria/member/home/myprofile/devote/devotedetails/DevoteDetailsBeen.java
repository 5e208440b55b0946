/*
 * Serializable record for one detail row, holding an integer id, a text value and a creation time
 * as strings.
 */
package com.allaria.member.home.myprofile.devote.devotedetails;

import java.io.Serializable;

public class DevoteDetailsBeen implements Serializable {
	private static final long serialVersionUID = 11L;

	/**
	 * These public static strings are spelled like the fields below and can be reassigned, since
	 * they are not final.
	 */
	public static String ID_NAME = "Id";
	public static String FIVE_PRECNET_BP_NAME = "FivePrecnetBp";
	public static String CREATE_TIME_NAME = "CreateTime";

	private int Id;
	private String FivePrecnetBp;
	private String CreateTime;

	@Override
	public String toString() {
		return "DevoteDetailsBeen [FivePrecnetBp=" + FivePrecnetBp
				+ ", CreateTime=" + CreateTime + ", Id=" + Id + "]";
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getFivePrecnetBp() {
		return FivePrecnetBp;
	}

	public void setFivePrecnetBp(String fivePrecnetBp) {
		FivePrecnetBp = fivePrecnetBp;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

}
