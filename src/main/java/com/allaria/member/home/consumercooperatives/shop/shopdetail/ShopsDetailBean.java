/*
 * Serializable holder for one merchant record, with a string constant giving the key for most
 * fields. The getters and setters read and write fields without checks or conversion, and toString
 * prints every field. ShopsDetailActivity uses KEY_BUSINESS_ID as the intent extra that carries
 * the merchant id. It gets records of this type from JsonToObjFactory.getShopDetail and binds the
 * first one to its views.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import java.io.Serializable;

public class ShopsDetailBean implements Serializable {
	/**
	 * A fixed id; changing it stops previously serialized instances of this class from being read
	 * back.
	 */
	private static final long serialVersionUID = 11l;
	/**
	 * Each key string equals its field's name character for character. The lower-case moreImg
	 * field has no key of its own.
	 */
	public static final String KEY_ROW_ID  = "rowId";
	public static final String KEY_BUSINESS_ID  = "BusinessId";
	public static final String KEY_COMPANY_NAME  = "CompanyName";
	public static final String KEY_ABBREVIATION  = "Abbreviation";
	public static final String KEY_SHOP_ADDRESS  = "ShopAddress";
	public static final String KEY_LOGO_IMG = "LogoImg";
	public static final String KEY_CLASS_ID = "Classid";
	public static final String KEY_COMPANY_INTR = "CompanyIntr";
	public static final String KEY_CONTACT_NAME = "ContactName";
	public static final String KEY_CONTACT_TELL = "ContactTell";
	public static final String KEY_EMAIL  = "Email";
	public static final String KEY_STATE = "State";
	public static final String KEY_ORDER_BY  = "OrderBy";
	public static final String KEY_COMPANY_URL  = "CompanyUrl";
	public static final String KEY_COMPANY_TYPE  = "CompanyType";
	public static final String KEY_DYNAMIC_MARGIN  = "DynamicMargin";
	public static final String KEY_MAP_LOGO  = "MapLogo";
	public static final String KEY_CREATE_TIME  = "CreateTime";
	public static final String KEY_PROPORTION  = "Proportion";
	/**
	 * The key value matches the MorelImg field, not moreImg.
	 */
	public static final String KEY_MORE_IMG  = "MorelImg";
	public static final String KEY_LONGITUDE = "Longitude";
	public static final String KEY_LATITUDE = "Latitude";
	public static final String KEY_SHOP_REVIEW = "ShopReview";
	public static final String KEY_USER_NAME = "UserName";
	public static final String KEY_CONSUME_MONEY = "ConsumeMoney";
	public static final String KEY_DIMMED = "dimmed";
	public static final String KEY_HINT = "hint";
	public static final String KEY_IS_PLAID_SHOP = "IsPlaidShop";
	public static final String KEY_PAY = "pay";
	private int rowId;
	private int BusinessId;
	private String CompanyName;
	private String Abbreviation;
	private String ShopAddress;
	/**
	 * The activity calls equals on this value, so it must be non-null when a record is bound.
	 */
	private String LogoImg;
	private String Classid;
	private String CompanyIntr;
	private String ContactName;
	private String ContactTell;
	private String Email;
	private int State;
	private int OrderBy;
	private String CompanyUrl;
	private String CompanyType;
	/**
	 * Kept as text; the activity skips the view when it is empty and formats it through Common
	 * otherwise. Proportion and ConsumeMoney are handled the same way.
	 */
	private String DynamicMargin;
	private String MapLogo;
	private String CreateTime;
	private String Proportion;
	/**
	 * Separate from moreImg. The activity's gallery reads moreImg through getMoreImg and never
	 * reads this field.
	 */
	private String MorelImg;
	/**
	 * Both coordinates default to 0.0 when unset, and the activity copies them into its own
	 * fields.
	 */
	private double Longitude;
	private double Latitude;
	/**
	 * A comma-separated list of gallery URLs for the activity. It must be non-null when bound,
	 * because contains is called on it.
	 */
	private String moreImg;
	private int ShopReview;
	/**
	 * Compared with the logged-in user name to decide whether the owner area or the buy area is
	 * shown.
	 */
	private String UserName;
	private String ConsumeMoney;
	private String dimmed;
	private String hint;
	/**
	 * The value 1 shows the plaid area in the activity; any other value hides it.
	 */
	private int IsPlaidShop;
	/**
	 * The value 1 lets a non-owner with a positive consume balance see the pay area.
	 */
	private int pay;
	public int getIsPlaidShop() {
		return IsPlaidShop;
	}
	public void setIsPlaidShop(int isPlaidShop) {
		IsPlaidShop = isPlaidShop;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getDimmed() {
		return dimmed;
	}

	public void setDimmed(String dimmed) {
		this.dimmed = dimmed;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public int getRowId() {
		return rowId;
	}
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	public int getBusinessId() {
		return BusinessId;
	}
	public void setBusinessId(int businessId) {
		BusinessId = businessId;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public int getOrderBy() {
		return OrderBy;
	}
	public void setOrderBy(int orderBy) {
		OrderBy = orderBy;
	}
	public int getShopReview() {
		return ShopReview;
	}
	public void setShopReview(int shopReview) {
		ShopReview = shopReview;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getAbbreviation() {
		return Abbreviation;
	}
	public void setAbbreviation(String abbreviation) {
		Abbreviation = abbreviation;
	}
	public String getShopAddress() {
		return ShopAddress;
	}
	public void setShopAddress(String shopAddress) {
		ShopAddress = shopAddress;
	}
	public String getLogoImg() {
		return LogoImg;
	}
	public void setLogoImg(String logoImg) {
		LogoImg = logoImg;
	}
	public String getClassid() {
		return Classid;
	}
	public void setClassid(String classid) {
		Classid = classid;
	}
	public String getCompanyIntr() {
		return CompanyIntr;
	}
	public void setCompanyIntr(String companyIntr) {
		CompanyIntr = companyIntr;
	}
	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	public String getContactTell() {
		return ContactTell;
	}
	public void setContactTell(String contactTell) {
		ContactTell = contactTell;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getCompanyUrl() {
		return CompanyUrl;
	}
	public void setCompanyUrl(String companyUrl) {
		CompanyUrl = companyUrl;
	}
	public String getCompanyType() {
		return CompanyType;
	}
	public void setCompanyType(String companyType) {
		CompanyType = companyType;
	}
	public String getDynamicMargin() {
		return DynamicMargin;
	}
	public void setDynamicMargin(String dynamicMargin) {
		DynamicMargin = dynamicMargin;
	}
	public String getMapLogo() {
		return MapLogo;
	}
	public void setMapLogo(String mapLogo) {
		MapLogo = mapLogo;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getProportion() {
		return Proportion;
	}
	public void setProportion(String proportion) {
		Proportion = proportion;
	}
	public String getMorelImg() {
		return MorelImg;
	}
	public void setMorelImg(String morelImg) {
		MorelImg = morelImg;
	}
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public String getMoreImg() {
		return moreImg;
	}
	public void setMoreImg(String moreImg) {
		this.moreImg = moreImg;
	}
	
	public String getConsumeMoney() {
		return ConsumeMoney;
	}
	public void setConsumeMoney(String consumeMoney) {
		ConsumeMoney = consumeMoney;
	}
	public int getPay() {
		return pay;
	}
	public void setPay(int pay) {
		this.pay = pay;
	}
	/**
	 * Prints all fields, including both MorelImg and moreImg. String values are quoted, so a null
	 * one prints as 'null'.
	 */
	@Override
	public String toString() {
		return "ShopsDetailBean{" +
				"Abbreviation='" + Abbreviation + '\'' +
				", rowId=" + rowId +
				", BusinessId=" + BusinessId +
				", State=" + State +
				", OrderBy=" + OrderBy +
				", ShopReview=" + ShopReview +
				", IsPlaidShop=" + IsPlaidShop +
				", pay=" + pay +
				", CompanyName='" + CompanyName + '\'' +
				", ShopAddress='" + ShopAddress + '\'' +
				", LogoImg='" + LogoImg + '\'' +
				", Classid='" + Classid + '\'' +
				", CompanyIntr='" + CompanyIntr + '\'' +
				", ContactName='" + ContactName + '\'' +
				", ContactTell='" + ContactTell + '\'' +
				", Email='" + Email + '\'' +
				", CompanyUrl='" + CompanyUrl + '\'' +
				", CompanyType='" + CompanyType + '\'' +
				", DynamicMargin='" + DynamicMargin + '\'' +
				", MapLogo='" + MapLogo + '\'' +
				", CreateTime='" + CreateTime + '\'' +
				", Proportion='" + Proportion + '\'' +
				", MorelImg='" + MorelImg + '\'' +
				", UserName='" + UserName + '\'' +
				", ConsumeMoney='" + ConsumeMoney + '\'' +
				", dimmed='" + dimmed + '\'' +
				", hint='" + hint + '\'' +
				", Longitude=" + Longitude +
				", Latitude=" + Latitude +
				", moreImg='" + moreImg + '\'' +
				'}';
	}
}
