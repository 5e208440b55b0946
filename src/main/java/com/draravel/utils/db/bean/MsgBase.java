/*
 * Holds a message's sender details and content in a serializable bean whose fields have the same
 * names and types as a subset of XmppUsers. Content arrives either as plain text through
 * setMsgcontent or as a ChatEgdBean that setMsgcontentObj turns into JSON with fastjson. Both
 * write the same field, so whichever runs last decides what msgcontent holds.
 */
package com.draravel.utils.db.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class MsgBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String friendname;
	private String logo;
	private String email;
	private int isbusiness;
	private String shopname;
	private int msgtype;
	private String msgcontent;
	private String msgextra;
	private int soundtime;

	public String getFriendname() {
		return friendname;
	}

	public void setFriendname(String friendname) {
		this.friendname = friendname;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getIsbusiness() {
		return isbusiness;
	}

	public void setIsbusiness(int isbusiness) {
		this.isbusiness = isbusiness;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public int getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}

	public String getMsgcontent() {
		return msgcontent;
	}

	public void setMsgcontent(String msgcontent) {
		this.msgcontent = msgcontent;
	}
	/**
	 * JSON.toJSONString builds keys from the bean's getters and by default leaves out null
	 * properties, so a ChatEgdBean with only monetary set to "10" becomes {"monetary":"10"}.
	 */
	public void setMsgcontentObj(ChatEgdBean bean) {
		this.msgcontent = JSON.toJSONString(bean);
	}

	public String getMsgextra() {
		return msgextra;
	}

	public void setMsgextra(String msgextra) {
		this.msgextra = msgextra;
	}
	public int getSoundtime() {
        return soundtime;
    }

    public void setSoundtime(int soundtime) {
        this.soundtime = soundtime;
    }

	/**
	 * Leaves every string null and every int 0 until the setters run.
	 */
	public MsgBase() {

	}

	public MsgBase(String friendname, String logo, String email,
			int isbusiness, String shopname, int msgtype, String msgcontent,
			String msgextra, int soundtime) {
		super();
		this.friendname = friendname;
		this.logo = logo;
		this.email = email;
		this.isbusiness = isbusiness;
		this.shopname = shopname;
		this.msgtype = msgtype;
		this.msgcontent = msgcontent;
		this.msgextra = msgextra;
		this.soundtime = soundtime;
	}

	/**
	 * Prints all nine fields; a msgcontent set from a ChatEgdBean appears here as its JSON text.
	 */
	@Override
	public String toString() {
		return "MsgBase [friendname=" + friendname + ", logo=" + logo
				+ ", email=" + email + ", isbusiness=" + isbusiness
				+ ", shopname=" + shopname + ", msgtype=" + msgtype
				+ ", msgcontent=" + msgcontent + ", msgextra=" + msgextra
				+ ", soundtime=" + soundtime + "]";
	}

}
