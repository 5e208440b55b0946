/*
 * Holds the detail record of one grid-shop product. The activity fills it through
 * JsonToObjFactory.getCheckShopDetail and hands it whole to the purchase confirmation screen as an
 * intent extra, which is why it is Serializable. The activity reads pay to show the pay layout,
 * ProductNum as the stock, SmallImages as carousel URLs, SellCnt and ProductIntr for display, and
 * dimmed with hint to block a purchase with a message. The price, proportion and product name
 * getters the activity uses are inherited from CheckShopBean.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail;

import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.CheckShopBean;

import java.io.Serializable;

/**
 * description：格子铺商品详情实体类
 * */
public class CheckShopDetailBean extends CheckShopBean implements Serializable {
    /**
     * Fixed so a serialized bean stays readable across compatible class changes; changing it makes
     * earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 11L;
    /**
     * Each of the 18 KEY constants spells the exact name, case included, of one of the 18 fields
     * below, such as PRODUCT_NUM_KEY "ProductNum" for ProductNum and PAY_KEY "pay" for pay.
     */
    public static final String ROW_ID_KEY = "rowId";
    public static final String ID_KEY = "Id";
    public static final String BUSINESS_ID_KEY = "BusinessId";
    public static final String PRODUCT_INTR_KEY = "ProductIntr";
    public static final String SMALL_IMAGES_KEY = "SmallImages";
    public static final String BIG_IMAGES_KEY = "BigImages";
    public static final String PRODUCT_NUM_KEY = "ProductNum";
    public static final String SELL_CNT_KEY = "SellCnt";
    public static final String BUSINESS_CLASS_KEY = "BusinessClass";
    public static final String SORT_KEY = "Sort";
    public static final String STATUS_KEY = "Status";
    public static final String CREATE_TIME_KEY = "CreateTime";
    public static final String DIMMED_KEY="dimmed";
    public static final String HINT_KEY="hint";

    public static final String COMPANY_NAME_KEY = "CompanyName";
    public static final String SHOP_ADDRESS_KEY = "ShopAddress";
    public static final String CONTACT_TELL_KEY = "ContactTell";
    public static final String PAY_KEY = "pay";

    /**
     * The overriding accessors for rowId, BusinessId and CreateTime read and write the fields
     * declared here, so calls through a CheckShopBean reference see these values.
     */
    private int rowId;
    private int Id;
    private int BusinessId;
    /**
     * Stock count; the activity treats 0 or less as sold out and caps the quantity at this number.
     */
    private int ProductNum;
    private int SellCnt;
    private int BusinessClass;
    private int Sort;
    private int Status;
    /**
     * 1 makes the activity show the pay layout; any other value hides it.
     */
    private int pay;

    private String ProductIntr;
    /**
     * Comma-separated image URLs that the activity splits into carousel pages.
     */
    private String SmallImages;
    private String BigImages;
    private String CreateTime;
    /**
     * The string "1" makes the buy click show hint instead of opening the confirmation screen; any
     * other value, null included, lets the purchase go on.
     */
    private String dimmed;
    private String hint;

    private String CompanyName;
    private String ShopAddress;//商铺地址
    private String ContactTell;

    @Override
    public int getRowId() {
        return rowId;
    }

    @Override
    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    @Override
    public int getBusinessId() {
        return BusinessId;
    }

    @Override
    public void setBusinessId(int businessId) {
        BusinessId = businessId;
    }


    public int getProductNum() {
        return ProductNum;
    }

    public void setProductNum(int productNum) {
        ProductNum = productNum;
    }

    public int getSellCnt() {
        return SellCnt;
    }

    public void setSellCnt(int sellCnt) {
        SellCnt = sellCnt;
    }

    public int getBusinessClass() {
        return BusinessClass;
    }

    public void setBusinessClass(int businessClass) {
        BusinessClass = businessClass;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getProductIntr() {
        return ProductIntr;
    }

    public void setProductIntr(String productIntr) {
        ProductIntr = productIntr;
    }

    public String getSmallImages() {
        return SmallImages;
    }

    public void setSmallImages(String smallImages) {
        SmallImages = smallImages;
    }

    public String getBigImages() {
        return BigImages;
    }

    public void setBigImages(String bigImages) {
        BigImages = bigImages;
    }

    @Override
    public String getCreateTime() {
        return CreateTime;
    }

    @Override
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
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

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    public String getContactTell() {
        return ContactTell;
    }

    public void setContactTell(String contactTell) {
        ContactTell = contactTell;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    /**
     * Lists the 18 fields declared in this class; inherited state is not included.
     */
    @Override
    public String toString() {
        return "CheckShopDetailBean{" +
                "BigImages='" + BigImages + '\'' +
                ", rowId=" + rowId +
                ", Id=" + Id +
                ", BusinessId=" + BusinessId +
                ", ProductNum=" + ProductNum +
                ", SellCnt=" + SellCnt +
                ", BusinessClass=" + BusinessClass +
                ", Sort=" + Sort +
                ", Status=" + Status +
                ", pay=" + pay +
                ", ProductIntr='" + ProductIntr + '\'' +
                ", SmallImages='" + SmallImages + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", dimmed='" + dimmed + '\'' +
                ", hint='" + hint + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", ShopAddress='" + ShopAddress + '\'' +
                ", ContactTell='" + ContactTell + '\'' +
                '}';
    }
}
