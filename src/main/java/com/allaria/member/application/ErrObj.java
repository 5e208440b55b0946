/*
 * Serializable holder for an error reply made of three strings: the error text, the request it
 * belongs to, and an error code. The ERROR, REQUEST and ERROR_CODE constants spell the same names
 * as the fields, underscore included, and toString prints all three.
 */
package com.allaria.member.application;

import java.io.Serializable;

/**
 * 错误返回的obj
 */
public class ErrObj implements Serializable {
    public static final String ERROR = "error";
    public static final String REQUEST = "request";
    public static final String ERROR_CODE = "error_code";
    private static final long serialVersionUID = 141L;
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    private String request;
    /**
     * The error code is held as a String here, not as an int like the code in BaseObj and
     * BaseNetObj.
     */
    private String error_code;

    @Override
    public String toString() {
        return "ErrObj [error=" + error + ", request=" + request
                + ", error_code=" + error_code + "]";
    }

}
