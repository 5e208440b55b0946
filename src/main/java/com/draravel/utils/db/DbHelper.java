/*
 * Opens the app's SQLite databases through SQLiteOpenHelper, keeping one cached helper per
 * database name. onCreate builds the Users and tb_contacts tables. On a version change, onUpgrade
 * stores the database, reads every table name from sqlite_master (getTbName) and keeps those that
 * begin with tb_contacts. ScreenTb turns each kept name into a Tbobj of four templated statements,
 * and onUpgrade then runs each marked Tbobj's statements in order. strs and Tbobjs are instance
 * fields, so their contents carry over between upgrade calls on the same helper.
 */
package com.draravel.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Keyed by DB_NAME for the one-argument getInstance and by the bare dbname for the other; the
     * file opened for a dbname is dbname plus .db.
     */
    private static Map dbHelperMap = new HashMap();

    /**
     * Table names from sqlite_master; created on the first onUpgrade, appended to by each
     * getTbName call and pruned in place by ScreenTb.
     */
    private ArrayList strs = null;

    /**
     * Set only in onUpgrade; getTbName reads it, so it must run after that assignment.
     */
    private SQLiteDatabase db;
    
    /**
     * Upgrade plans built by ScreenTb, one per kept table name, then executed by onUpgrade.
     */
    private ArrayList Tbobjs = new ArrayList();

    private DbHelper(Context context){

        super(context, DBstaticConst.DB_NAME, null, DBstaticConst.DB_VERSION);
    }


    private DbHelper(Context context, String dbname){

        super(context, dbname+DBstaticConst.DATABASE_SUFFIX, null, DBstaticConst.DB_VERSION);
    }
    /**
     * Returns the cached helper for DB_NAME, creating and storing one on the first call; later
     * calls ignore the context they pass. The method lock makes the lookup and the store happen
     * together across threads.
     */
    public static synchronized DbHelper getInstance(Context context) {
        DbHelper dbhelper = (DbHelper) dbHelperMap.get(DBstaticConst.DB_NAME);
        if (dbhelper == null) {
            synchronized (DbHelper.class) {
                if (dbhelper == null) {
                    synchronized (DbHelper.class) {
                        dbhelper = new DbHelper(context);
                    }
                }
            }
            dbHelperMap.put(DBstaticConst.DB_NAME, dbhelper);
        }
        return dbhelper;
    }

    public static synchronized DbHelper getInstance(Context context, String dbname) {
        DbHelper dbhelper = (DbHelper) dbHelperMap.get(dbname);
        if (dbhelper == null) {
            synchronized (DbHelper.class) {
                if (dbhelper == null) {
                    synchronized (DbHelper.class) {
                        dbhelper = new DbHelper(context, dbname);
                    }
                }
            }
            dbHelperMap.put(dbname, dbhelper);
        }
        return dbhelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Dropping first means the CREATE IF NOT EXISTS below always builds Users from
        // CREATE_USERS.
        database.execSQL("drop table if exists Users");

        database.execSQL(DBstaticConst.CREATE_USERS);
        // MyContentProvider's table
        database.execSQL(DBstaticConst.CreateTB_contacts);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.db = db;

        if(strs == null){
            strs = new ArrayList();
        }
        getTbName();
        // Keeps only names starting with tb_contacts, such as tb_contacts and tb_contacts_2, and
        // drops others such as Users.
        ScreenTb(DBstaticConst.TB_CONTACTS);
        
        // For each table: create the temp table, create the table if it is absent, copy the temp
        // rows in, then drop the temp table. An SQLException skips that table's remaining
        // statements, is printed, and the loop moves on to the next table.
        for(Iterator<Tbobj> it = Tbobjs.iterator();it.hasNext();){
        	Tbobj tb = it.next();
        	if(tb.isUpgrade()){
        		 try {
                     db.execSQL(tb.getCreateTb_temp());
                     db.execSQL(tb.getCreateTb());
                     db.execSQL(tb.getInsertDateFromTemp());
                     db.execSQL(tb.getDrop_temp());
                 } catch (SQLException e) {
                     e.printStackTrace();
                 }
        	}
        }

    }

    private void getTbName() {
        Cursor csr = db.rawQuery("select name from sqlite_master where type='table' order by name;", null);
        while (csr.moveToNext()) {
            strs.add(csr.getString(0));
        }
        csr.close();
    }

    /**
     * strs must already be filled by onUpgrade through getTbName before this runs.
     */
    public void ScreenTb(String key){

        for(Iterator it = strs.iterator();it.hasNext();){
            String str = (String) it.next();
            // 只保留以key开头的表名
            if(!str.startsWith(key)){
                // Removing through the iterator keeps the loop valid while strs shrinks; strs ends
                // up holding only matching names.
                it.remove();
                continue;
            }
            Tbobj tb = new Tbobj();
            // Contacts names are checked first, so a name containing both table names gets the
            // contacts templates.
            if(str.contains(DBstaticConst.TB_CONTACTS)){
            	tb.setCreateTb(DBstaticConst.CreateTB_contacts.replace(DBstaticConst.TB_CONTACTS, str));
            	tb.setCreateTb_temp(DBstaticConst.CreateTB_contacts_temp.replace(DBstaticConst.CONTACTS_TEMP, str + "temp"));
            	// The order of the replaces matters. For str tb_contacts_2, the statement becomes
            	// insert into tb_contacts_2 ... from contacts_temp, then from tb_contacts_2temp.
            	// Replacing contacts_temp first would give tb_contacts_2temp, and the second
            	// replace would turn it into tb_contacts_2_2temp.
            	tb.setInsertDateFromTemp(DBstaticConst.InsertDateFromeTemp_contacts.replace(DBstaticConst.TB_CONTACTS, str).replace(DBstaticConst.CONTACTS_TEMP, str+"temp"));
            	tb.setDrop_temp(DBstaticConst.Drop_temp_contacts.replace(DBstaticConst.CONTACTS_TEMP, str + "temp"));
            	tb.setUpgrade(true);
            }else if(str.contains(DBstaticConst.TB_CHAT)){
            	tb.setCreateTb(DBstaticConst.CreateTB_chat.replace(DBstaticConst.TB_CHAT, str));
            	tb.setCreateTb_temp(DBstaticConst.CreateTB_chat_temp.replace(DBstaticConst.CHAT_TEMP, str + "temp"));
            	tb.setInsertDateFromTemp(DBstaticConst.InsertDateFromeTemp_chat.replace(DBstaticConst.TB_CHAT, str).replace(DBstaticConst.CHAT_TEMP, str+"temp"));
            	tb.setDrop_temp(DBstaticConst.Drop_chat_temp.replace(DBstaticConst.CHAT_TEMP, str + "temp"));
            	tb.setUpgrade(true);	
            }else{
            	// Other names keep only the constructor defaults and are skipped by onUpgrade.
            	tb.setUpgrade(false);
            }
            Tbobjs.add(tb);
        }
    }
}
