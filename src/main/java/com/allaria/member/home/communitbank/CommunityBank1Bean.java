/*
 * Serializable key/value pair built from the bank response and shown as one row, key in the first
 * text view and value in the second.
 */
package com.allaria.member.home.communitbank;

import java.io.Serializable;

public class CommunityBank1Bean implements Serializable {
    private String k;
    private String v;
    public static final String KEY_K = "k";
    public static final String KEY_V = "V";
    /**
     * Fixed serial version, so the serialized form does not depend on a computed class hash.
     */
    private static final long serialVersionUID = 11L;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    @Override
    public String toString() {
        return "CommunityBank1Bean [k=" + k + ", V=" + v + "]";
    }
}
