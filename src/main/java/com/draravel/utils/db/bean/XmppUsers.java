/*
 * Holds one serializable record of twenty-one fields, each with a public constant spelling its
 * name and a plain getter and setter. Its fields msgtype, msgcontent, msgextra and soundtime, and
 * friendname, logo, email, isbusiness and shopname, have the same names and types as in MsgBase.
 * DBBaseBean pairs one such record with a ChatBean. A record is built either all at once by the
 * full constructor or field by field from the empty one, and nothing here checks or links the
 * values, so every consistency rule lives with the callers.
 */
package com.draravel.utils.db.bean;

import java.io.Serializable;

public class XmppUsers implements Serializable {

    /**
     * Keeping this value fixed lets previously serialized records load after recompiling; changing
     * it makes them fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -5104800795822386651L;
    private int _id;
    private String lastmsgid;
    private String friendname;
    private String logo;
    private String email;
    private int isbusiness;
    private String shopname;
    private int msgtype;
    private String msgcontent;
    private String msgextra;
    /**
     * This is the only long field, so it can hold values such as 1700000000000 that overflow the
     * int fields, which top out at 2147483647.
     */
    private long time;
    /**
     * Nothing here increments this count, so a caller that reads it, adds one and sets it back
     * must keep other threads from doing the same in between, or one of the updates is lost.
     */
    private int newnum;
    private int soundtime;
    private int isdel;
    private int blacklist;
    private int bywho;
    private int extra1;
    private int extra2;
    private String extra3;
    private String extra4;
    private String groupname;

    /**
     * Each constant equals its field's name, for example LASTMSGID is "lastmsgid" and GROUPNAME is
     * "groupname", and every one of the twenty-one fields has one.
     */
    public static final String ID = "_id";
    public static final String LASTMSGID = "lastmsgid";
    public static final String FRIENDNAME = "friendname";
    public static final String LOGO = "logo";
    public static final String EMAIL = "email";
    public static final String ISBUSINESS = "isbusiness";
    public static final String SHOPNAME = "shopname";
    public static final String MSGTYPE = "msgtype";
    public static final String MSGCONTENT = "msgcontent";
    public static final String MSGEXTRA = "msgextra";
    public static final String SOUNDTIME = "soundtime";
    public static final String TIME = "time";
    public static final String NEWNUM = "newnum";
    public static final String ISDEL = "isdel";
    public static final String BLACKLIST = "blacklist";
    public static final String BYWHO = "bywho";
    public static final String EXTRA1 = "extra1";
    public static final String EXTRA2 = "extra2";
    public static final String EXTRA3 = "extra3";
    public static final String EXTRA4 = "extra4";
    public static final String GROUPNAME = "groupname";

    /**
     * Ten parameters are int and one is long, all passed by position, so a misplaced argument such
     * as newnum swapped with soundtime still compiles and lands in the wrong field.
     */
    public XmppUsers(int _id, String lastmsgid, String friendname, String logo, String email, int isbusiness,
            String shopname, int msgtype, String msgcontent, String msgextra, long time, int newnum, int soundtime,
            int isdel, int blacklist, int bywho, int extra1, int extra2, String extra3, String extra4,
            String groupname) {
        super();
        this._id = _id;
        this.lastmsgid = lastmsgid;
        this.friendname = friendname;
        this.logo = logo;
        this.email = email;
        this.isbusiness = isbusiness;
        this.shopname = shopname;
        this.msgtype = msgtype;
        this.msgcontent = msgcontent;
        this.msgextra = msgextra;
        this.time = time;
        this.newnum = newnum;
        this.soundtime = soundtime;
        this.isdel = isdel;
        this.blacklist = blacklist;
        this.bywho = bywho;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.groupname = groupname;
    }

    /**
     * Leaves every string null and every number zero until the setters fill them in.
     */
    public XmppUsers() {

    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getLastmsgid() {
        return lastmsgid;
    }

    public void setLastmsgid(String lastmsgid) {
        this.lastmsgid = lastmsgid;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIsbusiness() {
        return isbusiness;
    }

    public void setIsbusiness(int isbusiness) {
        this.isbusiness = isbusiness;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public String getMsgextra() {
        return msgextra;
    }

    public void setMsgextra(String msgextra) {
        this.msgextra = msgextra;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNewnum() {
        return newnum;
    }

    public void setNewnum(int newnum) {
        this.newnum = newnum;
    }

    public int getSoundtime() {
        return soundtime;
    }

    public void setSoundtime(int soundtime) {
        this.soundtime = soundtime;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public int getBywho() {
        return bywho;
    }

    public void setBywho(int bywho) {
        this.bywho = bywho;
    }

    public int getExtra1() {
        return extra1;
    }

    public void setExtra1(int extra1) {
        this.extra1 = extra1;
    }

    public int getExtra2() {
        return extra2;
    }

    public void setExtra2(int extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    /**
     * Prints all twenty-one fields in declaration order with "null" for unset strings; msgcontent
     * is printed whole, so long content makes this string long.
     */
    @Override
    public String toString() {
        return "XmppUsers [_id=" + _id + ", lastmsgid=" + lastmsgid + ", friendname=" + friendname + ", logo=" + logo
                + ", email=" + email + ", isbusiness=" + isbusiness + ", shopname=" + shopname + ", msgtype=" + msgtype
                + ", msgcontent=" + msgcontent + ", msgextra=" + msgextra + ", time=" + time + ", newnum=" + newnum
                + ", soundtime=" + soundtime + ", isdel=" + isdel + ", blacklist=" + blacklist + ", bywho=" + bywho
                + ", extra1=" + extra1 + ", extra2=" + extra2 + ", extra3=" + extra3 + ", extra4=" + extra4
                + ", groupname=" + groupname + "]";
    }

}
