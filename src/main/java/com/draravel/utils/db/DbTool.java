/*
 * Stores one user's chat history in SQLite and builds outgoing XMPP chat messages from it. A
 * shared Users table keeps one row per contact, with the latest message, unread count, delete flag
 * and blacklist flag, and each contact also gets its own message table named "Users_" plus the
 * friend name. Writers such as chat and saveMessage first create or open the contact's table, then
 * add the message row, then update or insert the contact row. Most methods set the shared
 * tableName field before using it, and the ChatBean insert reads that field. The build methods
 * turn a message bean into JSON and wrap it in a Smack Message addressed to name@domain.
 */
package com.draravel.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.draravel.chatroom.ChatRoomObj;
import com.draravel.chatroom.FriendBaseInfo;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.db.bean.ChatBean;
import com.draravel.utils.db.bean.DBBaseBean;
import com.draravel.utils.db.bean.MsgBean;
import com.draravel.utils.db.bean.XmppUsers;
import com.allaria.member.AppConfig;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Message.Type;

public class DbTool {
	/**
	 * Supplies the database from a per-name helper instance; SetRead_only and SetRead_write
	 * reassign db from it.
	 */
	private DbHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Quoted name of the contact table last touched, overwritten by nearly every method; the
	 * ChatBean insert writes to this field rather than to its own tableName argument.
	 */
	private String tableName;
	/**
	 * True while this object still holds the reference taken in the constructor, so CloseDB
	 * releases it at most once.
	 */
	private boolean holding;

	public SQLiteDatabase getDb() {
		return db;
	}

	/**
	 * 实例化数据库以及表的创建,构造函数
	 * 
	 * @param context
	 * @param DataBaseName
	 */
	public DbTool(Context context, String DataBaseName) {
		dbHelper = DbHelper.getInstance(context, DataBaseName);
		db = dbHelper.getWritableDatabase();
		// This DbTool's own hold on the database it shares with the user's other DbTools;
		// CloseDB gives it back, once.
		db.acquireReference();
		holding = true;
		LogCat.EChan("创建数据库：" + DataBaseName);
	}

	private void SetRead_only() {
		// The helper hands every DbTool of this user (chat service, chat room, lists) the same
		// open database, so it is not closed here under the others.
		db = dbHelper.getReadableDatabase();
	}

	/**
	 * 设置读写模式
	 * 
	 */
	private void SetRead_write() {
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Giving up only this object's reference leaves the database open for other holders; a second
	 * call finds holding false and does nothing.
	 */
	public void CloseDB() {
		if (holding && db != null && db.isOpen()) {
			holding = false;
			db.close();
		}
	}

	/**
	 * 判断某张表是否存在
	 * 
	 */
	private boolean isTableExist(String tableName) {
		// Stays false when the name is null, the query fails or sqlite_master has no such table.
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// The name is compared unquoted because sqlite_master stores the bare name; a table
			// created as "Users_tom" is listed as Users_tom.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
		}
		return result;
	}

	/***
	 * 新建或者打开与某个好友或群的聊天
	 * 
	 * @param friendname
	 */
	public void chatWith(String friendname, String groupnameString) {
		String sql_chat_table = "CREATE TABLE IF NOT EXISTS chatList ( _id INTEGER PRIMARY KEY AUTOINCREMENT , "
				+ "msgid TEXT NOT NULL  UNIQUE , " // 聊天记录编号
				+ "sendname TEXT NOT NULL , " // 消息发送者
				+ "msgtype INTEGER NOT NULL , " // 消息类型
				+ "msgcontent TEXT  , " // 消息内容
				+ "soundtime INTEGER ," // 录音时间
				+ "localcontent TEXT, msgstate INTEGER, isread INTEGER, creattime INTEGER NOT NULL , " // 创建消息时间
				+ "isgivenmoney INTEGER NOT NULL , " // 红包是否已领取
				+ "isdel INTEGER, bywho INTEGER, "// 是否清空记录，1为已删除0为未删除; bywho 消息是我发的还是对方发的
				+ "extra1 INTEGER NOT NULL , "
				+ "extra2 INTEGER NOT NULL , "
				+ "extra3 TEXT, extra4 TEXT)";
		// For friendname tom this becomes "Users_tom" with the quotes included, while the
		// existence check below uses the bare Users_tom.
		tableName = quoteName("Users_" + friendname);

		if (!isTableExist("Users_" + friendname)) {
			// 创建聊天信息表
			db.execSQL(sql_chat_table.replace("chatList", tableName));
			LogCat.EChan("创建聊天记录表：" + tableName);
		} else {
			// 表已存在：清零friendname的新消息条数，并标记为已读
			LogCat.EChan("聊天记录表已存在：" + tableName);
			ContentValues values = new ContentValues();
			values.put("newnum", 0);
			LogCat.EChan("***********更新：" + "Users");
			// The friend name is bound as an argument, so quotes in it cannot break the statement.
			db.execSQL("update " + "Users" + " set " + "newnum=0"
					+ " where friendname=?", new Object[] { friendname });
			LogCat.EChan("***********更新：" + tableName);
			// No where clause: every row in the contact's table is marked read, including any just
			// inserted.
			db.execSQL("update " + tableName + " set " + "isread=1");
		}
	}

