/*
 * Holds one income or expenditure record, with public string constants naming its fields and
 * getters and setters for each value. It is Serializable because OrderItemClickListener passes a
 * whole record to the detail screen as the list intent extra. The adapter reads only creation
 * time, total price, proportion and status, while the other fields go along with the record to the
 * detail screen. toString lists every field.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails;

import java.io.Serializable;

public class CheckshopSellerPaymentDetailsBeen implements Serializable {

	/** * 订单相关 */

	private static final long serialVersionUID = 11L;
	/**
	 * orderId starts in lower case while the other key names start in upper case; each spelling is
	 * used exactly as written.
	 */
	public static String ORDER_ID_KEY = "orderId";
	public static String PRODUCT_NAME_KEY = "ProductName";
	public static String RATE_KEY = "Rate";
	public static String BUSINESS_ID_KEY = "BusinessId";
	public static String ALL_PRICE_KEY = "AllPrice";
	public static String PROPORTION_KEY = "Proportion";
	public static String BUY_NUM_KEY = "BuyNum";
	public static String CREATE_TIME_KEY = "CreateTime";
	public static String METHOD_KEY = "Method";
	public static String DETAIL_ADDRESS_KEY = "DetailAddress";
	public static String REC_PHONE_KEY = "RecPhone";
	public static String REC_USER_KEY = "RecUser";
	public static String STATUS_KEY = "Status";

	public static String PURCHASER_ID_KEY = "PurchaserId";
	public static String PURCHASERS_KEY = "Purchasers";
	public static String BUSINESS_NAME_KEY = "BusinessName";
	public static String COMPANY_NAME_KEY = "CompanyName";
	public static String REMARK_KEY = "Remark";


	private String remark;
	private String companyName;
	private String purchasers;
	private String businessName;
	
	/**
	 * The int fields default to 0 when never set, and the adapter displays status 0 as checked in.
	 */
	private int purchaserId;
	private int orderId;
	private int businessId;
	private int buyNum;
	private int method;
	/**
	 * The adapter shows 0 as checked in and any other value as ordering.
	 */
	private int status;

	private String productName;
	/**
	 * Price, proportion and time are kept as text and shown as given, with no numeric parsing
	 * here.
	 */
	private String allPrice;
	private String proportion;
	private String createTime;
	private String detailAddress;
	private String recPhone;
	private String recUser;
	private String rate;


	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getPurchasers() {
		return purchasers;
	}
	public void setPurchasers(String purchasers) {
		this.purchasers = purchasers;
	}
	public String getBusinessName() {
		return businessName;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public int getPurchaserId() {
		return purchaserId;
	}
	public void setPurchaserId(int purchaserId) {
		this.purchaserId = purchaserId;
	}
	public int getBusinessId() {
		return businessId;
	}
	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
	public int getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
	public int getMethod() {
		return method;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getAllPrice() {
		return allPrice;
	}
	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}
	public String getProportion() {
		// Can be null or empty; the adapter checks with TextUtils.isEmpty before passing the value
		// to Common.split.
		return proportion;
	}
	public void setProportion(String proportion) {
		this.proportion = proportion;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDetailAddress() {
		return detailAddress;
	}
	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}
	public String getRecPhone() {
		return recPhone;
	}
	public void setRecPhone(String recPhone) {
		this.recPhone = recPhone;
	}
	public String getRecUser() {
		return recUser;
	}
	public void setRecUser(String recUser) {
		this.recUser = recUser;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}



	@Override
	public String toString() {
		return "CheckshopSellerPaymentDetailsBeen [ProductName=" + productName
				+ ", Rate=" + rate + ", AllPrice=" + allPrice + ", Proportion=" + proportion
				+ ", CreateTime=" + createTime + ", DetailAddress="
				+ detailAddress + ", RecPhone=" + recPhone + ", RecUser="
				+ recUser + ", Purchasers=" + purchasers + ", BusinessName="
				+ businessName + ", CompanyName=" + companyName + ", Remark="+remark
				+ ", orderId=" + orderId + ", BusinessId="+ businessId + ", BuyNum="
				+ buyNum + ", Method=" + method + ", Status=" + status
				+ ", PurchaserId=" + purchaserId + "]";
	}

	
}
