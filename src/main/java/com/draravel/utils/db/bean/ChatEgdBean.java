/*
 * Carries a small serializable record of seven strings that callers fill through the full
 * constructor or the setters and read back through the getters. MsgBase.setMsgcontentObj turns
 * such a record into JSON text with fastjson, which takes its keys from these getter names, so
 * renaming a getter changes that text.
 */
package com.draravel.utils.db.bean;

import java.io.Serializable;

public class ChatEgdBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every field, including the money amount, is a String, so nothing here parses, checks or
     * rounds a number.
     */
    private String monetary;//钱数
    private String give;
    private String address;
    private String remark;// 备注
    private String myname;
    private String friendname;
    private String extra;// 其他,保留字符
    public static final String MONETARY = "monetary";
    public static final String GIVE = "give";
    public static final String ADDRESSS = "addresss";
    public static final String REMARK = "remark";
    public static final String MYNAME = "myname";
    public static final String FRIENDNAME = "friendname";
    public static final String EXTRA = "extra";

    public ChatEgdBean() {

    }

    /**
     * All seven arguments are Strings passed by position, so swapping two of them, say address and
     * remark, still compiles and stores each value under the other's field.
     */
    public ChatEgdBean(String monetary, String give, String address, String remark, String myname, String friendname,
            String extra) {
        super();
        this.monetary = monetary;
        this.give = give;
        this.address = address;
        this.remark = remark;
        this.myname = myname;
        this.friendname = friendname;
        this.extra = extra;
    }

    public String getMonetary() {
        return monetary;
    }

    public void setMonetary(String monetary) {
        this.monetary = monetary;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMyname() {
        return myname;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Lists all seven fields in declaration order, printing "null" for any field that was never
     * set.
     */
    @Override
    public String toString() {
        return "ChatEgdBean [monetary=" + monetary + ", give=" + give + ", address=" + address + ", remark=" + remark
                + ", myname=" + myname + ", friendname=" + friendname + ", extra=" + extra + "]";
    }

}
