/*
 * Serializable response holder with an integer code, an info string and a hint string. The CODE,
 * INFO and HINT constants spell the key names of those three values.
 */
package com.allaria.member.application;

import java.io.Serializable;

/**
 * 正确返回baseObj
 */

public class BaseNetObj implements Serializable {
    public static final String CODE = "code";
    public static final String INFO = "info";
    public static final String HINT = "hint";
    private static final long serialVersionUID = 10L;
    private int code;
    private String hint;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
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

    private String info;

    @Override
    public String toString() {
        // The hint is left out, so two objects that differ only in hint print the same text.
        return "BaseNetObj [code=" + code + ", info=" + info + "]";
    }


}
