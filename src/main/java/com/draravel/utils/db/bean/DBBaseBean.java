/*
 * Pairs one XmppUsers record with one ChatBean so that both travel as a single serializable
 * object. Both field types implement Serializable, so serializing the pair writes each part as
 * well. Either part may be left null.
 */
package com.draravel.utils.db.bean;

import java.io.Serializable;

public class DBBaseBean implements Serializable {

    private static final long serialVersionUID = -4843050687236777910L;
    XmppUsers users;
    ChatBean chatBean;

    public DBBaseBean() {

    }

    public DBBaseBean(XmppUsers users, ChatBean chatBean) {
        super();
        this.users = users;
        this.chatBean = chatBean;
    }

    public XmppUsers getUsers() {
        return users;
    }

    public void setUsers(XmppUsers users) {
        this.users = users;
    }

    public ChatBean getChatBean() {
        return chatBean;
    }

    public void setChatBean(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

}