	/****
	 * 清理未读消息
	 * 
	 * @param friendname
	 */
	public void clearNewNum(String friendname) {
		tableName = quoteName("Users_" + friendname);
		if (isTableExist("Users_" + friendname)) {
			ContentValues values = new ContentValues();
			values.put("newnum", 0);
			LogCat.EChan("***********更新未读条数：" + "Users");
			db.execSQL("update " + "Users" + " set " + "newnum=0"
					+ " where friendname=?", new Object[] { friendname });
			LogCat.EChan("***********更新未读状态：" + tableName);
			db.execSQL("update " + tableName + " set " + "isread=1");
		}
	}

	/**
	 * 打开表（只创建聊天记录表但不更新Users）
	 * 
	 * @param friendname
	 */
	public void chatBackWith(String friendname, String groupnameString) {
		String sql_chat_table = "CREATE TABLE IF NOT EXISTS chatList ( _id INTEGER PRIMARY KEY AUTOINCREMENT , "
				+ "msgid TEXT NOT NULL  UNIQUE , " // 聊天记录编号
				+ "sendname TEXT NOT NULL , " // 消息发送者
				+ "msgtype INTEGER NOT NULL , " // 消息类型
				+ "msgcontent TEXT  , " // 消息内容
				+ "soundtime INTEGER ," // 录音时间
				+ "localcontent TEXT, msgstate INTEGER, isread INTEGER, creattime INTEGER NOT NULL , " // 创建消息时间
				+ "isgivenmoney INTEGER NOT NULL , " // 红包是否已领取
				+ "isdel INTEGER, bywho INTEGER, "// 是否清空记录，1为已删除0为未删除; bywho 消息是我发的还是对方发的
				+ "extra1 INTEGER NOT NULL , "
				+ "extra2 INTEGER NOT NULL , "
				+ "extra3 TEXT, extra4 TEXT)";
		tableName = quoteName("Users_" + friendname);
		if (!isTableExist("Users_" + friendname)) {
			// 创建聊天信息表
			db.execSQL(sql_chat_table.replace("chatList", tableName));
			LogCat.EChan("创建聊天记录表：" + tableName);
		} else {
			LogCat.EChan("聊天记录表已存在：" + tableName);
		}
	}

	/**
	 * 保存一条聊天记录，并更新或插入联系人表
	 * 
	 * @param dbBean
	 */
	public void chat(DBBaseBean dbBean, boolean isme) {
		SetRead_write();
		XmppUsers users = dbBean.getUsers();
		// Set before the insert below because the ChatBean insert writes to this field.
		tableName = quoteName("Users_" + dbBean.getUsers().getFriendname());
		if (!isme) {
			// 朋友消息
			chatBackWith(users.getFriendname(), users.getGroupname());
			dbBean.getChatBean().setIsread(0);
			insert(tableName, null, dbBean.getChatBean());
			// Counted after the insert, so it includes the new message; with two earlier unread
			// messages the result is 3.
			users.setNewnum(getNewNum(dbBean.getUsers().getFriendname()));
		} else {
			//打开聊天
			chatWith(users.getFriendname(), users.getGroupname());
			// 已读
			dbBean.getChatBean().setIsread(1);
			insert(tableName, null, dbBean.getChatBean());
			users.setNewnum(0);
		}
		// The contact row's time is the save time, not the message's creattime; getAllChatInfo
		// sorts by it.
		dbBean.getUsers().setTime(
				TimeSet.getCurrentTimeMills());
		// Update first and insert only when no row matched, so each friend name keeps at most one
		// contact row from this path. The update always writes isdel 0, which brings a deleted
		// contact back into the list.
		long updateCount = update("Users", dbBean.getUsers(),
				"friendname=?", new String[] { users.getFriendname() });
		if (updateCount == 0) {
			// 为空第一次插入
			insert("Users", null, dbBean.getUsers());
		}
	}

