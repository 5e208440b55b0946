/*
 * Holds one bound bank card: ids, bank name, card number, holder name, type, creation time and a
 * default flag. The KEY_ constants name the matching server fields but are not read inside this
 * class. Serializable, so instances can be put into Intents or Bundles.
 */
package com.allaria.member.home.myprofile.bankcard;

import java.io.Serializable;

/**
 * 银行卡实体POJO类
 *
 */

public class BankCardBean implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 11L;
	public static final String KEY_ID = "Id";
    public static final String KEY_USER_ID = "UserId";
    public static final String KEY_BANK_NAME = "BankName";
    public static final String KEY_BANK_NUM = "BankNum";
    public static final String KEY_BANK_USER = "BankUser";
    public static final String KEY_BANK_TYPE = "BankType";
    public static final String KEY_CREATE_TIME = "CreateTime";
    public static final String KEY_IS_DEFAULT = "IsDefault";


    
    private int id;// ID

    private int userId;// userID
    /**
     * Stays 0 unless set; the adapter treats only 1 as the default card.
     */
    private int isDefault = 0;//是否设置为默认

    private String bankName;// 银行名称
    /**
     * Kept as a String and shown unchanged in the row's card_num view.
     */
    private String bankNum;// 银行卡号
    private String bankUser;// 开户名
    private int bankType;// 银行类型
    private String createTime;// 创建时间
    
    public BankCardBean() {

    }

    public void setId(int Id) {
        this.id = Id;
    }

    public int getId() {
        return this.id;
    }

    public void setUserId(int UserId) {
        this.userId = UserId;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setBankName(String BankName) {
        this.bankName = BankName;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankNum(String BankNum) {
        this.bankNum = BankNum;
    }

    public String getBankNum() {
        return this.bankNum;
    }

    public void setBankUser(String BankUser) {
        this.bankUser = BankUser;
    }

    public String getBankUser() {
        return this.bankUser;
    }

    public void setBankType(int BankType) {
        this.bankType = BankType;
    }

    public int getBankType() {
        return this.bankType;
    }

    public void setCreateTime(String CreateTime) {
        this.createTime = CreateTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }


    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        // Includes every field, card number and holder name among them, so logging a bean writes
        // them out in full.
        return "BankCardBean [Id=" + id + ", UserId=" + userId
                + ", IsDefault=" + isDefault + ", BankNum=" + bankNum
                + ", BankName=" + bankName + ", BankUser=" + bankUser
                + ", BankType=" + bankType + ", CreateTime=" + createTime
                + "]";
    }


}
