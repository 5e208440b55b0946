/*
 * Holds the sign-in data parsed from the labor info reply as plain fields with getters and
 * setters. Larbor reads cansign, the two EGD values and the question count to fill its panel.
 */
package com.allaria.member.home.larbor;

/**
 * 签到用户的信息
 *
 */
public class SignInfo {
    /*
     * 状态码
     */
    private int code;
    /*
     * 信息
     */
    private String info;
    /*
     * 是否可以签到
     */
    private String cansign;
    /*
     * 通过签到获得的EGD
     */
    private String egdBySign;
    /*
     * 通过好友获得的EGD
     */
    private String egdByFriend;
    /*
     * 回答问题数量
     */
    private int doQuestionNum;

    /**
     * This is an int, so it reads 0 when never set; Larbor always displays it.
     */
    public int getDoQuestionNum() {
        return doQuestionNum;
    }

    public void setDoQuestionNum(int doQuestionNum) {
        this.doQuestionNum = doQuestionNum;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Larbor treats only the exact string "0" as not able to sign.
     */
    public String getCansign() {
        return cansign;
    }

    public void setCansign(String cansign) {
        this.cansign = cansign;
    }

    /**
     * The accessor names differ from the field names: getGetEGDBySign and setGetEGDBySign read and
     * write egdBySign.
     */
    public String getGetEGDBySign() {
        return egdBySign;
    }

    public void setGetEGDBySign(String getEGDBySign) {
        this.egdBySign = getEGDBySign;
    }

    public String getGetEGDByFriend() {
        return egdByFriend;
    }

    public void setGetEGDByFriend(String getEGDByFriend) {
        this.egdByFriend = getEGDByFriend;
    }

}
