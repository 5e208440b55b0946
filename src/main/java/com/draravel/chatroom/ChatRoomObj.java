/*
 * Serializable value object for one chat message: sender, type, creation time, content, local
 * path, state, voice length, progress and a transfer flag. It has a no-argument constructor, a
 * full constructor, and plain getters and setters with no validation, so strings may be null and
 * ints are stored as given. Each KEY_ constant holds its field's exact name as a string, and none
 * of them is read inside this class.
 */
package com.draravel.chatroom;

import java.io.Serializable;

/**
 * 聊天的时候，各条消息的类
 *
 */
public class ChatRoomObj implements Serializable
{


    public static final String KEY_MSGID = "msgid";
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_NAME = "name";
    public static final String KEY_BYWHO = "bywho";
    public static final String KEY_MSGTYPE = "msgtype";
    public static final String KEY_CREATTIME = "creattime";
    public static final String KEY_MSGCONTENT = "msgcontent";
    public static final String KEY_LOCALCONTENT = "localcontent";
    public static final String KEY_MSGSTATE = "msgstate";
    public static final String KEY_SOUNDTIME = "soundtime";
    public static final String KEY_PROGRESS = "progress";
    public static final String KEY_ISGIVENMONEY = "isgivenmoney";

    /**
     * The serial id is fixed, so compatible changes keep old serialized copies readable. Removing
     * or retyping a field can still break reading older data.
     */
    private static final long serialVersionUID = 156569369576987125L;

    private String msgid;//消息ID
    private String photo;//头像
    private String name;//消息来源
    /**
     * Elsewhere in this package this is compared only with 1; every other value is treated as the
     * user's own message.
     */
    private int bywho;//消息发送方，等于1来自别人消息
    private int msgtype;//消息类型
    private long creattime;//创建时间
    private String msgcontent;//消息内容
    private String localcontent;//本地路径
    private int msgstate;//消息状态
    private int soundtime;//声音的时长
    private int progress;//进度条
    private int isgivenmoney;//是否含有转账信息

    /**
     * Leaves every String null and every number 0, for filling in through the setters.
     */
    public ChatRoomObj()
    {
    }


    /**
     * Stores all twelve values as given, in field order. Several neighbouring parameters share a
     * type, so swapping msgtype and msgstate, or photo and name, still compiles.
     */
    public ChatRoomObj(String msgid, String photo, String name, int bywho, int msgtype, long creattime, String msgcontent,
                       String localcontent, int msgstate, int soundtime, int progress, int isgivenmoney)
    {
        super();
        this.msgid = msgid;
        this.photo = photo;
        this.name = name;
        this.bywho = bywho;
        this.msgtype = msgtype;
        this.creattime = creattime;
        this.msgcontent = msgcontent;
        this.localcontent = localcontent;
        this.msgstate = msgstate;
        this.soundtime = soundtime;
        this.progress = progress;
        this.isgivenmoney = isgivenmoney;
    }

    public String getMsgid()
    {
        return msgid;
    }

    public void setMsgid(String msgid)
    {
        this.msgid = msgid;
    }

    public String getPhoto()
    {
        return photo;
    }

    public void setPhoto(String photo)
    {
        this.photo = photo;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getBywho()
    {
        return bywho;
    }

    public void setBywho(int bywho)
    {
        this.bywho = bywho;
    }

    public int getMsgtype()
    {
        return msgtype;
    }

    public void setMsgtype(int msgtype)
    {
        this.msgtype = msgtype;
    }

    public long getCreattime()
    {
        return creattime;
    }

    public void setCreattime(long creattime)
    {
        this.creattime = creattime;
    }

    public String getMsgcontent()
    {
        return msgcontent;
    }

    public void setMsgcontent(String msgcontent)
    {
        this.msgcontent = msgcontent;
    }

    public String getLocalcontent()
    {
        return localcontent;
    }

    public void setLocalcontent(String localcontent)
    {
        this.localcontent = localcontent;
    }

    public int getMsgstate()
    {
        return msgstate;
    }

    public void setMsgstate(int msgstate)
    {
        this.msgstate = msgstate;
    }

    public int getSoundtime()
    {
        return soundtime;
    }

    public void setSoundtime(int soundtime)
    {
        this.soundtime = soundtime;
    }

    public int getProgress()
    {
        return progress;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public int getIsgivenmoney()
    {
        return isgivenmoney;
    }

    public void setIsgivenmoney(int isgivenmoney)
    {
        this.isgivenmoney = isgivenmoney;
    }


    @Override
    public String toString()
    {
        // Lists every field, but the progress value is labelled press, so search logs for press=
        // rather than progress=.
        return "ChatRoomObj [msgid=" + msgid + ", photo=" + photo + ", name=" + name + ", bywho=" + bywho
                + ", msgtype=" + msgtype + ", creattime=" + creattime + ", msgcontent=" + msgcontent
                + ", localcontent=" + localcontent + ", msgstate=" + msgstate + ", soundtime=" + soundtime
                + ", press=" + progress + ", isgivenmoney=" + isgivenmoney + "]";
    }

}
