/*
 * Holds one product row from the shop product list reply: row, goods and business ids, name, image
 * address, and price and proportion kept as text. The KEY_ constants give the JSON field name for
 * each property. The class is Serializable so it can be put into an Intent or a Bundle, and
 * toString lists every field.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop;

import java.io.Serializable;

/**
 * 本店商品实体类
 */
public class CheckShopBean implements Serializable {
	 
	/**
	 * Fixed version id for Java serialization. It must change if the serialized form changes in an
	 * incompatible way.
	 */
	private static final long serialVersionUID = 11L;
	
	/**
	 * Json 解析字段
	 */
	// 序号Id
	public static final String KEY_ROW_ID = "rowId";
	// 商品id
	public static final String KEY_GOODS_ID = "GoodsId";
	// 商家id
	public static final String KEY_BUSINESS_ID = "BusinessId";
	//商品名称
	public static final  String KEY_PRODUCT_NAME="ProductName";
	//商品图片地址
	public static final  String KEY_PRODUCT_IMG="ProductImg";
	//商品价格
	public static final  String KEY_PRICE="Price";
	//比例
	public static final  String KEY_PROPORTION="Proportion";
	//创建时间 
	public static final  String KEY_CREATE_TIME="CreateTime";
	
	private int rowId;
	private int goodsId;//商品id
	private int businessId;//商家id
	private String productName;//商品名称
	/**
	 * An empty string means the product has no image; the adapter then shows the placeholder.
	 */
	private String productImg;//商品图片地址
	/**
	 * Price and proportion are kept as strings and displayed as they are, with no number
	 * formatting.
	 */
	private String price;//商品价格
	private String proportion;//比例
	private String createTime;//创建时间
	

	 
	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	public int getBusinessId() {
		return businessId;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
	
	public int getGoodsId() {
		return goodsId;
	}
	
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
 

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductImg() {
		return productImg;
	}
	
	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}
	
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	public String getProportion() {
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
	
	@Override
	public String toString() {
		return "CheckShopBean [rowId=" + rowId + ", GoodsId=" + goodsId + ", BusinessId=" + businessId + ", ProductName=" + productName + ", ProductImg=" + productImg + ", Price=" + price + ", Proportion=" + proportion + ", CreateTime=" + createTime + "]";
	}
 
	
}
