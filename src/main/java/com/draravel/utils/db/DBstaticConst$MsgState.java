/*
 * Holds the message states 0 failure, 1 success and 2 sending; JsonTools stores received messages
 * as SUCCESS.
 */
package com.draravel.utils.db;

/**
 * 消息状态
 */
public class DBstaticConst$MsgState {
    final DBstaticConst outer;
    public DBstaticConst$MsgState(DBstaticConst outer) {
        this.outer= outer;
    }
    public static final int FAILURE = 0;

    public static final int SUCCESS = 1;

    public static final int SENDING = 2;
}
