/*
 * Holds the int flags 1 (yes) and 0 (no) for blacklisting, as static constants independent of the
 * stored outer instance.
 */
package com.draravel.utils.db;

/**
 * 黑名单
 */
public class DBstaticConst$BlackList {
    final DBstaticConst outer;
    public DBstaticConst$BlackList(DBstaticConst outer) {
        this.outer= outer;
    }
    public static final int YES = 1;

    public static final int NO = 0;
}
