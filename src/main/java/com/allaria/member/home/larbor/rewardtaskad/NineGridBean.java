/*
 * Serializable record for one ad slot. It holds string fields with plain getters and setters and
 * no checks, so any field may be null. RewardTaskAdActivity fills a list of these from the
 * slot-list reply and reads title, content, url and username into its edit dialog. An empty title
 * there makes a publish send updatenum "0".
 */
package com.allaria.member.home.larbor.rewardtaskad;

import java.io.Serializable;

public class NineGridBean implements Serializable{
	
	 /**
	  * The fixed serial id keeps serialized instances readable as long as the value is left
	  * unchanged.
	  */
	 private static final long serialVersionUID = 50003L;

	 private String numberid;
	 /**
	  * isUse is held as text, not as a boolean.
	  */
	 private String isUse;
	 private String userid;
	 private String username;
	 private String msgid;
	 private String title;
	 private String createtime;
	 private String content;
	 private String url;
	public String getNumberid() {
		return numberid;
	}
	public void setNumberid(String numberid) {
		this.numberid = numberid;
	}
	public String getIsUse() {
		return isUse;
	}
	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	 
}
