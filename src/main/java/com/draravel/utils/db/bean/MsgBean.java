/*
 * Wraps a MsgBase together with a message id, so the id can be set or replaced without touching
 * the content. Unlike MsgBase, this wrapper does not implement Serializable.
 */
package com.draravel.utils.db.bean;

public class MsgBean {
	private MsgBase msgBase;
	private String msgid;

	public MsgBase getMsgBase() {
		return msgBase;
	}

	public void setMsgBase(MsgBase msgBase) {
		this.msgBase = msgBase;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public MsgBean(MsgBase msgBase, String msgid) {
		super();
		this.msgBase = msgBase;
		this.msgid = msgid;
	}

	public MsgBean() {

	}

	@Override
	public String toString() {
		return "MsgBean [msgBase=" + msgBase + ", msgid=" + msgid + "]";
	}

}
