/*
 * Serializable value object for one recommended person. Name, photo, company name, contribution
 * and email are strings; the user id and business flag are ints.
 */
package com.allaria.member.home.myprofile.myrecommendation;

import java.io.Serializable;

/**
 * 推荐人
 *   **/
public class MyRecommendationBeen implements Serializable {

    /**
     * Fixed version id; changing it makes Java serialization reject instances written with the old
     * value.
     */
    private static final long serialVersionUID = 11L;
    // 用户姓名
    public static String KEY_USER_NAME = "UserName";
    private String UserName;
    // 用户头像
    public static String KEY_USER_PHOTO = "UserPhoto";
    private String UserPhoto;
    // 公司名称
    public static String KEY_COMPANY_NAME = "CompanyName";
    private String CompanyName;
    // 贡献值
    public static String KEY_CONTRIBUTION = "Contribution";
    private String Contribution;
    // 邮箱
    public static String KEY_EMAIL = "Email";
    private String Email;
    // 用户id
    public static String KEY_USER_ID = "UserId";
    private int UserId;
    // 用户公司身份
    public static String KEY_IS_BUSINESS = "IsBusiness";
    private int IsBusiness;

    /**
     * IsBusiness is a plain int with no range check; the item click listener forwards it as the
     * isbusiness extra.
     */
    public int getIsBusiness() {
        return IsBusiness;
    }
    public void setIsBusiness(int isBusiness) {
        IsBusiness = isBusiness;
    }
    public int getUserId() {
        return UserId;
    }
    public void setUserId(int userId) {
        UserId = userId;
    }
    /**
     * Prints all seven fields in declaration order, with null strings shown as "null" by string
     * concatenation.
     */
    @Override
    public String toString() {
        return "MyRecommendationBeen [UserName=" + UserName + ", UserPhoto="
                + UserPhoto + ", CompanyName=" + CompanyName
                + ", Contribution=" + Contribution + ", Email=" + Email
                + ", UserId=" + UserId + ", IsBusiness=" + IsBusiness + "]";
    }
    public String getUserName() {
        return UserName;
    }
    public void setUserName(String userName) {
        UserName = userName;
    }
    public String getUserPhoto() {
        return UserPhoto;
    }
    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }
    public String getCompanyName() {
        return CompanyName;
    }
    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
    public String getContribution() {
        return Contribution;
    }
    public void setContribution(String contribution) {
        Contribution = contribution;
    }
    public String getEmail() {
        return Email;
    }
    public void setEmail(String email) {
        Email = email;
    }


     
}
