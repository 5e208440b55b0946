/*
 * Serializable holder for a version-check result: enforce and version ints, a result boolean, and
 * download url, update text, info and email strings, each with a getter and setter. toString lists
 * all seven fields. The public constants give key names for six of them; info has none, and the
 * class does not read them.
 */
package com.allaria.member.login;

import java.io.Serializable;

public class VerInfo implements Serializable {
    /**
     * A fixed id keeps stored instances readable; changing it makes earlier serialized forms fail
     * to load.
     */
    private static final long serialVersionUID = 188L;
    public static final String ENFORCE ="enforce";
    public static final String RESULT ="result";
    public static final String VERSION ="version";
    public static final String DOWNURL ="downurl";
    public static final String UPDATEINFO ="updateinfo";
    public static final String EMAIL ="email";


    /**
     * enforce and version default to 0 and result to false until their setters are called.
     */
    private int enforce;
    private boolean result;
    private int version;
    private String downurl;
    private String updateinfo;
    /**
     * The only field with no matching key constant above.
     */
    private String info;
    private String email;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Strings print unquoted, so a fresh object shows downurl=null and result=false.
        return "VerInfo [enforce=" + enforce + ", result=" + result
                + ", version=" + version + ", downurl=" + downurl
                + ", updateinfo=" + updateinfo + ", info=" + info
                + ", email=" + email + "]";
    }

    public int getEnforce() {
        return enforce;
    }

    public void setEnforce(int enforce) {
        this.enforce = enforce;
    }

    /**
     * Boolean getter in the is- form, so it is isResult rather than getResult.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getUpdateinfo() {
        return updateinfo;
    }

    public void setUpdateinfo(String updateinfo) {
        this.updateinfo = updateinfo;
    }
}
