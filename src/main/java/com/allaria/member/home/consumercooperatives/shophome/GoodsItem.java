/*
 * Holds one product row from the goods list reply, with every field kept as a string, numbers
 * included. GoodsAdapter shows the name, price, integral number and thumbnail; the id, stock,
 * review and sales fields are not read by it.
 */
package com.allaria.member.home.consumercooperatives.shophome;

public class GoodsItem {
	private String id;
	private String goodsName;
	private String goodsPrice;
	private String integralNum;
	private String gimage;//缩略图
	private String reviewNum;//评论次数
	private String sellCnt; //销量
	private String stock;
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getIntegralNum() {
		return integralNum;
	}
	public void setIntegralNum(String integralNum) {
		this.integralNum = integralNum;
	}
	/**
	 * GoodsAdapter calls equals on this value and treats an empty string as no image, so a list
	 * bound to that adapter needs a non-null value here.
	 */
	public String getGimage() {
		return gimage;
	}
	public void setGimage(String gimage) {
		this.gimage = gimage;
	}
	public String getReviewNum() {
		return reviewNum;
	}
	public void setReviewNum(String reviewNum) {
		this.reviewNum = reviewNum;
	}
	public String getSellCnt() {
		return sellCnt;
	}
	public void setSellCnt(String sellCnt) {
		this.sellCnt = sellCnt;
	}
}