	/**
	 * 更改表中消息发送状态
	 * 
	 * @param friendname
	 * @param msgid
	 * @param msgstate
	 */
	public void updateChatMsgState(String friendname, String msgid, int msgstate) {
		LogCat.EChan("********更新消息发送状态：" + msgid + "为" + msgstate);
		tableName = quoteName("Users_" + friendname);
		ContentValues values = new ContentValues();
		values.put("msgstate", msgstate);
		// msgstate is an int and is written into the SQL text; only msgid is bound.
		db.execSQL("update " + tableName + " set " + "msgstate=" + msgstate
				+ " where msgid= ?", new Object[] { msgid });
	}

	/************
	 * 获得好友未读消息条数
	 * 
	 * @param friendname
	 * @return
	 */
	private int getNewNum(String friendname) {
		// Counts the contact's rows with isread 0. The table must already exist, because the query
		// is not guarded.
		int newnum = 0;
		Cursor cursor = null;
		tableName = quoteName("Users_" + friendname);
		cursor = db.query(tableName, null, "isread=?",
				new String[] { "0" }, null, null,
				null);
		if (cursor.moveToNext()) {
			// getCount is the full number of matching rows, not just the first one; moveToNext
			// only tells whether there are any.
			newnum = cursor.getCount();
		} else {
			newnum = 0;
		}
		closeCursor(cursor);
		return newnum;
	}

	/**
	 * 插入user表
	 * 
	 * @param tableName
	 * @param nullColumnHack
	 * @param bean
	 */
	public void insert(String tableName, String nullColumnHack, XmppUsers bean) {
		ContentValues values = new ContentValues();
		LogCat.EChan("**********插入联系人表：" + bean);
		putValues(values, "lastmsgid", bean.getLastmsgid());
		putValues(values, "friendname", bean.getFriendname());
		putValues(values, "logo", bean.getLogo());
		putValues(values, "email", bean.getEmail());
		putValues(values, "isbusiness", bean.getIsbusiness());
		putValues(values, "shopname", bean.getShopname());
		putValues(values, "msgtype", bean.getMsgtype());
		putValues(values, "msgcontent", bean.getMsgcontent());
		putValues(values, "msgextra", bean.getMsgextra());
		putValues(values, "time", bean.getTime());
		putValues(values, "newnum", bean.getNewnum());
		putValues(values, "isdel", 0);
		putValues(values, "blacklist", 0);
		putValues(values, "soundtime", bean.getSoundtime());
		putValues(values, "bywho", bean.getBywho());
		putValues(values, "extra1", bean.getExtra1());
		putValues(values, "extra2", bean.getExtra2());
		putValues(values, "extra3", bean.getExtra3());
		putValues(values, "extra4", bean.getExtra4());
		putValues(values, "groupname", bean.getGroupname());
		db.insert(tableName, null, values);
	}

	/****
	 * 加入/移出黑名单
	 * 
	 * @param friendname
	 * @param flag
	 */
	public void updateUserBlackList(String friendname, int flag) {
		db.execSQL("update Users set blacklist = " + flag
				+ " where friendname= ?", new Object[] { friendname });
	}

	/****
	 * 用户是否删除
	 * 
	 * @param friendname
	 * @param isdel
	 */
	public void updateUserIsDel(String friendname, int isdel) {
		db.execSQL("update Users set isdel = " + isdel + " where friendname= ?",
				new Object[] { friendname });
	}

	/****
	 * 聊天记录是否删除
	 * 
	 * @param friendname
	 * @param msgid
	 * @param isdel
	 */
	public void updateMsgIsDel(String friendname, String msgid, int isdel) {
		tableName = quoteName("Users_" + friendname);
		db.execSQL("update " + tableName + " set isdel = " + isdel
				+ " where msgid= ?", new Object[] { msgid });
	}

