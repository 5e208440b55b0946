/*
 * Holds the reply of the share-info request: a status code, a short link, a hint and an image
 * address. InviteHandler reads the code, image address and short link, and treats a code of zero
 * or more as success.
 */
package com.allaria.member.home.more.rewardinvite;

import java.io.Serializable;

public class InviteBean implements Serializable {

    /**
     * A fixed ID keeps existing serialized forms readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 11L;

    /**
     * These keys are public and not final, so any code can reassign them.
     */
    public static String KEY_CODE = "code";
    public static String KEY_SHORT_URL = "shoturl";
    public static String KEY_HINT = "hint";
    public static String KEY_IMAGE_URL = "imageurl";

    private int code;
    private String shortUrl;
    private String hint;
    private String imageUrl;

    public void setCode(int code) {
        this.code = code;
    }

    public void setShorturl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setImageurl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCode() {
        return code;
    }

    public String getShorturl() {
        return shortUrl;
    }

    public String getHint() {
        return hint;
    }

    public String getImageurl() {
        return imageUrl;
    }
}
