package com.allaria.member.home.consumercooperatives.shopclass;

import java.io.Serializable;

public class ShopClassBean implements Serializable{

	/**
	 * 序列版本号
	 */
	private static final long serialVersionUID = 11L;
	/** Json解析ID */
	//图片网络地址
	public static final String KEY_IMAGE = "image";
	// 標題名字
	public static final String KEY_TITLE = "titlle";
	//类别
	public static final String KEY_TOTYPE = "totype";
	//类别ID
	public static final String KEY_CLASSID = "classid";
	//商家Id
	public static final String KEY_BUSINESSID = "businessid";
	//产品Id
	public static final String KEY_PRODUCTID = "productid";
	
	private String image;
	
	private String titlle;
	
	private int totype;
	
	private int classid;
	
	private int businessid;
	
	private int productid;

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @param image the image to set
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * @return the titlle
	 */
	public String getTitlle() {
		return titlle;
	}

	/**
	 * @param titlle the titlle to set
	 */
	public void setTitlle(String titlle) {
		this.titlle = titlle;
	}

	/**
	 * @return the totype
	 */
	public int getTotype() {
		return totype;
	}

	/**
	 * @param totype the totype to set
	 */
	public void setTotype(int totype) {
		this.totype = totype;
	}

	/**
	 * @return the classid
	 */
	public int getClassid() {
		return classid;
	}

	/**
	 * @param classid the classid to set
	 */
	public void setClassid(int classid) {
		this.classid = classid;
	}

	/**
	 * @return the businessid
	 */
	public int getBusinessid() {
		return businessid;
	}

	/**
	 * @param businessid the businessid to set
	 */
	public void setBusinessid(int businessid) {
		this.businessid = businessid;
	}

	/**
	 * @return the productid
	 */
	public int getProductid() {
		return productid;
	}

	/**
	 * @param productid the productid to set
	 */
	public void setProductid(int productid) {
		this.productid = productid;
	}

	/* （非 Javadoc）
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ShopClassBean [image=" + image + ", titlle=" + titlle
				+ ", totype=" + totype + ", classid=" + classid
				+ ", businessid=" + businessid + ", productid=" + productid
				+ "]";
	}
	
}
