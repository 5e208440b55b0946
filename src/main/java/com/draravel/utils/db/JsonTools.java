/*
 * Converts between the received message form (a MsgBean wrapping a MsgBase) and the stored form (a
 * DBBaseBean holding an XmppUsers row and a ChatBean row). getRecvDBBean and getMsgBean work in
 * opposite directions. json2MsgBean parses raw JSON with fastjson into a MsgBean, and convert
 * unwraps JSON that arrived nested inside a string.
 */
package com.draravel.utils.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.db.bean.ChatBean;
import com.draravel.utils.db.bean.ChatEgdBean;
import com.draravel.utils.db.bean.DBBaseBean;
import com.draravel.utils.db.bean.MsgBase;
import com.draravel.utils.db.bean.MsgBean;
import com.draravel.utils.db.bean.XmppUsers;

public class JsonTools {
    /**
     * 收到转化为dbbean
     */
    public static DBBaseBean getRecvDBBean(MsgBean msgBean, String friendname, boolean isRead, String msgid) {
        //user
        XmppUsers xmppUser = new XmppUsers();
        // The same msgid becomes the user's lastmsgid and the chat row's msgid; getMsgBean later
        // passes lastmsgid back into the MsgBean constructor.
        xmppUser.setLastmsgid(msgid);
        xmppUser.setBywho(DBstaticConst$SendBy.FRIEND);
        MsgBase msgBase = msgBean.getMsgBase();
        xmppUser.setFriendname(friendname);
        xmppUser.setLogo(msgBase.getLogo());
        xmppUser.setEmail(msgBase.getEmail());
        xmppUser.setIsbusiness(msgBase.getIsbusiness());
        xmppUser.setShopname(msgBase.getShopname());
        xmppUser.setMsgtype(msgBase.getMsgtype());
        xmppUser.setMsgextra(msgBase.getMsgextra());
        xmppUser.setSoundtime(msgBase.getSoundtime());
        String msgcontent = msgBase.getMsgcontent();
        xmppUser.setMsgcontent(msgcontent);
        // Every received contact is placed in the fixed group GROUP_NAME.
        xmppUser.setGroupname(DBstaticConst.GROUP_NAME);

        //chat
        ChatBean chatBean = new ChatBean();
        chatBean.setMsgid(msgid);
        chatBean.setBywho(DBstaticConst$SendBy.FRIEND);
        chatBean.setSendname(friendname);
        chatBean.setMsgtype(msgBase.getMsgtype());
        chatBean.setMsgcontent(msgcontent);
        // The creation time is the moment of conversion, not any time carried in the message.
        chatBean.setCreattime(TimeSet.getCurrentTimeMills());
        chatBean.setSoundtime(msgBase.getSoundtime());
        // Received messages are stored as delivered, never as SENDING or FAILURE.
        chatBean.setMsgstate(DBstaticConst$MsgState.SUCCESS);
        // isRead true maps to ReadState.YES (1); false maps to NO (0).
        if(isRead){
            chatBean.setIsread(DBstaticConst$ReadState.YES);
        }else{
            chatBean.setIsread(DBstaticConst$ReadState.NO);
        }
        chatBean.setIsdel(DBstaticConst$DelType.NO);
        chatBean.setIsgivenmoney(DBstaticConst$GivenMoneyType.NO);
        return new DBBaseBean(xmppUser, chatBean);
    }

    /**
     * 转化为消息bean,收到处理使用
     */
    public static MsgBean getMsgBean(DBBaseBean dbBaseBean) {
        String friendname = dbBaseBean.getUsers().getFriendname();
        String logo = dbBaseBean.getUsers().getLogo();
        String email = dbBaseBean.getUsers().getEmail();
        int isbusiness = dbBaseBean.getUsers().getIsbusiness();
        String shopname = dbBaseBean.getUsers().getShopname();
        int msgtype = dbBaseBean.getChatBean().getMsgtype();
        // msgextra is read from the chat bean's extra3 field, not from the user's msgextra.
        String msgextra = dbBaseBean.getChatBean().getExtra3();
        int soundtime = dbBaseBean.getChatBean().getSoundtime();
        // Content is passed as null here and filled in below according to the message type.
        MsgBase msgBase = new MsgBase(friendname, logo, email, isbusiness, shopname, msgtype, null, msgextra, soundtime);
        // ASKFOR content, taken from the user's msgcontent, is JSON text parsed back into a
        // ChatEgdBean; every other type keeps the plain string.
        if(msgtype == DBstaticConst$MsgType.ASKFOR){
            msgBase.setMsgcontentObj(JSON.parseObject(dbBaseBean.getUsers().getMsgcontent(), ChatEgdBean.class));
        }else{
            msgBase.setMsgcontent(dbBaseBean.getUsers().getMsgcontent());
        }
        MsgBean msgBean = new MsgBean(msgBase, dbBaseBean.getUsers().getLastmsgid());
        return msgBean;
    }

    /**
     * json转化为msgbean，收到处理使用
     */
    public static MsgBean json2MsgBean(String json, String name) {
        MsgBase msgBase = null;
        try{
            // Any parse exception is logged together with the input and turns into a null result,
            // so callers must check for null.
            msgBase = JSON.parseObject(json, MsgBase.class);
        }catch(Exception e){
            LogCat.EChan("fastjson解析：" + json + "出错-->" + e.getMessage());
            return null;
        }
        // name becomes the MsgBean's second constructor argument.
        MsgBean msgBean = new MsgBean(msgBase, name);
        LogCat.EChan("接收到的消息封装：" + msgBean);
        return msgBean;
    }

    /**
     * Unwraps one level of string-embedded JSON. For example, "{\"a\":1}" with its outer quotes
     * becomes {\"a\":1} after the first two replaces, then { "a ":1} once backslashes turn into
     * spaces, then {"a":1} once each space before a quote is dropped. Null or empty input returns
     * an empty string.
     */
    public static String convert(String str) {
        String ret = "";
        if(TextUtils.isEmpty(str)){
            return ret;
        }

        ret = str.replace("\"{", "{");
        ret = ret.replace("}\"", "}");
        ret = ret.replace('\\', ' ');
        // This also removes any space that stood before a quote in the original text.
        ret = ret.replace(" \"", "\"");
        return ret;
    }    
}
