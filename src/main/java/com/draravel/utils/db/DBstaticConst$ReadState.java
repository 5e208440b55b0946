/*
 * Holds the read flags 1 (yes) and 0 (no), chosen by JsonTools from its isRead argument.
 */
package com.draravel.utils.db;

/**
 * 阅读状态
 */
public class DBstaticConst$ReadState {
    final DBstaticConst outer;
    public DBstaticConst$ReadState(DBstaticConst outer) {
        this.outer= outer;
    }
    public static final int YES = 1;

    public static final int NO = 0;
}
