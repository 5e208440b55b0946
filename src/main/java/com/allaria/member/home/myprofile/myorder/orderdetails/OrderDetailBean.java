/*
 * Serializable holder for one good in an order: goods id, quantity, name, price, points, image
 * address, intro, label, creation time and heart count, with plain getters and setters. The static
 * key strings pair each field with a name, and toString prints each field with that same name.
 * Price and points are kept as strings, so display code appends units to them as received.
 */
package com.allaria.member.home.myprofile.myorder.orderdetails;

import java.io.Serializable;

public class OrderDetailBean implements Serializable{

	/**
	 * Fixed at 11, and changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 11L;
	
	/**
	 * The key constants are public static but not final, so any code can reassign them at run
	 * time.
	 */
	public static String GOODS_ID_KEY = "goodsid";
	public static String NUM_KEY = "num";
	public static String GOODS_NAME_KEY = "GoodsName";
	public static String GOODS_PRICE_KEY = "GoodsPrice";
	public static String INTEGRAL_NUM_KEY = "IntegralNum";
	public static String GIMAGE_KEY = "Gimage";
	public static String GOODS_INTRO_KEY = "GoodsIntro";
	public static String GOODS_LAB_KEY = "GoodsLab";
	public static String CREATE_TIME_KEY = "createtime";
	public static String HEART_NUM_KEY = "heartnum";
	
	private int goodsId;         //商品ID
	private int num;         //商品数量
    private String goodsName;      //商品名称


    /**
     * Price and points are strings, which is why the adapters can append "£" or "EGD" directly.
     */
    private String goodsPrice;     //商品价格
    private String integralNum;    //商品获得的积分
    private String gimage;         //商品图片地址
    private String goodsIntro;     //商品介绍
    private String goodsLab;       //商品标签
    private String createtime;      
    /**
     * Star count per good, which GoodsListAdapter shows on a rating bar and SubmitToWeb sends
     * paired with the goods id.
     */
    private int heartnum;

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

	public String getGimage() {
		return gimage;
	}

	public void setGimage(String gimage) {
		this.gimage = gimage;
	}

	public String getGoodsIntro() {
		return goodsIntro;
	}

	public void setGoodsIntro(String goodsIntro) {
		this.goodsIntro = goodsIntro;
	}

	public String getGoodsLab() {
		return goodsLab;
	}

	public void setGoodsLab(String goodsLab) {
		this.goodsLab = goodsLab;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}


	@Override
	public String toString() {
		return "OrderDetailBean [goodsid=" + goodsId + ", num=" + num
				+ ", GoodsName=" + goodsName + ", GoodsPrice=" + goodsPrice
				+ ", IntegralNum=" + integralNum + ", Gimage=" + gimage
				+ ", GoodsIntro=" + goodsIntro + ", GoodsLab=" + goodsLab
				+ ", createtime=" + createtime + ", heartnum=" + heartnum + "]";
	}

	/**
	 * The accessors are spelled goodsid while the field is goodsId, so tools that follow bean
	 * naming see a property called goodsid.
	 */
	public int getGoodsid() {
		return goodsId;
	}

	public void setGoodsid(int goodsid) {
		this.goodsId = goodsid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getHeartnum() {
		return heartnum;
	}

	public void setHeartnum(int heartnum) {
		this.heartnum = heartnum;
	}
    
	
}
