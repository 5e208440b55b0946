/*
 * Holds the message type codes 1 to 4; JsonTools.getMsgBean parses content as a ChatEgdBean only
 * for ASKFOR.
 */
package com.draravel.utils.db;

/**
 * 消息类型
 */
public class DBstaticConst$MsgType {
    final DBstaticConst outer;
    public DBstaticConst$MsgType(DBstaticConst outer) {
        this.outer= outer;
    }
    public static final int TEXT = 1;

    public static final int PIC = 2;

    public static final int VOICE = 3;

    public static final int ASKFOR = 4;
}
