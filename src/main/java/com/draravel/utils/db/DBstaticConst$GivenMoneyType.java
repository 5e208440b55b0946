/*
 * Holds the int flags 1 and 0 for red-packet status; JsonTools marks received chats with NO.
 */
package com.draravel.utils.db;

/**
 * 是否发过红包
 */
public class DBstaticConst$GivenMoneyType {
    final DBstaticConst outer;
    public DBstaticConst$GivenMoneyType(DBstaticConst outer) {
        this.outer= outer;
    }
    public static final int YES = 1;

    public static final int NO = 0;
}
