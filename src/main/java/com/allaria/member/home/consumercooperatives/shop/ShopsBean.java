/*
 * Holds one shop from the list response: JSON key names, the parsed values and their accessors.
 * Beans come from JsonToObjFactory.getShopsList, are read by the adapter for each row, and are
 * serialized whole into the intent that opens the detail screen.
 */
package com.allaria.member.home.consumercooperatives.shop;

import java.io.Serializable;

/**
 * @Description 商家列表
 */
public class ShopsBean implements Serializable {

	/**
	 * Json解析字段
	 */
	public static final String ROW_ID = "rowId";
	/**
	 * Key spellings differ in case: CompanyName and Proportion are capitalized while the other
	 * keys start lowercase.
	 */
	public static final String USER_ID = "userId";
	public static final String COMPANY_NAME = "CompanyName";
	public static final String LOGO_IMG = "logoImg";
	public static final String CLASS_ID = "classId";
	public static final String MAP_LOGO = "mapLogo";
	public static final String CREATE_TIME = "createTime";
	public static final String PROPORTION = "Proportion";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String DIMMED = "dimmed";
	public static final String HINT = "hint";
	public static final String SHOP_TAG = "shopTag";
	public static final String TAG_NAME = "tagName";
	/**
	 * Fixed so that a bean serialized into an intent extra reads back with the same class version.
	 */
	private static final long serialVersionUID = 11L;
	/**
	 * 字段属性
	 */
	private int rowId;
	/**
	 * Also sent as the BusinessId extra when the shop's detail screen is opened.
	 */
	private int userId;
	private double longitude;
	private double latitude;
	private String classId;
	private String companyName;
	private String logoImg;
	private String mapLogo;
	private String createTime;
	private String proportion;//商家优惠券折扣
	/**
	 * Compared against "1": that value makes the adapter change the row background and makes the
	 * item listener show hint instead of opening details; any other value, null included, counts
	 * as not dimmed.
	 */
	private String dimmed;
	private String hint;
	private int shopTag;//商家标识
	private String tagName;
	
	
	
	public int getShopTag() {
		return shopTag;
	}

	public void setShopTag(int shopTag) {
		this.shopTag = shopTag;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public void setLogoImg(String logoImg) {
		this.logoImg = logoImg;
	}

	public String getMapLogo() {
		return mapLogo;
	}

	public void setMapLogo(String mapLogo) {
		this.mapLogo = mapLogo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Kept as text; the adapter skips the discount line when it is empty, and otherwise passes it
	 * with "100" and 2 to Common.splitCheng and appends %.
	 */
	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	public String getDimmed() {
		return dimmed;
	}

	public void setDimmed(String dimmed) {
		this.dimmed = dimmed;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	public String toString() {
		// shopTag and tagName are left out of this text.
		return "ShopsBean [rowId=" + rowId + ", userId=" + userId
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", classId=" + classId + ", CompanyName=" + companyName
				+ ", logoImg=" + logoImg + ", mapLogo=" + mapLogo
				+ ", createTime=" + createTime + ", Proportion="
				+ proportion 
				+ ", dimmed=" + dimmed
				+ ", hint=" + hint + "]";
	}

}
