/*
 * Serializable holder for one friend's id, name, email, photo, business name and business flag. It
 * has plain getters and setters and no validation. The KEY_ constants give matching string keys;
 * KEY_BUSINESS_NAME and KEY_IS_BUSINESSES use mixed case, "businessName" and "IsBusinesses",
 * unlike the lowercase others.
 */
package com.draravel.chatroom;

import java.io.Serializable;

/**
 * 用来存储好友对象中的对应数据
 *
 */
public class FriendBaseInfo implements Serializable
{

    public static final String KEY_USERID = "userid";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_USERPHOTO = "userphoto";
    public static final String KEY_BUSINESS_NAME = "businessName";
    public static final String KEY_IS_BUSINESSES = "IsBusinesses";
    /**
     * The serial id is fixed, yet retyping or removing a field still makes older serialized copies
     * unreadable.
     */
    private static final long serialVersionUID = 15858;

    private int userid;
    private String username;
    private String email;
    private String userphoto;
    private String businessName;
    private int isBusinesses;

    @Override
    public String toString()
    {
        // Labels isBusinesses as IsBusinesses, matching the key string rather than the field name.
        return "FriendBaseInfo [userid=" + userid + ", username=" + username + ", email=" + email + ", userphoto="
                + userphoto + ", businessName=" + businessName + ", IsBusinesses=" + isBusinesses + "]";
    }

    public int getUserid()
    {
        return userid;
    }

    public void setUserid(int userid)
    {
        this.userid = userid;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getUserphoto()
    {
        return userphoto;
    }

    public void setUserphoto(String userphoto)
    {
        this.userphoto = userphoto;
    }

    public String getBusinessName()
    {
        return businessName;
    }

    public void setBusinessName(String businessName)
    {
        this.businessName = businessName;
    }

    public int getIsBusinesses()
    {
        return isBusinesses;
    }

    public void setIsBusinesses(int isBusinesses)
    {
        this.isBusinesses = isBusinesses;
    }

    /**
     * This method is static, so it returns the class-wide serial id, not anything about this
     * instance.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

}