	/**
	 * 新增聊天记录（写入当前聊天表）
	 * 
	 * @param tableName
	 * @param nullColumnHack
	 * @param bean
	 */
	public void insert(String tableName, String nullColumnHack, ChatBean bean) {
		ContentValues mContentValues = new ContentValues();
		LogCat.EChan("**********插入聊天表：" + bean);
		// msgid is UNIQUE in the message table, so a second insert with the same id is rejected by
		// db.insert.
		putValues(mContentValues, "msgid", bean.getMsgid());
		putValues(mContentValues, "sendname", bean.getSendname());
		putValues(mContentValues, "msgtype", bean.getMsgtype());
		putValues(mContentValues, "msgcontent", bean.getMsgcontent());
		putValues(mContentValues, "soundtime", bean.getSoundtime());
		putValues(mContentValues, "localcontent", bean.getLocalcontent());
		putValues(mContentValues, "msgstate", bean.getMsgstate());
		putValues(mContentValues, "isread", bean.getIsread());
		putValues(mContentValues, "creattime", bean.getCreattime());
		putValues(mContentValues, "isgivenmoney", bean.getIsgivenmoney());
		putValues(mContentValues, "isdel", bean.getIsdel());
		putValues(mContentValues, "bywho", bean.getBywho());
		putValues(mContentValues, "extra1", bean.getExtra1());
		putValues(mContentValues, "extra2", bean.getExtra2());
		putValues(mContentValues, "extra3", bean.getExtra3());
		putValues(mContentValues, "extra4", bean.getExtra4());
		db.insert(this.tableName, null, mContentValues);
	}

