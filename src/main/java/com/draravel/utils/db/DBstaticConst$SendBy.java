/*
 * Holds the sender codes 0 (me) and 1 (friend); JsonTools sets FRIEND on received messages.
 */
package com.draravel.utils.db;

/**
 * 发送方
 */
public class DBstaticConst$SendBy {
    final DBstaticConst outer;
    public DBstaticConst$SendBy(DBstaticConst outer) {
        this.outer= outer;
    }
    public static final int ME = 0; // 发信人是我

    public static final int FRIEND = 1; // 发信人是好友
}
