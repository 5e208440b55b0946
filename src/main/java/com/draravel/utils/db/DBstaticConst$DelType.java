/*
 * Holds the int deletion flags 1 (yes) and 0 (no); JsonTools marks new chat rows with NO.
 */
package com.draravel.utils.db;

/**
 * 是否删除数据
 */
public class DBstaticConst$DelType {
    final DBstaticConst outer;
    public DBstaticConst$DelType(DBstaticConst outer) {
        this.outer= outer;
    }
    public static final int YES = 1;

    public static final int NO = 0;
}
