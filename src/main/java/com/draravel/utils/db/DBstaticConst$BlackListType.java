/*
 * Holds the int flags 1 (yes) and 0 (no) for blacklist type, as static constants independent of
 * the stored outer instance.
 */
package com.draravel.utils.db;

/**
 * 黑名单类型
 */
public class DBstaticConst$BlackListType {
    final DBstaticConst outer;
    public DBstaticConst$BlackListType(DBstaticConst outer) {
        this.outer= outer;
    }
    public static final int YES = 1;

    public static final int NO = 0;
}
