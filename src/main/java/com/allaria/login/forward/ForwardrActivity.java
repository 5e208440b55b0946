/*
 * Lets the user pick a recent chat partner and forward the ChatRoomObj received in the intent to
 * them over XMPP. onResume lists the stored conversations, leaving out the one named by the
 * "friendname" extra. A row click starts ConnectChatThread and, through fhandler, a server query
 * whose reply fills friendbaseinfo and opens a confirm dialog. Confirming calls
 * sendForwardMessage, which saves the message through DbTool and sends it on the chat, finishing
 * the activity on success. targetFriendName, chat, xmppConnection and friendbaseinfo are package
 * fields shared with those helper classes.
 */
package com.allaria.login.forward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.chatroom.ChatRoomObj;
import com.draravel.chatroom.FriendBaseInfo;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.db.bean.ChatBean;
import com.draravel.utils.db.bean.XmppUsers;
import com.draravel.utils.net.HttpHelperNet;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

  public class ForwardrActivity extends Activity{
	/**
	 * 查询好友信息
	 */
	private static final int MSG_QUERY_USER = 0x1f;
	
	/**标志是否是第一次启动 */
	private static boolean isFirst = true;
	/**
	 * Key under which ForwardHandler reads the reply body of the friend info query.
	 */
	private static final String WEB_KEY = "webkey";
	/**标志是从网络获取的数据*/
	private static final int MSG_USER_INFO_RESULT = 0x20;
	private HttpHelperPostThread thread;
	
	private RelativeLayout titleBar;
	private Button backBtn,hiddenBtn,networkSettingsButton;
	private  TextView titleTextView;
	private ListView listView;
	private FriendListAdapter adapter;
	/**
	 * Filled by ForwardHandler from the query reply; while it is null, sendForwardMessage only
	 * shows a toast.
	 */
	FriendBaseInfo friendbaseinfo ;
	DbTool dbTool;
	/**
	 * Created by ConnectChatThread on its own thread; chatSendMessage uses it once xmppConnection
	 * is non-null.
	 */
	Chat chat;
	Thread connectThread;
	private MyApplication myapp ;
	private Intent intent ;
	String[] str_array ;

	
	private ArrayList list =new ArrayList();//聊天记录集合
	final static int MSG_NO_DATA = 0x27;//没在数据
	final static int MSG_NETWORK_ERROR = 0x22;//网络不通
	final static int MSG_TIMEOUT = 0x23;//连接超时
	final static int MSG_NETWORK_UNSTABLE = 0x24;//网络环境不稳定，请稍后再试
	/**
	 * Set on row click and read by the connect thread, the server query, the dialog message and
	 * buildChatUser.
	 */
	String targetFriendName;
	
	private  AlertDialog.Builder builder;
	Context context;
	/**
	 * Created along with the activity on the main thread, so the no-argument Handler constructor
	 * binds it to the main looper and handleMessage can touch views.
	 */
	Handler fhandler =  new ForwardHandler(this) ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forwardr);
		context = getBaseContext();
          myapp = (MyApplication)getApplicationContext();
		myapp.addActivity(this);
		intent =  getIntent();
		// The message to forward arrives under the "locacation" extra; SendConfirmListener later
		// reads its type, content and sound time.
		obj = (ChatRoomObj) intent.getSerializableExtra("locacation");
		// Must run before onResume, which uses networkSettingsButton and adapter created here.
		initList();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		
		LogCat.EChan("isnetworkexist=============="
				+ HttpHelperNet.isNetWorkExist(context));
		// The network settings button is visible only while no network is found.
		if (!HttpHelperNet.isNetWorkExist(context)) {

			networkSettingsButton.setVisibility(View.VISIBLE);

		} else {
			networkSettingsButton.setVisibility(View.GONE);
		}
		// Built once, on the first resume, for the signed-in user's name.
		if (dbTool ==null) {
			dbTool = new DbTool(myapp, myapp.getUserobj().getUserName());
		}
		// Both lists are refilled in place because the adapter holds friendList itself; assigning
		// a new list object would leave the adapter showing the old one.
		list.clear();
		friendList.clear();
		list.addAll(dbTool.getAllChatInfo(Integer.MAX_VALUE));

		for(int i =0 ;i<list.size();i++){
			LogCat.lyb("list.get(i).getFriendname()===="+((XmppUsers)list.get(i)).getFriendname());
			LogCat.lyb("friendname====" + intent.getStringExtra("friendname"));
			// Skips the conversation with the person named in the "friendname" extra, so the
			// message is not offered back to them. Example: extra "amy" with rows amy and bob
			// gives friendList [bob]. If the extra is absent, every row is kept, since
			// equals(null) is false.
			if (!((XmppUsers)list.get(i)).getFriendname().equals(intent.getStringExtra("friendname"))) {
				friendList.add(list.get(i));
				
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	ArrayList friendList =new ArrayList();
	/**
	 * Wires the title bar and the list; row clicks go to FriendItemClickListener, which indexes
	 * friendList by position.
	 */
	private void initList(){
		initTitleBar();
		listView = (ListView)findViewById(R.id.forward_friend_list);
		adapter = new FriendListAdapter(this.getApplicationContext(),friendList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FriendItemClickListener(this));
	}
	
	/**
	 * Returns at once; chat and xmppConnection are filled later on the new thread.
	 */
	final void connectXmpp() {

		new ConnectChatThread(this).start();
	}
	private void initTitleBar(){
		titleBar =  (RelativeLayout)findViewById(R.id.forward_titlebar);
		backBtn = (Button)titleBar.findViewById(R.id.btn1);
		hiddenBtn = (Button)titleBar.findViewById(R.id.hiddenbutton);
		networkSettingsButton = (Button)titleBar.findViewById(R.id.networkSettingsButton);
		titleTextView =  (TextView)titleBar.findViewById(R.id.title);
		hiddenBtn.setVisibility(View.INVISIBLE);
		backBtn.setOnClickListener(new TitleBarClickListener(this));
		hiddenBtn.setOnClickListener(new TitleBarClickListener(this));
		networkSettingsButton.setOnClickListener(new TitleBarClickListener(this));
		titleTextView.setText("转发给:");
	}
	/**
	 * Builds the confirm dialog, with the target name as its message. The positive button,
	 * labelled with dialog_cancel, only dismisses; the negative one, labelled with
	 * submit_btn_text_class, starts the send.
	 */
	public void showdialog(int arg2){
		builder =new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder
				.setTitle("确定发送给:")
				.setMessage(
						targetFriendName)
				.setPositiveButton(
						context.getString(R.string.dialog_cancel),
						new DismissDialogListener(this))
				.setNegativeButton(
						context.getString(R.string.submit_btn_text_class),
						new SendConfirmListener(this));
		builder.show();
	}
	/**要转发的消息*/
	ChatRoomObj obj;

	/**
	 * Assigned by ConnectChatThread; while it is null, chatSendMessage does not send and sets the
	 * saved message's state to 0.
	 */
	XMPPConnection xmppConnection;
	
	/**
	 * Returns the new message id even when nothing is sent. With friendbaseinfo still null, it
	 * only shows a toast. Otherwise it stamps the current time and builds a conversation row and a
	 * message row sharing that id. DbTool saves them and returns the XMPP Message, which goes to
	 * chatSendMessage.
	 */
	final String sendForwardMessage(int msgtype,String msgcontent ,int soundtime) {
		String msgId = generateUUID();
		LogCat.EChan("msgcontent=============" + msgcontent);
		long creattime = 0;
		
		if (friendbaseinfo == null) {
			Toast.makeText(myapp,"friendbaseinfo为null", Toast.LENGTH_SHORT).show();
		} else {
			creattime = TimeSet.getCurrentTimeMills();

			XmppUsers curobj = buildChatUser(msgId, msgcontent, msgtype, soundtime, creattime);
			// local_content is passed as null, and the sender name is the friend's username from
			// the query reply.
			ChatBean mObj = buildChatBean(msgId, msgtype,soundtime, null , msgcontent, creattime, friendbaseinfo.getUsername());
			LogCat.lyb("friendbaseinfo.getUsername()====="+friendbaseinfo.getUsername());
			Message msg = dbTool.saveMessage(myapp,curobj, mObj, myapp.getUserobj().getUserName(), AppConfig.xmppDomain, "我的好友",
					friendbaseinfo);
			LogCat.lyb("myapp.getUserobj().getUserName()====="+myapp.getUserobj().getUserName());
			chatSendMessage(msg, msgId);
		}

		return msgId;
	}
	/**
	 * 发送消息
	 */
	public void chatSendMessage(Message msg, String mIDStr) {

		// Sends on the chat and finishes the activity only when a connection exists. With none, or
		// on NotConnectedException, the saved row found by the friend's username and msgId gets
		// state 0, replacing the 2 set in buildChatBean.
		try {
			// The receipt request is added to the message before any send attempt, so it travels
			// with the message.
			DeliveryReceiptManager.addDeliveryReceiptRequest(msg);
			if (xmppConnection != null) {
				chat.sendMessage(msg);
				LogCat.lyb("发送消息了");
				finish();
			} else {
				dbTool.updateChatMsgState(friendbaseinfo.getUsername(), mIDStr, 0);
				Toast.makeText(myapp, getString(R.string.chatroom_offline),
						Toast.LENGTH_SHORT).show();
			}

		} catch (SmackException.NotConnectedException e) {
			dbTool.updateChatMsgState(friendbaseinfo.getUsername(), mIDStr, 0);
			e.printStackTrace();
		}
	}
	/**
	 * Fills the conversation row for the target with the message fields plus the current user's
	 * photo, email, business flag and company name; bywho, isdel and blacklist are 0 and msgextra
	 * is empty.
	 */
	private XmppUsers buildChatUser(String msgid, String msgcontent, int msgtype, int soundtime,
			long creattime) {
		XmppUsers curobj = new XmppUsers();
		curobj.setLastmsgid(msgid);
		curobj.setMsgtype(msgtype);
		curobj.setMsgcontent(msgcontent);
		curobj.setMsgextra("");
		curobj.setSoundtime(soundtime);
		curobj.setBywho(0);
		curobj.setTime(creattime);
		curobj.setFriendname(targetFriendName);
		curobj.setLogo(myapp.getUserobj().getUserPhoto());
		curobj.setEmail(myapp.getUserobj().getEmail());
		curobj.setIsbusiness(myapp.getUserobj().getIsBusinesses());
		curobj.setShopname(myapp.getUserobj().getCompanyName());
		curobj.setIsdel(0);
		curobj.setBlacklist(0);

		return curobj;
	}

	/**
	 * Fills the message row under the same id; msgstate starts at 2, isread at 1, and bywho, isdel
	 * and isgivenmoney at 0.
	 */
	private ChatBean buildChatBean(String msgid, int msgtype,int soundtime,
			String local_content, String msgcontent,long creattime,String sendname) {
		ChatBean mObj = new ChatBean();
		mObj.setBywho(0);
		mObj.setCreattime(creattime);
		mObj.setSendname(sendname);
		mObj.setIsdel(0);
		mObj.setIsgivenmoney(0);
		mObj.setIsread(1);
		mObj.setMsgcontent(msgcontent);
		mObj.setMsgtype(msgtype);
		mObj.setMsgid(msgid);
		mObj.setLocalcontent(local_content);
		mObj.setMsgstate(2);
		mObj.setSoundtime(soundtime);
		return mObj;
	}
	
	/**
	 * 从服务器查询好友信息
	 */
	public void SubmitToWeb(String friendname) {
		// Posts source, username and a sign that MD5Utils.getMd5End builds over SOURCE followed by
		// the name; for friend "bob", that is SOURCE + "bob".
		String url=AppConfig.BASE_URL+"/AccountManage/GetUserInfoByUserName";
		List params = new ArrayList();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("username", friendname));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ friendname)));
		// The reply goes to fhandler with what 0x20 and the body under WEB_KEY. The post runs on a
		// new Thread, so the UI thread does not wait for the network.
		thread = new HttpHelperPostThread(this, url, params,
				fhandler, MSG_USER_INFO_RESULT, WEB_KEY);
		Thread th = new Thread(this.thread);
		th.start();

	}
	
	/** 创建一个消息ID */
	public static String generateUUID() {

		// A random version 4 UUID string, used as the id shared by both saved rows and by any
		// later state update.
		return java.util.UUID.randomUUID().toString();
	}
}