	/***
	 * 获得所有最近聊天记录的框
	 * 
	 * @param pagenum
	 * @return
	 */
	public List getAllChatInfo(int pagenum) {
		List msgList, allMsgList;
		msgList = new ArrayList();
		allMsgList = new ArrayList();
		SetRead_only();
		Cursor cursor = db
				.query("Users", null, "isdel=? and blacklist=?",
						new String[] { "0", "0" }, null, null,
						"time desc", 0 + "," + pagenum);
		XmppUsers bean;
		while (cursor.moveToNext()) {
			String logo = cursor.getString(cursor.getColumnIndex("logo"));
			String friendname = cursor.getString(cursor
					.getColumnIndex("friendname"));
			long time = cursor.getLong(cursor.getColumnIndex("time"));
			int msgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));
			String msgcontent = cursor.getString(cursor
					.getColumnIndex("msgcontent"));
			int newnum = cursor.getInt(cursor.getColumnIndex("newnum"));
			int _id = cursor.getInt(cursor.getColumnIndex("_id"));
			String lastmsgid = cursor.getString(cursor
					.getColumnIndex("lastmsgid"));
			String email = cursor.getString(cursor.getColumnIndex("email"));
			String shopname = cursor.getString(cursor
					.getColumnIndex("shopname"));
			int isbusiness = cursor
					.getInt(cursor.getColumnIndex("isbusiness"));
			String msgextra = cursor.getString(cursor
					.getColumnIndex("msgextra"));
			int soundtime = cursor
					.getInt(cursor.getColumnIndex("soundtime"));
			int isdel = cursor.getInt(cursor.getColumnIndex("isdel"));
			int blacklist = cursor.getInt(cursor.getColumnIndex("blacklist"));
			int bywho = cursor.getInt(cursor.getColumnIndex("bywho"));
			int extra1 = cursor.getInt(cursor.getColumnIndex("extra1"));
			int extra2 = cursor.getInt(cursor.getColumnIndex("extra2"));
			String extra3 = cursor.getString(cursor.getColumnIndex("extra3"));
			String extra4 = cursor.getString(cursor.getColumnIndex("extra4"));
			String groupname = cursor.getString(cursor
					.getColumnIndex("groupname"));
			bean = new XmppUsers(_id, lastmsgid, friendname, logo,
					email, isbusiness, shopname, msgtype, msgcontent,
					msgextra, time, newnum, soundtime, isdel, blacklist,
					bywho, extra1, extra2, extra3, extra4, groupname);
			allMsgList.add(bean);
		}
		// msgList just takes the list built above; the result is never null and is empty when no
		// rows match.
		msgList = allMsgList;
		closeCursor(cursor);
		SetRead_write();
		return msgList;
	}

	/**
	 * Returns the newest num undeleted messages of one contact in oldest-to-newest order, with
	 * that contact's logo and name on each. The result is empty when the table does not exist and
	 * null when reading fails.
	 */
	public List getFriendChatInfo(String friendname, int num) {
		List<ChatRoomObj> msgList = new ArrayList<ChatRoomObj>();
		ChatRoomObj bean;
		SetRead_only();
		tableName = quoteName("Users_" + friendname);
		if (!isTableExist("Users_" + friendname)) {
			// 聊天记录表不存在则返回空数组
			LogCat.EChan(tableName + "表未创建**************");
		} else {
			try {
				Cursor cursor = null;
				// The Users lookup returns an empty map when there is no contact row, which leaves
				// logo and friendnames null.
				Map userPhotoAndName = getUserPhotoAndName(friendname);
				String logo = (String) userPhotoAndName.get("logo");
				String friendnames = (String) userPhotoAndName.get("friendname");
				cursor = db.query(tableName, null, "isdel=?",
						new String[] { "0" }, null, null,
						"creattime desc", String.valueOf(num));
				// 从最后一条向前遍历，得到按创建时间升序的列表
				cursor.moveToPosition(cursor.getCount());
				while (cursor.moveToPrevious()) {
					String msgid = cursor.getString(cursor
							.getColumnIndex("msgid"));
					int msgtype = cursor.getInt(cursor
							.getColumnIndex("msgtype"));
					String msgcontent = cursor.getString(cursor
							.getColumnIndex("msgcontent"));
					int soundtime = cursor.getInt(cursor
							.getColumnIndex("soundtime"));
					String localcontent = cursor.getString(cursor
							.getColumnIndex("localcontent"));
					int msgstate = cursor.getInt(cursor
							.getColumnIndex("msgstate"));
					long creattime = cursor.getLong(cursor
							.getColumnIndex("creattime"));
					int isgivenmoney = cursor.getInt(cursor
							.getColumnIndex("isgivenmoney"));
					int bywho = cursor.getInt(cursor.getColumnIndex("bywho"));
					int readresult = 0;
					// Types 2 and 3 with non-empty content get readresult 100; all other rows get
					// 0. getLastChatInfo applies the same rule.
					if ((msgtype == 3 || msgtype == 2)
							&& !TextUtils.isEmpty(msgcontent)) {
						readresult = 100;
					} else {
						readresult = 0;
					}
					bean = new ChatRoomObj(msgid, logo, friendnames, bywho,
							msgtype, creattime, msgcontent, localcontent,
							msgstate, soundtime, readresult, isgivenmoney);
					msgList.add(bean);
				}
				closeCursor(cursor);
				SetRead_write();
			} catch (Exception e) {
				e.printStackTrace();
				msgList = null;
			}
		}
		return msgList;
	}

	/**
	 * Looks up one undeleted message by id and returns it as a ChatRoomObj, with localcontent left
	 * null. Returns null when the message is missing, deleted or the query fails, for example when
	 * the contact has no table.
	 */
	public ChatRoomObj getLastChatInfo(String friendname, String msgid) {
		SetRead_only();
		ChatRoomObj bean = null;
		try {
			Cursor cursor = null;
			String tab_name = quoteName("Users_" + friendname);
			Map userPhotoAndName = getUserPhotoAndName(friendname);
			String logo = (String) userPhotoAndName.get("logo");
			String friendnames = (String) userPhotoAndName.get("friendname");
			cursor = db.query(tab_name, null, "isdel=? and msgid=?",
					new String[] { "0", msgid }, null, null, "creattime desc");
			while (cursor.moveToNext()) {

				int msgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));
				String msgcontent = cursor.getString(cursor
						.getColumnIndex("msgcontent"));
				int soundtime = cursor.getInt(cursor
						.getColumnIndex("soundtime"));
				int msgstate = cursor.getInt(cursor.getColumnIndex("msgstate"));
				long creattime = cursor.getLong(cursor
						.getColumnIndex("creattime"));
				int isgivenmoney = cursor.getInt(cursor
						.getColumnIndex("isgivenmoney"));
				int bywho = cursor.getInt(cursor.getColumnIndex("bywho"));
				int readresult = 0;
				if ((msgtype == 3 || msgtype == 2)
						&& !TextUtils.isEmpty(msgcontent)) {
					readresult = 100;
				} else {
					readresult = 0;
				}
				bean = new ChatRoomObj(msgid, logo, friendnames, bywho,
						msgtype, creattime, msgcontent, null, msgstate,
						soundtime, readresult, isgivenmoney);
				// Only the first matching row is used; msgid is unique, so there should be no
				// second row.
				break;
			}
			closeCursor(cursor);
			SetRead_write();
		} catch (Exception e) {
			bean = null;
		}
		return bean;
	}

	/****
	 * 获得好友的头像和名称
	 * 
	 * @param friendname
	 * @return
	 */
	private Map getUserPhotoAndName(String friendname) {
		SetRead_only();
		Cursor cursor = null;
		cursor = db.query("Users", new String[] { "logo", "friendname" },
				"friendname=?", new String[] { friendname }, null,
				null, null);
		Map map_user = new HashMap();
		if (cursor.moveToNext()) {
			String logo = cursor.getString(cursor.getColumnIndex("logo"));
			String friendnames = cursor.getString(cursor
					.getColumnIndex("friendname"));
			map_user.put("logo", logo);
			map_user.put("friendname", friendnames);
		}
		closeCursor(cursor);
		SetRead_write();
		return map_user;
	}

	/**
	 * Doubles each embedded double quote and wraps the result in quotes, so a\"b becomes
	 * \"a\"\"b\" and is read as a single identifier in the SQL built around it.
	 */
	private static String quoteName(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * 更新user表
	 * 
	 * @param tableName
	 * @param bean
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	private long update(String tableName, XmppUsers bean, String whereClause,
			String[] whereArgs) {
		long updateCount = 0;
		ContentValues values = new ContentValues();
		LogCat.EChan("**********更新联系人表：" + bean);
		putValues(values, "lastmsgid", bean.getLastmsgid());
		putValues(values, "friendname", bean.getFriendname());
		putValues(values, "logo", bean.getLogo());
		putValues(values, "email", bean.getEmail());
		putValues(values, "isbusiness", bean.getIsbusiness());
		putValues(values, "shopname", bean.getShopname());
		putValues(values, "msgtype", bean.getMsgtype());
		putValues(values, "msgcontent", bean.getMsgcontent());
		putValues(values, "msgextra", bean.getMsgextra());
		putValues(values, "time", bean.getTime());
		putValues(values, "newnum", bean.getNewnum());
		putValues(values, "isdel", 0);
		putValues(values, "soundtime", bean.getSoundtime());
		putValues(values, "bywho", bean.getBywho());
		putValues(values, "extra1", bean.getExtra1());
		putValues(values, "extra2", bean.getExtra2());
		putValues(values, "extra3", bean.getExtra3());
		putValues(values, "extra4", bean.getExtra4());
		updateCount = db.update(tableName, values, whereClause, whereArgs);
		return updateCount;
	}

	/**
	 * Numbers are always put, including 0.
	 */
	private void putValues(ContentValues values, String key, long value) {
		values.put(key, value);
	}

	/**
	 * Null or empty strings are skipped, so an update keeps the stored value and an insert leaves
	 * the column to its default.
	 */
	private void putValues(ContentValues values, String key, String value) {
		if (!TextUtils.isEmpty(value))
			values.put(key, value);
	}

	/**
	 * 保存发送的消息并构建XMPP消息
	 * 
	 */
	public Message saveMessage(MyApplication mainApplication, XmppUsers users,
			ChatBean mChatBean, String msgextrajson, String mDOMAIN,
			String groupname, FriendBaseInfo fBaseInfo) {
		LogCat.EChan("----------发送消息----------");
		// 创建聊天框
		chatWith(users.getFriendname(), groupname);
		DBBaseBean dbBaseBean = new DBBaseBean(users, mChatBean);
		dbBaseBean.getUsers().setEmail(fBaseInfo.getEmail());
		dbBaseBean.getUsers().setFriendname(fBaseInfo.getUsername());
		dbBaseBean.getUsers().setLogo(fBaseInfo.getUserphoto());
		dbBaseBean.getUsers().setIsbusiness(fBaseInfo.getIsBusinesses());
		dbBaseBean.getUsers().setShopname(fBaseInfo.getBusinessName());
		dbBaseBean.getUsers().setGroupname(groupname);
		// 插入被聊天人的数据信息
		chat(dbBaseBean, true);
		// 恢复成自己的信息
		dbBaseBean.getUsers().setEmail(mainApplication.getUserobj().getEmail());
		dbBaseBean.getUsers().setFriendname(
				mainApplication.getUserobj().getUserName());
		dbBaseBean.getUsers().setLogo(
				mainApplication.getUserobj().getUserPhoto());
		dbBaseBean.getUsers().setIsbusiness(
				mainApplication.getUserobj().getIsBusinesses());
		dbBaseBean.getUsers().setShopname(
				mainApplication.getUserobj().getCompanyName());
		// The body built below carries an unread count of 0.
		dbBaseBean.getUsers().setNewnum(0);
		// 构建数据
		MsgBean msgBean = JsonTools.getMsgBean(dbBaseBean);
		LogCat.EChan("saveMessage==msgbean=" + msgBean.toString());
		String jsonString = JSON.toJSONString(msgBean.getMsgBase());
		LogCat.EChan("saveMessage==" + jsonString);
		// The JSON string is passed through JsonTools.convert before it becomes the message body.
		String convert = JsonTools.convert(jsonString);
		Message message = new Message();
		message.setBody(convert);
		message.setPacketID(users.getLastmsgid());
		message.setType(Type.chat);
		message.setTo(fBaseInfo.getUsername() + "@" + mDOMAIN);
		return message;
	}

	/**
	 * 重新创建消息数据
	 * 
	 * @param mainApplication
	 * @param users
	 * @param mChatBean
	 * @param msgextrajson
	 * @param mDOMAIN
	 * @param groupname
	 * @param fBaseInfo
	 * @return
	 */
	public Message reCreateMessage(MyApplication mainApplication,
			XmppUsers users, ChatBean mChatBean, String msgextrajson,
			String mDOMAIN, String groupname, FriendBaseInfo fBaseInfo) {
		LogCat.EChan("----------发送消息----------");
		DBBaseBean dbBaseBean = new DBBaseBean(users, mChatBean);
		dbBaseBean.getUsers().setEmail(fBaseInfo.getEmail());
		dbBaseBean.getUsers().setFriendname(fBaseInfo.getUsername());
		dbBaseBean.getUsers().setLogo(fBaseInfo.getUserphoto());
		dbBaseBean.getUsers().setIsbusiness(fBaseInfo.getIsBusinesses());
		dbBaseBean.getUsers().setShopname(fBaseInfo.getBusinessName());
		dbBaseBean.getUsers().setGroupname(groupname);
		dbBaseBean.getUsers().setEmail(mainApplication.getUserobj().getEmail());
		dbBaseBean.getUsers().setFriendname(
				mainApplication.getUserobj().getUserName());
		dbBaseBean.getUsers().setLogo(
				mainApplication.getUserobj().getUserPhoto());
		dbBaseBean.getUsers().setIsbusiness(
				mainApplication.getUserobj().getIsBusinesses());
		dbBaseBean.getUsers().setShopname(
				mainApplication.getUserobj().getCompanyName());
		//构建数据
		MsgBean msgBean = JsonTools.getMsgBean(dbBaseBean);
		String jsonString = JSON.toJSONString(msgBean.getMsgBase());
		String convert = JsonTools.convert(jsonString);
		Message message = new Message();
		message.setBody(convert);
		message.setPacketID(users.getLastmsgid());
		message.setType(Type.chat);
		message.setTo(fBaseInfo.getUsername() + "@" + mDOMAIN);
		message.setFrom(mainApplication.getUserobj().getUserName() + "@"
				+ mDOMAIN);
		return message;
	}

	/**
	 * Returns lastmsgid from the first Users row in ascending time order, so the row with the
	 * smallest time, or null when the table is empty.
	 */
	public String getLastMsgId() {
		String lastmsgid = null;
		Cursor cursor = db.query("Users", new String[] { "lastmsgid" }, null,
				null, null, null, "time");
		if (cursor.moveToNext()) {
			lastmsgid = cursor.getString(cursor.getColumnIndex("lastmsgid"));
		}
		closeCursor(cursor);
		return lastmsgid;
	}

	/**
	 * Random id string; the class itself does not call it.
	 */
	public String generateUUID() {
		return UUID.randomUUID().toString();
	}

	@SuppressWarnings("rawtypes")
	public List getNewMsgInfos() {
		SetRead_only();
		Cursor cursor = db.query("Users", new String[] { "newnum", "msgtype",
				"msgcontent", "bywho", "friendname", "soundtime" },
				"newnum>0 and blacklist=0", null, null, null, null);
		List msgList = new ArrayList();
		while (cursor.moveToNext()) {
			Map msgMap = new HashMap();
			int msgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));
			msgMap.put("msgtype", msgtype);
			String msgcontent = cursor.getString(cursor
					.getColumnIndex("msgcontent"));
			msgMap.put("msgcontent", msgcontent);
			String friendname = cursor.getString(cursor
					.getColumnIndex("friendname"));
			msgMap.put("friendname", friendname);
			int newnum = cursor.getInt(cursor.getColumnIndex("newnum"));
			msgMap.put("newnum", newnum);
			int bywho = cursor.getInt(cursor.getColumnIndex("bywho"));
			msgMap.put("bywho", bywho);
			int soundtime = cursor.getInt(cursor.getColumnIndex("soundtime"));
			msgMap.put("soundtime", soundtime);
			msgList.add(msgMap);
		}
		SetRead_write();
		closeCursor(cursor);
		return msgList;
	}

	/**
	 * 更新上传成功的url地址,进行数据库的更新和消息体的更新
	 * 
	 * @param mainApplication
	 * @param msgid
	 * @param msgcontent
	 * @return
	 */
	public Message updateUploadMediaMessage(MyApplication mainApplication,
			String friendname, String msgid, String msgcontent) {
		// Only the contact row whose latest message is this msgid is changed; if newer messages
		// came later, the Users row keeps its text.
		db.execSQL("update Users set msgcontent=? where lastmsgid=?",
				new Object[] { msgcontent, msgid });
		tableName = quoteName("Users_" + friendname);
		db.execSQL("update " + tableName
				+ " set msgcontent=?,msgstate=1 where msgid=?",
				new Object[] { msgcontent, msgid });
		Cursor cursor = db.query(tableName, null, "msgid=?",
				new String[] { msgid }, null, null, null);
		String sendname = null;
		int msgtype = 0;
		int soundtime = 0;
		int isgivenmoney = 0;
		// Stays an empty bean when no row with this msgid exists, and the message is still built
		// from it.
		ChatBean nBean = new ChatBean();
		if (cursor.moveToNext()) {
			sendname = cursor.getString(cursor.getColumnIndex("sendname"));
			msgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));
			soundtime = cursor.getInt(cursor.getColumnIndex("soundtime"));
			isgivenmoney = cursor.getInt(cursor.getColumnIndex("isgivenmoney"));
			nBean = new ChatBean(msgid, sendname, msgtype, msgcontent,
					soundtime, isgivenmoney);
		}
		closeCursor(cursor);
		XmppUsers users = new XmppUsers();
		DBBaseBean dbBaseBean = new DBBaseBean(users, nBean);
		dbBaseBean.getUsers().setEmail(
				mainApplication.getUserobj().getEmail());
		dbBaseBean.getUsers().setFriendname(
				mainApplication.getUserobj().getUserName());
		dbBaseBean.getUsers().setLogo(
				mainApplication.getUserobj().getUserPhoto());
		dbBaseBean.getUsers().setIsbusiness(
				mainApplication.getUserobj().getIsBusinesses());
		dbBaseBean.getUsers().setShopname(
				mainApplication.getUserobj().getCompanyName());
		// The contact bean is new, so apart from my details only msgcontent is filled.
		dbBaseBean.getUsers().setMsgcontent(msgcontent);
		MsgBean msgBean = JsonTools.getMsgBean(dbBaseBean);
		String jsonString = JSON.toJSONString(msgBean.getMsgBase());
		String convert = JsonTools.convert(jsonString);
		Message message = new Message();
		message.setBody(convert);
		message.setPacketID(msgid);
		message.setType(Type.chat);
		message.setTo(friendname + "@" + AppConfig.xmppDomain);
		return message;
	}

	/****
	 * 更新聊天数据库下载本地位置
	 * 
	 * @param mainApplication
	 * @param friendname
	 * @param msgid
	 * @param msgextra
	 */
	public void updateDownloadMediaMessage(MyApplication mainApplication,
			String friendname, String msgid, String msgextra) {
		tableName = quoteName("Users_" + friendname);
		db.execSQL("update " + tableName
				+ " set localcontent=?,msgstate=1 where msgid=?",
				new Object[] { msgextra, msgid });
	}

	/**
	 * Total unread messages over all non-blacklisted contacts. With newnum 2 and 3 the result is
	 * 5; deleted contacts still count.
	 */
	public int getNewMsgCount() {
		Cursor cursor = db.rawQuery(
				"select sum(newnum) from Users where blacklist=0", null);
		int count = 0;
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count;
	}

	/****
	 * 更新是否领取红包
	 * 
	 * @param friendname
	 */
	public void updateIsGivenMoney(String friendname, String msgid) {
		tableName = quoteName("Users_" + friendname);
		db.execSQL("update " + tableName + " set isgivenmoney=1" + " where "
				+ "msgid=?", new Object[] { msgid });
	}

	/**
	 * True only when the contact's isbusiness is exactly 1; an unknown friend gives false.
	 */
	public boolean isBusiness(String friendname) {
		Cursor cursor = db.rawQuery(
				"select isbusiness from Users where friendname=?",
				new String[] { friendname });
		int isbusiness = 0;
		if (cursor.moveToNext()) {
			isbusiness = cursor.getInt(cursor.getColumnIndex("isbusiness"));
		}
		closeCursor(cursor);
		return isbusiness == 1;
	}

	/**
	 * True only when exactly one row matches the friend and blacklist 1; zero rows give false.
	 */
	public boolean isFriendInBlackList(String friendname) {
		String sql = "select * from Users where friendname=? and blacklist=1";
		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(friendname) });
		int count = cursor.getCount();
		closeCursor(cursor);
		return count == 1;
	}
}
