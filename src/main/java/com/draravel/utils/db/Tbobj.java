/*
 * Holds the four SQL statements that rebuild one table during DbHelper.onUpgrade, plus a flag that
 * says whether to run them. ScreenTb fills the statements with the table's real name. onUpgrade
 * runs them in the order temp create, table create, copy from temp, drop temp, and only when
 * isUpgrade is true.
 */
package com.draravel.utils.db;

public class Tbobj {
    private String createTb;
    private String createTb_temp;
    private String insertDateFromTemp;
    private String drop_temp;
    /**
     * Defaults to false, so a Tbobj that is never marked is skipped by onUpgrade.
     */
    private boolean isUpgrade = false;
    
    /**
     * Starts from the untouched contacts templates, which ScreenTb overwrites for contacts and
     * chat names; isUpgrade stays false.
     */
    public Tbobj() {
    	createTb = DBstaticConst.CreateTB_contacts;
    	createTb_temp = DBstaticConst.CreateTB_contacts_temp;
    	insertDateFromTemp = DBstaticConst.InsertDateFromeTemp_contacts;
    	drop_temp = DBstaticConst.Drop_temp_contacts;
	}

    /**
     * Leaves the temp, copy and drop statements null.
     */
    public Tbobj(String createTb) {
        this.createTb = createTb;
    }

    public Tbobj(String createTb, String createTb_temp, String insertDateFromTemp, String drop_temp, boolean isUpgrade) {
        super();
        this.createTb = createTb;
        this.createTb_temp = createTb_temp;
        this.insertDateFromTemp = insertDateFromTemp;
        this.drop_temp = drop_temp;
        this.isUpgrade = isUpgrade;
    }

    public String getCreateTb() {
        return createTb;
    }

    public void setCreateTb(String createTb) {
        this.createTb = createTb;
    }

    public String getCreateTb_temp() {
        return createTb_temp;
    }

    public void setCreateTb_temp(String createTb_temp) {
        this.createTb_temp = createTb_temp;
    }

    public String getInsertDateFromTemp() {
        return insertDateFromTemp;
    }

    public void setInsertDateFromTemp(String insertDateFromTemp) {
        this.insertDateFromTemp = insertDateFromTemp;
    }

    public String getDrop_temp() {
        return drop_temp;
    }

    public void setDrop_temp(String drop_temp) {
        this.drop_temp = drop_temp;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setUpgrade(boolean isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    @Override
    public String toString() {
        return "Tbobj [createTb=" + createTb + ", createTb_temp=" + createTb_temp + ", insertDateFromTemp="
                + insertDateFromTemp + ", drop_temp=" + drop_temp + ", isUpgrade=" + isUpgrade + "]";
    }




}
