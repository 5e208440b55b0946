/*
 * Gathers the database name and version, table names, SQL statements and content-provider URI
 * pieces used by DbHelper, MyContentProvider and JsonTools. The contacts and chat statements work
 * as text templates: DbHelper.ScreenTb swaps real table names into them with String.replace, so
 * the literal names inside each statement must match its TB_ and _TEMP constants exactly.
 * CREATE_USERS and CREATE_CHATLIST define the user list and chat record tables.
 */
package com.draravel.utils.db;

import android.net.Uri;

/**
 * 常量
 */
public class DBstaticConst {

    /**基本信息，数据库版本*/
    public static String DB_NAME = "test.db";
    /**
     * Passed to every DbHelper; SQLiteOpenHelper calls onUpgrade when an existing database file
     * has an older version than this.
     */
    public static int DB_VERSION = 1;
    public static String TB_CONTACTS = "tb_contacts";
    public static String CONTACTS_TEMP = "contacts_temp";
    /**
     * Creates MyContentProvider's table (DbHelper.onCreate); as a template, ScreenTb replaces the
     * text tb_contacts with each real table name.
     */
    public static String CreateTB_contacts = "create table if not exists " + TB_CONTACTS +" ( _id integer  primary key autoincrement);";
    public static String CreateTB_contacts_temp = "create table if not exists " + CONTACTS_TEMP +" ( id integer  primary key autoincrement);";
    /**
     * Appends an empty-string value after every copied column, so the insert fits only a target
     * table with exactly one column more than the temp table.
     */
    public static String InsertDateFromeTemp_contacts = "insert into " + TB_CONTACTS +" select *,'' from " +CONTACTS_TEMP+ ";";
    public static String Drop_temp_contacts = "drop table " + CONTACTS_TEMP+ ";";
    public static String TB_CHAT = "tb_chat";
    public static String CHAT_TEMP = "chat_temp";
    public static String CreateTB_chat = "create table if not exists " + TB_CHAT +" ( id integer  primary key autoincrement);";
    public static String CreateTB_chat_temp = "create table if not exists " + CHAT_TEMP +" ( id integer  primary key autoincrement);";
    public static String InsertDateFromeTemp_chat = "insert into " + TB_CHAT +" select *,'' from " +CHAT_TEMP+ ";";
    public static String Drop_chat_temp = "drop table " + CHAT_TEMP+ ";";

    public static final String DATABASE_SUFFIX = ".db";

    /**
     * Authority shared by CONTENT_URI and the contacts paths registered in MyContentProvider.
     */
    public static final String AUTHORITY = "com.allaria.provider";

    //	URI操作：类匹配
    public static final String USERS = "users";
    // 用户数据URI路径，最后追加id
    public static final String USERS_DATA = "users"+"/#";
    // 聊天记录数据表数据URI,最后追加id即为该id对应的聊天记录的URI路径
    public static final String CHATLIST_DATA = "chatList"+"/#";


    //URI操作接口
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/contacts" );
    public static final String _ID = "_id";
    public static final String CONTACTS = "contacts";
    /**
     * The # wildcard lets UriMatcher accept a numeric id after the path, such as contacts/5.
     */
    public static final String CONTACTS_DATA = "contacts"+"/#";

    public static final String TB_USERS = "Users";
    /**
     * friendname and lastmsgid are both UNIQUE, so there is one row per friend and an insert
     * repeating either value fails; groupname is NOT NULL and JsonTools fills it with GROUP_NAME.
     */
    public static final String CREATE_USERS = "CREATE TABLE IF NOT EXISTS Users ("
            + " _id INTEGER PRIMARY KEY AUTOINCREMENT , " + "friendname TEXT NOT NULL  UNIQUE , "

            + "shopname TEXT, " + "msgextra TEXT, "

            + "email TEXT, " + "msgcontent TEXT , "
            + "logo TEXT, "

            + "extra3 TEXT, " + "extra4 TEXT, "
            + "lastmsgid TEXT NOT NULL  UNIQUE , " + "time INTEGER NOT NULL , " + "extra2 INTEGER NOT NULL , "
            + "extra1 INTEGER NOT NULL , " + "isdel INTEGER NOT NULL , " + "blacklist INTEGER NOT NULL , "
            + "bywho INTEGER NOT NULL , " + "msgtype INTEGER, " + "groupname  TEXT NOT NULL, " + "newnum INTEGER, "
            + "soundtime INTEGER, " + "isbusiness INTEGER" + " )";

    public static final String TB_CHATLIST = "chatList";
    /**
     * msgid is UNIQUE; JsonTools writes the same id as the chat msgid and the user's lastmsgid.
     */
    public static final String CREATE_CHATLIST = "CREATE TABLE IF NOT EXISTS chatList ("
            + " _id INTEGER PRIMARY KEY AUTOINCREMENT , " + "msgid TEXT NOT NULL  UNIQUE , " + "sendname TEXT NOT NULL , "
            + "msgtype INTEGER NOT NULL , " + "msgcontent TEXT  , " + "soundtime INTEGER ," + "localcontent TEXT, "
            + "msgstate INTEGER, " + "isread INTEGER, " + "creattime INTEGER NOT NULL , "

            + "isgivenmoney INTEGER NOT NULL , " + "isdel INTEGER, " + "bywho INTEGER, "
            + "extra1 INTEGER NOT NULL , " + "extra2 INTEGER NOT NULL , " + "extra3 TEXT, " + "extra4 TEXT" + ")";
    /**
     * 分组
     */
    public static final String GROUP_NAME = "我的分组";
}
