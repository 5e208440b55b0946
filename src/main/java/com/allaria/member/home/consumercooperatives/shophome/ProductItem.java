/*
 * Holds one product through several constructors, each filling a different subset of fields; what
 * a constructor leaves out stays at its Java default: null for String and Double fields, 0 for
 * getCoupons and isInSale, false for onSale. Accessors exist for id, gImage (as getG_image),
 * goodsName, goodsPrice, getCoupons, goodCoins and goodKucun; the pricing, weight and sale fields
 * are filled only through the thirteen-argument constructor.
 */
package com.allaria.member.home.consumercooperatives.shophome;

public class ProductItem {
	private String id;
	private double getCoupons;// 返消费券
	private String gImage;
	private String goodsName;
	private String goodsPrice;

	private Double searchWeightf;
	private Double originalPricef;
	private Double discountPricef;
	private int isInSale;
	private Double promotionPricef;// 会员价格
	private Double shippingFeef;// 运费
	private boolean onSale;
	private Double weight;
	private String goodCoins;
	private String goodKucun;
	

	

	public double getGetCoupons() {
		return getCoupons;
	}

	public void setGetCoupons(double getCoupons) {
		this.getCoupons = getCoupons;
	}

	public String getGoodCoins() {
		return goodCoins;
	}

	public void setGoodCoins(String goodCoins) {
		this.goodCoins = goodCoins;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodKucun() {
		return goodKucun;
	}

	public void setGoodKucun(String goodKucun) {
		this.goodKucun = goodKucun;
	}

	public String getG_image() {
		return gImage;
	}

	public void setG_image(String gImage) {
		this.gImage = gImage;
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

	/**
	 * With six strings this overload sets goodKucun and goodCoins and leaves getCoupons at 0; the
	 * overload taking a double fifth argument sets getCoupons in place of goodKucun.
	 */
	public ProductItem(String id, String gImage, String goodsName,
			String goodsPrice, String goodsKuchun, String goodsCoins) {
		super();
		this.id = id;
		this.gImage = gImage;
		this.goodsName = goodsName;
		this.goodsPrice = goodsPrice;
		this.goodKucun = goodsKuchun;
		this.goodCoins = goodsCoins;
	}

	public ProductItem(String id, String gImage, String goodsName,
			String goodsPrice) {
		super();
		this.id = id;
		this.gImage = gImage;
		this.goodsName = goodsName;
		this.goodsPrice = goodsPrice;
	}

	public ProductItem(String id, String gImage, String goodsName,
			String goodsPrice, double getCoupons, String goodCoins) {
		super();
		this.id = id;
		this.gImage = gImage;
		this.goodsName = goodsName;
		this.goodsPrice = goodsPrice;
		this.getCoupons = getCoupons;
		this.goodCoins = goodCoins;
	}

	/**
	 * promotionPricef arrives as a primitive double and is autoboxed into the Double field, so
	 * unlike the other Double arguments it can't be null here.
	 */
	public ProductItem(String id, String gImage, String goodsName,
			String goodsPrice, double getCoupons, Double searchWeightf,
			Double originalPricef, Double discountPricef, int isInSale,
			double promotionPricef, Double shippingFeef,
			boolean onSale, Double weight) {
		super();
		this.id = id;
		this.gImage = gImage;
		this.goodsName = goodsName;
		this.goodsPrice = goodsPrice;
		this.getCoupons = getCoupons;
		this.searchWeightf = searchWeightf;
		this.originalPricef = originalPricef;
		this.discountPricef = discountPricef;
		this.isInSale = isInSale;
		this.promotionPricef = promotionPricef;
		this.shippingFeef = shippingFeef;
		this.onSale = onSale;
		this.weight = weight;
	}

	public ProductItem(String id, String gImage, String goodsName) {
		super();
		this.id = id;
		this.gImage = gImage;
		this.goodsName = goodsName;
	}

	/**
	 * Leaves every field at its default for callers that fill it through the setters.
	 */
	public ProductItem() {
		super();

	}

}
