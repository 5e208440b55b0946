/*
 * Holds one chat message as a serializable set of plain fields. Each field has a public string
 * constant beside it that spells the field's name exactly, so other code can refer to a field by a
 * shared key instead of a literal. The full constructor fills every field in one call, while the
 * short one fills only six message fields and leaves the rest at Java defaults. Getters and
 * setters read and write the fields directly with no checks, so any value, including null strings
 * and negative numbers, is stored as given.
 */
package com.draravel.utils.db.bean;

import java.io.Serializable;

public class ChatBean implements Serializable {

    /**
     * The fixed serialVersionUID lets instances written by Java serialization be read back after
     * the class is recompiled; changing it makes older serialized instances fail to load with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4561748128759119063L;
    /**
     * Fields have package access, so other classes in this package can read and write them without
     * going through the accessors.
     */
    int _id;
    String msgid;
    String sendname;
    int msgtype;
    String msgcontent;
    int soundtime;
    String localcontent;
    int msgstate;
    int isread;
    long creattime;
    int isgivenmoney;
    int isdel;
    int bywho;
    int extra1;
    int extra2;
    String extra3;
    String extra4;

    /**
     * Each constant equals the name of the field it stands for, for example MSGID is "msgid";
     * renaming a field without its constant breaks that match.
     */
    public static final String ID = "_id";
    public static final String MSGID = "msgid";
    public static final String SENDNAME = "sendname";
    public static final String MSGTYPE = "msgtype";
    public static final String MSGCONTENT = "msgcontent";
    public static final String SOUNDTIME = "soundtime";
    public static final String LOCALCONTENT = "localcontent";
    public static final String MSGSTATE = "msgstate";
    public static final String ISREAD = "isread";
    public static final String CREATTIME = "creattime";
    public static final String ISGIVENMONEY = "isgivenmoney";
    public static final String ISDEL = "isdel";
    public static final String BYWHO = "bywho";
    public static final String EXTRA1 = "extra1";
    public static final String EXTRA2 = "extra2";
    public static final String EXTRA3 = "extra3";
    public static final String EXTRA4 = "extra4";

    public ChatBean() {

    }

    /**
     * Parameters are positional and many share the type int, so swapping two of them, such as
     * isread and isdel, still compiles and silently stores each value in the other's field.
     */
    public ChatBean(int _id, String msgid, String sendname, int msgtype,
            String msgcontent, int soundtime, String localcontent,
            int msgstate, int isread, long creattime, int isgivenmoney,
            int isdel, int bywho, int extra1, int extra2, String extra3,
            String extra4) {
        super();
        this._id = _id;
        this.sendname = sendname;
        this.msgid = msgid;
        this.msgtype = msgtype;
        this.msgcontent = msgcontent;
        this.soundtime = soundtime;
        this.localcontent = localcontent;
        this.msgstate = msgstate;
        this.isread = isread;
        this.creattime = creattime;
        this.isgivenmoney = isgivenmoney;
        this.isdel = isdel;
        this.bywho = bywho;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }

    /**
     * Fields not passed here keep their defaults until set: _id, msgstate, isread, isdel, bywho,
     * extra1 and extra2 stay 0, creattime stays 0L, and localcontent, extra3 and extra4 stay null.
     */
    public ChatBean(String msgid, String sendname, int msgtype,
            String msgcontent, int soundtime, int isgivenmoney) {
        super();
        this.sendname = sendname;
        this.msgid = msgid;
        this.msgtype = msgtype;
        this.msgcontent = msgcontent;
        this.soundtime = soundtime;
        this.isgivenmoney = isgivenmoney;
    }

    public String getSendname() {
        return sendname;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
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

    public int getSoundtime() {
        return soundtime;
    }

    public void setSoundtime(int soundtime) {
        this.soundtime = soundtime;
    }

    public String getLocalcontent() {
        return localcontent;
    }

    public void setLocalcontent(String localcontent) {
        this.localcontent = localcontent;
    }

    public int getMsgstate() {
        return msgstate;
    }

    public void setMsgstate(int msgstate) {
        this.msgstate = msgstate;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public long getCreattime() {
        return creattime;
    }

    public void setCreattime(long creattime) {
        this.creattime = creattime;
    }

    public int getIsgivenmoney() {
        return isgivenmoney;
    }

    public void setIsgivenmoney(int isgivenmoney) {
        this.isgivenmoney = isgivenmoney;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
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

    /**
     * Builds a bracketed name=value list of every field except sendname, printing "null" for unset
     * strings.
     */
    @Override
    public String toString() {
        return "ChatBean [_id=" + _id + ", msgid=" + msgid + ", msgtype=" + msgtype + ", msgcontent=" + msgcontent
                + ", soundtime=" + soundtime + ", localcontent=" + localcontent + ", msgstate=" + msgstate + ", isread="
                + isread + ", creattime=" + creattime + ", isgivenmoney=" + isgivenmoney + ", isdel=" + isdel
                + ", bywho=" + bywho + ", extra1=" + extra1 + ", extra2=" + extra2 + ", extra3=" + extra3 + ", extra4="
                + extra4 + "]";
    }

}
