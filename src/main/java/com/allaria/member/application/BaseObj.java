/*
 * Serializable request-result holder with only an integer code and an info string. It is the same
 * pair as BaseNetObj without the hint, and CODE and INFO name the keys for those two values.
 */
package com.allaria.member.application;

import java.io.Serializable;

/**
 * 请求返回baseObj
 */

public class BaseObj implements Serializable {
    public static final String CODE = "code";
    public static final String INFO = "info";
    private static final long serialVersionUID = 111L;
    private int code;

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

    private String info;

    @Override
    public String toString() {
        return "BaseObj [code=" + code + ", info=" + info + "]";
    }

}
