/*
 * Holds the int codes 0 (consumer) and 1 (business), as static constants independent of the stored
 * outer instance.
 */
package com.draravel.utils.db;

/**
 * 消费者商家
 */
public class DBstaticConst$BusinessType {
    final DBstaticConst outer;
    public DBstaticConst$BusinessType(DBstaticConst outer) {
        this.outer= outer;
    }
    public static final int CONSUMER = 0;

    public static final int BUSINESS = 1;
}
