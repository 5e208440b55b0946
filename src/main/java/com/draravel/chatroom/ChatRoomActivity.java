/*
 * Runs a one-to-one XMPP chat screen for the friend named in the launching intent. onCreate reads
 * that name, opens a DbTool for the logged-in user, starts a connect thread, builds the input bar,
 * emoji pager and plus menu, and registers a message receiver and a connectivity receiver.
 * onResume reloads up to pageSize stored rows into chatList and the adapter. To send, the code
 * builds XmppUsers and ChatBean rows and saves them through DbTool, which returns the Smack
 * Message that chatSendMessage sends; the row's state is then set by the outcome. Images are
 * compressed, stored as a local row, uploaded with the row id, and sent when onUploadResult gets
 * the server path. The handler, the listener helper classes and the static instance field all
 * share this activity's fields.
 */
package com.draravel.chatroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.draravel.openfiretest.EmojiResources;
import com.draravel.openfiretest.MoreAdapter;
import com.draravel.openfiretest.NamedBitmap;
import com.draravel.openfiretest.RecordButton;
import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.PhoneUitls;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.base.UploadFileUtil;
import com.draravel.utils.base.getPathByProviders;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.db.bean.ChatBean;
import com.draravel.utils.db.bean.ChatEgdBean;
import com.draravel.utils.db.bean.XmppUsers;
import com.draravel.utils.net.HttpHelperNet;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.PullDownUpload;
import com.allaria.member.home.myprofile.devote.devotedetails.details.DetailsActivity;
import com.allaria.member.imageviewbigreader.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

/**
 * Listens to the proximity sensor to switch the audio mode, and watches touches on the record
 * button to tell a normal release from a slide-up cancel.
 */
public class ChatRoomActivity extends Activity implements SensorEventListener, View.OnTouchListener{

	public ChatRoomActivity() {
	}
	private Intent intent;
	/**
	 * Profile of the chat partner. Every send path checks it for null first and skips the send or
	 * shows a toast, and initPlusMenu reads its business flag to pick the menu layout.
	 */
	public FriendBaseInfo frindInfo;
	/**
	 * friendName comes from the intent extra "friendName" and is also the XMPP user part of the
	 * chat address. refreshChatList overwrites friendPhoto only when the profile has a non-empty
	 * photo.
	 */
	String friendName = "",friendPhoto="";
	/**
	 * Holds ChatRoomObj rows, as the casts in updateMessageProgress and onUploadResult require.
	 * refreshChatList and reloadMessages replace it with a new list, while refreshMessages clears
	 * and refills it. Either way each path passes it to the adapter again with setValues.
	 */
	List chatList = new ArrayList();//既包含发出去的消息，也包含接收到的消息
	private RelativeLayout titleLayout;
	private Button backButton, moreButton,networkTipView;
	private TextView titleView;
	/**
	 * initTitleBar hides it for one fixed friend name so no input is possible there.
	 * onActivityResult shows it again when request code 20 returns.
	 */
	private RelativeLayout bottomBar;//消息输入的下部图标栏
	ImageView voiceSwitchView;
	LinearLayout inputContainer;
	EditText inputEdit;
	Button sendButton;//发送按钮
	ImageView emojiButton,plusButton;
	RelativeLayout panelLayout;
	ViewPager emojiPager;
	LinearLayout dotContainer;//页数
	ImageView pageDot1,pageDot2,pageDot3,pageDot4;
	
	RecordButton recordButton;
	
	/**
	 * Parallel icon and name arrays for the four emoji pages, taken from EmojiResources. In
	 * initEmojiPanel only page one is bound to an adapter.
	 */
	int[] emojiIcons1,emojiIcons2,emojiIcons3,emojiIcons4;
	String[] emojiNames1,emojiNames2,emojiNames3,emojiNames4;
	/**
	 * initPlusMenu appends to this list. onResume clears it before calling initPlusMenu again, so
	 * the menu built during onCreate is not doubled.
	 */
	List plusMenuItems = new ArrayList();
	MoreAdapter plusMenuAdapter;
	GridView plusMenuGrid;

	private GridView emojiGrid1;
	GridView emojiGrid2,emojiGrid3,emojiGrid4;
	ArrayList<View> emojiPageViews;
	LoadingDialog2 loadingDialog;
	private static final int CODE_1919 = 1919;
	
	/**
	 * Handler message codes. onResume posts CODE_65 and CODE_31, huoqudata posts CODE_66, a press
	 * on the record button posts CODE_102, and the SubmitToWeb response is tagged CODE_32.
	 */
	private static final int CODE_65 = 65;
	private static final int CODE_66 = 66;
	private static final int CODE_31 = 31;
	private static final int CODE_32 = 32;	
	/**
	 * Key passed to each HttpHelperPostThread along with the handler and the result code.
	 */
	private static final String WEB_KEY = "webkey";
	private static final int CODE_100 = 100;
	private static final int CODE_110 = 110;			
	static final int CODE_34 = 34;
	static final int CODE_35 = 35;
	static final int CODE_39 = 39;
	
	static final int CODE_36 = 36;
	private static final int CODE_77 = 77;
	private static final int CODE_101 = 101;
	private static final int CODE_102 = 102;
	private static final int CODE_777 = 777;
	/**
	 * Shared by the camera and the gallery requests. onActivityResult tells them apart only by
	 * whether the result intent is null.
	 */
	private static final int REQUEST_IMAGE = 2929; // 选择或拍摄图片
	private static final int CODE_105 = 105;
	private static final int CODE_108 = 108;
	/**
	 * Row limit passed to each getFriendChatInfo call. It is static, so a change applies to every
	 * instance.
	 */
	static int pageSize = 30; //默认获取数据个数
	MyApplication app;
	Context context ;
	ChatMessageAdapter messageAdapter;
	/**
	 * Opened once per activity for the logged-in user's name in initDbTool, and closed in
	 * onDestroy.
	 */
	public DbTool dbTool;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	/**
	 * These three objects are built in field initializers, so they hold this activity before
	 * onCreate runs. networkReceiver is registered at the end of onCreate.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
	Handler handler = new ChatRoomHandler(this);
	/**
	 * Set outside the methods shown. The send and upload paths treat null as offline, and
	 * chatSendMessage also requires it to be authenticated.
	 */
	XMPPConnection xmppConnection;	//连接
	/**
	 * chatSendMessage creates this on the first successful send to friendName@xmppDomain and
	 * reuses it afterwards.
	 */
	Chat chat; //单一聊天
	ListView listView;
	int sdkVersion;
	private int touchStartY,touchCurrentY;
	int Listsizhi = 1;
	PullDownUpload pullDownView;
	
	MessageBroadcastReceiver messageReceiver; //接收广播
	ChatBean chatBean;
	String imagePath;
	/**
	 * Id of the most recent locally saved image row. Each new image overwrites it.
	 */
	String pendingMediaId;
	/**
	 * File path passed to the camera as EXTRA_OUTPUT. sendCapturedImage reads it back after the
	 * capture returns.
	 */
	private String cameraFilePath;
	
	/**
	 * Set in onCreate. onDestroy clears it only while it still points to this instance, so a newer
	 * chat screen's reference is not wiped when an older one is destroyed.
	 */
	public static ChatRoomActivity instance;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * When true, chatSendMessage plays the message tone after each successful send.
	 */
	private boolean soundEnabled = true;

	private ChatRoomRefreshListener refreshListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat_room);
		ChatRoomActivity.instance=this;
		app = (MyApplication)getApplicationContext();
		app.addActivity(this);
		context =getBaseContext();
		loadingDialog = new LoadingDialog2(this);
	    refreshListener = new ChatRoomRefreshListener(this);
		// The player is created up front so that playRecording, stopPlayback and onDestroy can
		// call it directly.
		mediaPlayer = new MediaPlayer();
		audioManager=(AudioManager)getSystemService(AUDIO_SERVICE);
        sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
        proximitySensor=sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		try {
			// Reads SDK_INT by reflection. Below 11 the text ClipboardManager is used, otherwise
			// the content one; the content class extends the text class, so both fit the field.
			// Any failure is only printed and leaves the field null.
			sdkVersion = Build.VERSION.class.getField("SDK_INT").getInt(new Build.VERSION());
			if(sdkVersion<11){
				clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			}else{
				clipboardManager = (android.content.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Also records friendName as the application's current chat partner. onDestroy resets it
		// to null.
		readIntentExtras();
		setWH();
		initDbTool();
		startConnectThread();
		initInputViews();
		registerMessageReceiver();
		
		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Unregistered in onDestroy.
		this.registerReceiver(networkReceiver, filter);
	}
	/** 更新网络状态**/
	void updateNetworkState(Context context){
		if(!HttpHelperNet.isNetWorkExist(context)){
			networkTipView.setVisibility(View.VISIBLE);
			pullDownView.onHeaderRefreshComplete(DateUtil.getDate());
			pullDownView.onFooterRefreshComplete();
		}else{
			networkTipView.setVisibility(View.GONE);
		}
	}
	public void setWH() {
		// Index 0 of PhoneUitls.ScreenWH is taken as the width and index 1 as the height. Both are
		// static, so all instances share them.
		screenWidth = PhoneUitls.ScreenWH(this)[0];
		screenHeight = PhoneUitls.ScreenWH(this)[1];
	}
	
	/**
	 * Receives broadcasts for the app's message action and passes them to the shared handler.
	 * Unregistered in onDestroy.
	 */
	private void registerMessageReceiver(){
		messageReceiver = new MessageBroadcastReceiver(this,handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.allaria.member.message.receiver");
		registerReceiver(messageReceiver, filter);
	}

	private void refreshChatList() {
		// Always-scroll transcript mode makes the list jump to its last row whenever the data
		// changes.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		if (frindInfo!=null && frindInfo.getUserphoto() !=null && !frindInfo.getUserphoto().equals("") ) {
			friendPhoto = frindInfo.getUserphoto();
		}
		// chatList is replaced with a fresh list holding at most pageSize rows. The adapter is
		// created on the first call only; later calls hand it the new list and notify it.
		chatList=dbTool.getFriendChatInfo(friendName, pageSize);
		if(messageAdapter==null){
			messageAdapter = new ChatMessageAdapter(this,chatList,handler,app);
			listView.setAdapter(messageAdapter);
		}else{
			messageAdapter.setValues(chatList);
			messageAdapter.notifyDataSetChanged();
		}
		// Records the first visible position and the top offset of the first child, using 0 when
		// no child is laid out yet. Each reload method below updates the same pair of fields.
		lastVisiblePosition = listView.getFirstVisiblePosition();
		if(chatList !=null){
			View firstView = listView.getChildAt(0);
			lastVisibleTop = (firstView == null) ? 0 : firstView.getTop();
		}
		listView.setOnScrollListener(scrollListener);
	}
	/**读取intent对象**/
	private void readIntentExtras() {
		intent = getIntent();
		friendName = intent.getStringExtra("friendName");
		app.setCurrentFriendName(friendName);
		LogCat.EChan("----------当前聊天对象："+friendName);
	}
	/**获取连接**/
	final void startConnectThread() {
		new ConnectXmppThread(this).start();
	}

	/**
	 * Creates the database helper only if none exists, keyed by the logged-in user's name.
	 */
	private void initDbTool() {
		if (dbTool == null) {
			dbTool = new DbTool(this, app.getUserobj().getUserName());
		}
		LogCat.lyb("username=========="+app.getUserobj().getUserName());
	}

	private void initViews() {

		titleLayout = (RelativeLayout) findViewById(R.id.rl_layout);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		moreButton = (Button) findViewById(R.id.btn_more);
		networkTipView = (Button)findViewById(R.id.network_tip);

		initTitleBar();
	}

	/**
	 * For any non-empty name other than the fixed one, the title shows
	 * IsPhoneAndIsEmail.getFakeInfo of the name and the input bar is visible. For the fixed name,
	 * the raw name is shown and the bar is hidden. An empty name leaves both the title and the bar
	 * unchanged. The more button is always hidden.
	 */
	private void initTitleBar() {
		backButton.setOnClickListener(new ChatRoomClickListener(this));
		if (!TextUtils.isEmpty(friendName)) {
			if(!"网民公社团队".equals(friendName))
			{
				titleView.setText(IsPhoneAndIsEmail.getFakeInfo(friendName));
				bottomBar.setVisibility(View.VISIBLE);
			}else{
				titleView.setText(friendName);
				bottomBar.setVisibility(View.GONE);
			}
		}
		moreButton.setOnClickListener(new ChatRoomClickListener(this));
		moreButton.setVisibility(View.GONE);
		networkTipView.setOnClickListener(new ChatRoomClickListener(this));
	}

	/**
	 * Assigns the list, input bar, record button and panel views, then calls initViews,
	 * initPlusMenu and initEmojiPanel, which all depend on these fields.
	 */
	private void initInputViews() {
		pullDownView = (PullDownUpload)findViewById(R.id.root_pull_down_refresh);
		pullDownView.setOnHeaderRefreshListener(refreshListener);
		listView = (ListView) findViewById(R.id.lst_msgs_reserve);

		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		voiceSwitchView = (ImageView) findViewById(R.id.voice_switch);
		voiceSwitchView.setOnClickListener(new ChatRoomClickListener(this));
		inputContainer = (LinearLayout) findViewById(R.id.text_input_layout);
		inputEdit = (EditText) findViewById(R.id.et_input);
		inputEdit.setOnEditorActionListener(new EnterKeyListener(this));
		inputEdit.setOnClickListener(new ChatRoomClickListener(this));
		  
		emojiButton = (ImageView) findViewById(R.id.btn_emoji);
		emojiButton.setOnClickListener(new ChatRoomClickListener(this));
		plusButton = (ImageView) findViewById(R.id.btn_plus);
		plusButton.setOnClickListener(new ChatRoomClickListener(this));
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(new ChatRoomClickListener(this));
		recordButton = (RecordButton) findViewById(R.id.btn_record);
		
		recordFolder=new File(AppConfig.recordDir);
		recordFolder.mkdirs();
		// The recording path is fixed once, when the views are built. For example, user "amy" at
		// millis 12345 gives recordDir + "amy12345.amr" + FILE_SUFFIX.
		String recordPath=AppConfig.recordDir+app.getUserobj().getUserName()+System.currentTimeMillis()+".amr"+AppConfig.FILE_SUFFIX;
		recordButton.setSavePath(recordPath);
		recordButton.setOnTouchListener(this);
		// Sending a finished recording is left to RecordFinishedSendListener.
		recordButton.setOnFinishedRecordListener(new RecordFinishedSendListener(this));
		emojiIcons1 = EmojiResources.pageOneIcons;
		emojiNames1 = EmojiResources.pageOneNames;
		emojiIcons2 = EmojiResources.pageTwoIcons;
		emojiNames2 = EmojiResources.pageTwoNames;
		emojiIcons3 = EmojiResources.pageThreeIcons;
		emojiNames3 = EmojiResources.pageThreeNames;
		emojiIcons4 = EmojiResources.pageFourIcons;
		emojiNames4 = EmojiResources.pageFourNames;

		panelLayout = (RelativeLayout) findViewById(R.id.panel_layout);
		emojiPager = (ViewPager) findViewById(R.id.emoji_page);
		dotContainer = (LinearLayout) findViewById(R.id.dot_container);
		plusMenuGrid = (GridView)findViewById(R.id.menu_plus_grid);
		
		pageDot1 = (ImageView) findViewById(R.id.dot_page1);
		pageDot2 = (ImageView) findViewById(R.id.dot_page2);
		pageDot3 = (ImageView) findViewById(R.id.dot_page3);
		pageDot4 = (ImageView) findViewById(R.id.dot_page4);

		// Must run after bottomBar is assigned, because initTitleBar sets its visibility.
		initViews();
		initPlusMenu();//菜单
		initEmojiPanel(); // 表情

	}
	/**
	 * The camera item always comes first and the content item always last. The gallery item is
	 * added only when the friend's isBusinesses is 1. A business friend gets camera, gallery and
	 * content in 3 columns; any other case, including a null profile, gets camera and content in
	 * 2. The bitmaps are decoded again on every call, and onResume calls this each time.
	 */
	final void initPlusMenu(){
		NamedBitmap takePhotoMenu = new NamedBitmap(getString(R.string.into_menu_camera),
				BitmapFactory.decodeResource(this.getResources(),R.drawable.chat_plus_menu_upload_camera));
		NamedBitmap pickPhotoMenu = new NamedBitmap(getString(R.string.into_menu_photo),
				BitmapFactory.decodeResource(this.getResources(),R.drawable.chat_plus_menu_upload_gallery));
		NamedBitmap fileSendMenu = new NamedBitmap(getString(R.string.txt_according_content),
				BitmapFactory.decodeResource(this.getResources(),R.drawable.chat_plus_menu_upload_content));
		plusMenuItems.add(takePhotoMenu);
		if(frindInfo!=null && frindInfo.getIsBusinesses()==1){
			plusMenuItems.add(pickPhotoMenu);
			plusMenuGrid.setNumColumns(3);
		}else{
			plusMenuGrid.setNumColumns(2);
		}
		plusMenuItems.add(fileSendMenu);
		plusMenuAdapter = new MoreAdapter(plusMenuItems,this);
		plusMenuGrid.setAdapter(plusMenuAdapter);
		plusMenuGrid.setOnItemClickListener(new PlusMenuItemClickListener(this));
	}
	
	/**
	 * 初始化表情面板内容
	 */
	private void initEmojiPanel() {
		LayoutInflater inflater = LayoutInflater.from(this);
		emojiPageViews = new ArrayList<View>();

		emojiGrid1 = (GridView) inflater.inflate(R.layout.emoji_grid_14_1, null);

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", emojiIcons1[i]);
			listItems.add(listItem);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
				R.layout.emoji_item,
				new String[] { "image" }, new int[] { R.id.emoji_image });
		
		emojiGrid1.setAdapter(simpleAdapter);
		emojiGrid1.setOnItemClickListener(new EmojiGridClickListener(this));
		
		emojiPageViews.add(emojiGrid1);

		emojiGrid2 = (GridView) inflater.inflate(R.layout.emoji_grid_14_2, null);
		emojiPageViews.add(emojiGrid2);

		emojiGrid3 = (GridView) inflater.inflate(R.layout.emoji_grid_14_3, null);
		emojiPageViews.add(emojiGrid3);

		emojiGrid4 = (GridView) inflater.inflate(R.layout.emoji_grid_9_4, null);
		emojiPageViews.add(emojiGrid4);
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this);
		
		emojiPager.setAdapter(pagerAdapter);
		emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
	}
	/**
	 * 表情赋值
	 * 
	 * @param str
	 * @param bmn
	 * @param id
	 */
	protected void insertEmoji(String str, Bitmap bmn, int id) {
		ImageSpan span = new ImageSpan(this, bmn);
		inputEdit.getText().toString();
		// Works only when the cursor is past position 0. The code takes the text before the cursor
		// and finds the last "[". If the text from there to the cursor is a whole emoji code
		// ("[f000]" to "[f099]", or "[f100]" to "[f107]"), the whole code is removed; if not, one
		// character is removed. Example: "hi[f012]" with the cursor at 8 gives lastIndex 2, and
		// "[f012]" matches, so "hi" remains. "a[b" loses only the "b".
		if (str.matches("\\[del\\]")) {
			int selectPostion = inputEdit.getSelectionStart();
			if (selectPostion > 0) {
				
				String tpmtStr = inputEdit.getText().toString();
				if(!TextUtils.isEmpty(tpmtStr)){
					tpmtStr = tpmtStr.substring(0,selectPostion);
					int lastIndex = tpmtStr.lastIndexOf("[");
					if(lastIndex!=-1){
						CharSequence endStr  = tpmtStr.subSequence(lastIndex, selectPostion);
						if(endStr.toString().matches(".*\\[f0[0-9]{2}\\]|\\[f10[0-7]\\]"))
							inputEdit.getEditableText().delete(lastIndex, selectPostion );
						else
							inputEdit.getEditableText().delete(tpmtStr.length()-1, selectPostion );
					}else{
						inputEdit.getEditableText().delete(tpmtStr.length()-1, selectPostion );
					}
				}
			}
		} else {

			SpannableString spannableString = new SpannableString(str);
			spannableString.setSpan(span, 0, str.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			inputEdit.append(spannableString);
		}
	}
	/**
	 * 开始发送新的消息
	 * @param msgType
	 * @param msgContent
	 * @param soundTime
	 * @return 消息id
	 */
	String sendNewMessage(int msgType, String msgContent, int soundTime) {
		String msgId = generateUUID();
		if(frindInfo!=null){
			LogCat.EChan("----------发送消息----------");
			long time = TimeSet.getCurrentTimeMills();
			XmppUsers xmppUsers = buildXmppUser(msgId, msgContent, msgType, soundTime, time);
			chatBean = buildChatBean(msgId, msgType, soundTime, "", msgContent, time, frindInfo.getUsername());
			Message message = dbTool.saveMessage(app,xmppUsers, chatBean, app.getUserobj().getUserName(), AppConfig.xmppDomain, "我的好友", frindInfo);
			chatSendMessage(message,msgId);
		}
		return msgId;
	}
	/**
	 * Saves a row without sending it, as the image paths do before uploading. The local path goes
	 * into localcontent while msgcontent and the XmppUsers content stay null. The Message that
	 * saveMessage returns is discarded.
	 */
	String saveLocalMessage(int msgType, String msgContent, int soundTime) {
		String msgId = generateUUID();
		if(frindInfo!=null){
			LogCat.EChan("----------发送消息----------");
			long time = TimeSet.getCurrentTimeMills();
			XmppUsers xmppUsers = buildXmppUser(msgId, null, msgType, soundTime, time);
			ChatBean chatBean = buildChatBean(msgId, msgType, soundTime, msgContent, null, time, frindInfo.getUsername());
			dbTool.saveMessage(app,xmppUsers, chatBean, app.getUserobj().getUserName(), AppConfig.xmppDomain, "我的好友", frindInfo);
		}else{
			Toast.makeText(context, getString(R.string.msg_no_friend), Toast.LENGTH_SHORT).show();
			LogCat.lyb("friendbaseinfo===null");
		}
		return msgId;
    }
	/** 
	 * 发送消息给对方
	 */
    public void chatSendMessage(Message message,final String msgId) {
    	try {
			// Adds a delivery receipt request to the message before any check, so a later resend
			// of the same message carries it too.
			DeliveryReceiptManager.addDeliveryReceiptRequest(message); //请求送达回执
			LogCat.EChan("connection========"+xmppConnection);
			LogCat.EChan("chat=="+chat);
			if (!HttpHelperNet.isNetWorkExist(context) || xmppConnection==null || !xmppConnection.isAuthenticated()) {
				Toast.makeText(app, getString(R.string.network_state_info), Toast.LENGTH_SHORT).show();
				dbTool.updateChatMsgState(frindInfo.getUsername(), msgId, 0);
				startConnectThread();
			} else {
				if (chat == null)
					chat = ChatManager.getInstanceFor(xmppConnection).createChat(friendName+"@"+AppConfig.xmppDomain, null);
				chat.sendMessage(message);
				dbTool.updateChatMsgState(frindInfo.getUsername(), msgId, 2);
				if(soundEnabled)
					playSound();
				refreshMessages();
				SendIosJpush(friendName);
			}
      } catch (SmackException.NotConnectedException e) {
    	  Toast.makeText(app, getString(R.string.xmpp_state_info), Toast.LENGTH_SHORT).show();
    	  dbTool.updateChatMsgState(frindInfo.getUsername(), msgId, 0);
    	  startConnectThread();
			e.printStackTrace();
	}
    }
    /**
     * DbTool rewrites the stored row for msgId with the uploaded media path and returns the
     * message that is then sent.
     */
    private void sendUploadedMedia(String msgId,String mediaPath) {
		Message message = dbTool.updateUploadMediaMessage(app, friendName, msgId, mediaPath);
		chatSendMessage(message,msgId);
	}
   /**
    * 生成XmppUsers
    */
    private XmppUsers buildXmppUser(String msgId,String msgContent,int contentType,int soundTime,long creatTime){
    	XmppUsers xmppUsers = new XmppUsers();
		xmppUsers.setLastmsgid(msgId);
		xmppUsers.setMsgtype(contentType);
		xmppUsers.setMsgcontent(msgContent);
		xmppUsers.setMsgextra("");
		xmppUsers.setSoundtime(soundTime);
		xmppUsers.setBywho(0);
		xmppUsers.setTime(creatTime);
		xmppUsers.setFriendname(friendName);
		xmppUsers.setLogo(app.getUserobj().getUserPhoto());
		xmppUsers.setEmail(app.getUserobj().getEmail());
		xmppUsers.setIsbusiness(app.getUserobj().getIsBusinesses());
		xmppUsers.setShopname(app.getUserobj().getCompanyName());
		xmppUsers.setIsdel(0);
		xmppUsers.setBlacklist(0);
		return xmppUsers;
    }
/**
 * 生成ChatBean
 * @param msgId
 * @param msgType
 * @param soundTime
 * @param localContent
 * @param msgContent
 * @param creatTime
 * @param chatSendPeople
 */
    private ChatBean buildChatBean(String msgId,int msgType,int soundTime,String localContent,String msgContent,long creatTime,String chatSendPeople){
		ChatBean chatBean = new ChatBean();
        chatBean.setBywho(0);//自己发送的消息	
        chatBean.setCreattime(creatTime);
        chatBean.setSendname(chatSendPeople);
        chatBean.setIsdel(0);
        chatBean.setIsgivenmoney(0);
        chatBean.setIsread(1);
        chatBean.setMsgcontent(msgContent);
        chatBean.setMsgtype(msgType);
        chatBean.setMsgid(msgId);
        chatBean.setLocalcontent(localContent);
    	if (!HttpHelperNet.isNetWorkExist(context)) {
    		chatBean.setMsgstate(0);
		}else if(xmppConnection==null ){
    		chatBean.setMsgstate(0);
    	}else {
			chatBean.setMsgstate(2);	
    	}
        chatBean.setSoundtime(soundTime);
        return chatBean;
    }
    private HttpHelperPostThread postThread;
    /**
     * Posts source, the username and a fixed string resource to BASE_URL + "helper/JPushMessage"
     * on a new thread. The reply reaches the handler with what 10001. Each call replaces the
     * shared postThread field.
     */
    public void SendIosJpush(String username)
    {
	    String submitUrl = AppConfig.BASE_URL + "helper/JPushMessage";
	    List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("source", AppConfig.SOURCE));
	    nameValuePairs.add(new BasicNameValuePair("username", username));
	    nameValuePairs.add(new BasicNameValuePair("content", getString(R.string.jpush_tips)));
	    postThread = new HttpHelperPostThread(this,submitUrl,nameValuePairs,handler,10001,WEB_KEY);
	    new Thread(postThread).start();
    }
    /**
     * Starts a content picker limited to images. The result comes back with an intent, so
     * onActivityResult routes it to sendPickedImage.
     */
    public void takeFromGallery() {
    	Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);  
    	intent.setType("image/*");  
    	intent.putExtra("return-data", true); 
		File file1 = new File(AppConfig.imageDir);
		if(!file1.exists()){
			file1.mkdirs();
		}
		cameraFilePath = AppConfig.imageDir + new SimpleDateFormat("yyyyMMddHHmmss")
			.format(new Date()) + ".jpg";
		File file = new File(cameraFilePath);
		LogCat.lyb("file========="+file);
		LogCat.lyb("Uri.fromFile(file)============"+Uri.fromFile(file));
		startActivityForResult(intent, REQUEST_IMAGE);
    }

	/**
	 * Returns with a toast when external storage is not mounted. The camera writes to imageDir + a
	 * yyyyMMddHHmmss timestamp + ".jpg", passed as EXTRA_OUTPUT and kept in cameraFilePath for
	 * sendCapturedImage.
	 */
	final void takePhoto() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, getString(R.string.unmount), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file1 = new File(AppConfig.imageDir);
		if(!file1.exists()){
			file1.mkdirs();
		}
		cameraFilePath = AppConfig.imageDir + new SimpleDateFormat("yyyyMMddHHmmss")
			.format(new Date()) + ".jpg";
		File file = new File(cameraFilePath);
		LogCat.lyb("file========="+file);
		LogCat.lyb("Uri.fromFile(file)============"+Uri.fromFile(file));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogCat.lyb("data=========="+data);
		if(requestCode==REQUEST_IMAGE){
			if(data!=null){
				sendPickedImage(data);
			}else{
				sendCapturedImage();
			}
		}else if(requestCode == 20){
			bottomBar.setVisibility(View.VISIBLE);
			ChatEgdBean  chatEgdBean = new ChatEgdBean();
			if(data!=null){
				chatEgdBean =(ChatEgdBean) data.getSerializableExtra("key");
				if(chatEgdBean!=null){
					String messagecontentString = JSON.toJSONString(chatEgdBean);
					sendNewMessage(4, messagecontentString, 0);
					chatList.clear();
					chatList.addAll(dbTool.getFriendChatInfo(friendName, pageSize));
					messageAdapter.setValues(chatList);
			        listView.setSelection(messageAdapter.getCount() - 1);
					messageAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	/**
	 * Compresses the bitmap to imageDir + user name + millis + ".jpg". Only a non-empty result
	 * file is stored as a local type 2 row and uploaded. The upload also needs a non-null
	 * connection; without one, a toast is shown and the row stays local.
	 */
	private void sendCompressedBitmap(Bitmap bitmap) {
		try {
			File file1 = new File(AppConfig.imageDir);
			if(!file1.exists()){
				file1.mkdirs();
			}
        imagePath=AppConfig.imageDir
        		+ app.getUserobj().getUserName() + System.currentTimeMillis() + ".jpg";
		BitmapUtils.compressImage(bitmap,imagePath);
        File file=new File(imagePath);
		if(file.length()>0){
			pendingMediaId = saveLocalMessage(2, imagePath, 0);
			refreshMessages();
		
			// Upload filename is the file name without its extension; for example "amy12345.jpg"
			// gives "amy12345".
			String fileNameFront = file.getName().substring(0, file.getName().lastIndexOf("."));
			if(xmppConnection==null){
				Toast.makeText(app, getString(R.string.network_state_info), Toast.LENGTH_SHORT).show();
			}else{
			    UploadFileUtil.UploadLoadFileThread(file,AppConfig.BASE_URL
	+"Helper/UploadImg?source=147258369&dir=image&filename="+fileNameFront, handler, pendingMediaId);				
			}
			LogCat.lyb("拍照上传时");
		}		
			}catch (IOException e) {
				Toast.makeText(this, R.string.content_pic_path_invalid, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			}
	}

	/**
	 * Returns silently when no capture path is set or the camera left no file. Otherwise it loads
	 * the captured file, compresses it to a new user-named path and uploads it in the same way as
	 * sendCompressedBitmap.
	 */
	private void sendCapturedImage() {
		try {
			if(cameraFilePath ==null || cameraFilePath.equals("")){
				return;
			}
			File file =new File(cameraFilePath);
			if(!file.exists()){
				return;
			}
      imagePath=AppConfig.imageDir
      		+ app.getUserobj().getUserName() + System.currentTimeMillis() + ".jpg";
		BitmapUtils.compressImage(BitmapUtils.getimage(cameraFilePath),imagePath);
      File fileCompress=new File(imagePath);
		if(fileCompress.length()>0){
			pendingMediaId = saveLocalMessage(2, imagePath, 0);
			refreshMessages();
			String fileNameFront = fileCompress.getName().substring(0, fileCompress.getName().lastIndexOf("."));
			if(xmppConnection==null){
				Toast.makeText(app, getString(R.string.network_state_info), Toast.LENGTH_SHORT).show();
			}else{
			    UploadFileUtil.UploadLoadFileThread(fileCompress,AppConfig.BASE_URL
	+"Helper/UploadImg?source=147258369&dir=image&filename="+fileNameFront, handler, pendingMediaId);				
			}
			LogCat.lyb("拍照上传时");
		}		
			}catch (IOException e) {
				Toast.makeText(this, R.string.content_pic_path_invalid, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogCat.EChan("onConfigurationChanged");
	}
	
	/**
	 * Uses the intent's URI when present, resolved through getPathByProviders. Without a URI, it
	 * queries MediaStore for images sorted by date_added descending and takes the first row's
	 * _data column.
	 */
	private void sendPickedImage(Intent data) {
		try {
			Uri originalUri;
			String picPath="";
			if(data.getData() != null){
				originalUri = data.getData();
				picPath = getPathByProviders.getPath(context, originalUri);
			}else{
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver resolver = getContentResolver();
				Cursor cursor = resolver.query(uri, new String[] { "_data" }, null, null, "date_added desc");
				if(cursor.moveToNext()) {
					picPath = cursor.getString(cursor.getColumnIndex("_data"));
				}
				cursor.close();
			}
			LogCat.EChan("path=="+picPath);
		// The extension check ignores case: "IMG.PNG" passes and "x.gif" is rejected with a toast,
		// as is a null path.
		if (picPath==null||!(picPath.toLowerCase().endsWith("jpg") || 
				picPath.toLowerCase().endsWith("jpeg") || 
				picPath.toLowerCase().endsWith("png") || 
				picPath.toLowerCase().endsWith("bmp"))) { 
			Toast.makeText(this, R.string.content_pic_path_invalid, Toast.LENGTH_SHORT).show();
		} else {
			imagePath=AppConfig.imageDir
					+ app.getUserobj().getUserName() + System.currentTimeMillis() + ".jpg";
			BitmapUtils.compressImage(BitmapUtils.getimage(picPath),imagePath);
			File file=new File(imagePath);
		// Unlike the camera path, this path also writes the row state: 0 without a connection, and
		// 2 once the upload thread has been started. Any exception in the method ends with the
		// invalid-path toast.
		if (file.length() > 0) {
				pendingMediaId = saveLocalMessage(
						2, imagePath, 0);
				LogCat.lyb("mediaId======"+pendingMediaId);
				String fileNameFront = file.getName().substring(0, file.getName().lastIndexOf("."));
			if(xmppConnection==null){
				dbTool.updateChatMsgState(friendName, pendingMediaId, 0);
				Toast.makeText(app, getString(R.string.network_state_info), Toast.LENGTH_SHORT).show();
			}else{
			    UploadFileUtil.UploadLoadFileThread(file,AppConfig.BASE_URL
		+"Helper/UploadImg?source=147258369&dir=image&filename="+fileNameFront, handler, pendingMediaId);				
				dbTool.updateChatMsgState(friendName, pendingMediaId, 2);
			}
				refreshMessages();
			}
		}
			}catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.content_pic_path_invalid, Toast.LENGTH_SHORT).show();
		}
	}

/**
 * Clears and refills the same list object that the adapter already holds, then scrolls to the last
 * row and records the scroll position before notifying the adapter.
 */
private void refreshMessages() {
	chatList.clear();
	chatList.addAll(dbTool.getFriendChatInfo(friendName, pageSize));
    listView.setSelection(messageAdapter.getCount() - 1);
	lastVisiblePosition = listView.getFirstVisiblePosition();
	if(chatList !=null){
		View firstView = listView.getChildAt(0);
		lastVisibleTop = (firstView == null) ? 0 : firstView.getTop();
	}
	messageAdapter.setValues(chatList);
	messageAdapter.notifyDataSetChanged();
}
/**
 * Only posts CODE_66 to the handler, which does the work.
 */
public void huoqudata()
{
	handler.sendEmptyMessage(CODE_66);
}
/**
 * Opens DetailsActivity with the logged-in user's own profile and "fasong" set to 1. posit is not
 * read.
 */
public void zijideetail(int posit)
{
	Intent intent = new Intent(this, DetailsActivity.class);
	intent.putExtra("userphoto", app.getUserobj().getUserPhoto());
	intent.putExtra("email", app.getUserobj().getEmail());
	LogCat.lyb("email=====ziji======" + app.getUserobj().getEmail());
	intent.putExtra("username", app.getUserobj().getUserName());
	intent.putExtra("isbusiness",app.getUserobj().getIsBusinesses());
	intent.putExtra("UserId",app.getUserobj().getUserId());
	intent.putExtra("fasong", 1);
	startActivity(intent);
}
/**
 * Opens DetailsActivity with the friend's profile. Without a profile it posts CODE_31, the same
 * code onResume posts.
 */
public void pengyoudetail(int posit)
{
	if(frindInfo!=null){
			Intent intent = new Intent(this, DetailsActivity.class);
			intent.putExtra("userphoto", frindInfo.getUserphoto());
			intent.putExtra("email", frindInfo.getEmail());
			LogCat.lyb("email===========" + frindInfo.getEmail());
			intent.putExtra("username", frindInfo.getUsername());
			intent.putExtra("isbusiness",frindInfo.getIsBusinesses());
			intent.putExtra("UserId",frindInfo.getUserid());
			intent.putExtra("fasong", 1);
			startActivity(intent);
	}else{
		handler.sendEmptyMessage(CODE_31);
	}
	
}
	private AlertDialog.Builder chongfaDialogBuilder;
    /**
     * Confirms a resend. OK passes prd, index, id and sign to SendConfirmListener; cancel goes to
     * CancelDialogListener.
     */
    public void showChongfaDialog(final String id,final String prd,final String index,final int sign) {
    	chongfaDialogBuilder = new AlertDialog.Builder(this);
    	chongfaDialogBuilder.setCancelable(true);
    	chongfaDialogBuilder.setTitle(context.getString(R.string.title_resend))
    	.setMessage(R.string.content_resend)
    	.setPositiveButton(context.getString(R.string.item_ok), new SendConfirmListener(this, prd, index, id, sign))
    	.setNegativeButton(context.getString(R.string.item_cancel), new CancelDialogListener(this));
    	chongfaDialogBuilder.show();
	}
    
    /**
     * Resends under the caller's existing msgId rather than a new UUID, so chatSendMessage updates
     * the state of that same id. The message is rebuilt through reCreateMessage.
     */
    final String sendMessageWithText(String msgId,int msgType,String msgContent,int soundTime){
    	if(frindInfo!=null){
			LogCat.EChan("----------发送消息----------");
			long time = TimeSet.getCurrentTimeMills();
			XmppUsers xmppUsers = buildXmppUser(msgId, msgContent, msgType, soundTime, time);
			ChatBean chatBean = buildChatBean(msgId, msgType, soundTime, null, msgContent, time, frindInfo.getUsername());
			Message message = dbTool.reCreateMessage(app,xmppUsers, chatBean, app.getUserobj().getUserName(), AppConfig.xmppDomain, "我的好友", frindInfo);
			chatSendMessage(message,msgId);
		}else{
			Toast.makeText(context, getString(R.string.msg_no_friend), Toast.LENGTH_SHORT).show();
		}
    	return msgId;
    }
    
	/**
	 * Replaces chatList with a new list from the database. setSelection runs before setValues, so
	 * it uses the adapter's previous count.
	 */
	private void reloadMessages(String mediaUrl) {
		chatList = dbTool.getFriendChatInfo(friendName, pageSize);
		listView.setSelection(messageAdapter.getCount() - 1);
		lastVisiblePosition = listView.getFirstVisiblePosition();
		if(chatList !=null){
			View firstView = listView.getChildAt(0);
			lastVisibleTop = (firstView == null) ? 0 : firstView.getTop();
		}
		LogCat.EChan("download_end");
		messageAdapter.setValues(chatList);
		messageAdapter.notifyDataSetChanged();
	}
	/**
	 * Updates only the in-memory rows. Each row whose id matches gets state 2, the given progress
	 * and bywho 0. Every item must be a ChatRoomObj with a non-null id.
	 */
	void updateMessageProgress(String msgId,int progress) {
		for (Object message : chatList) {
			ChatRoomObj chatRoomObj = (ChatRoomObj) message;
			String msg_id = chatRoomObj.getMsgid();
			if(msg_id.equals(msgId)){
				chatRoomObj.setMsgstate(2);
				chatRoomObj.setProgress(progress);//设置进度条
				chatRoomObj.setBywho(0);//自己发送的消息				
			}
		}
		listView.setSelection(messageAdapter.getCount() - 1);
		lastVisiblePosition = listView.getFirstVisiblePosition();
		if(chatList !=null){
			View firstView = listView.getChildAt(0);
			lastVisibleTop = (firstView == null) ? 0 : firstView.getTop();
		}
		messageAdapter.setValues(chatList);
		messageAdapter.notifyDataSetChanged();
	}
	/**
	 * Marks the matching in-memory row as state 1 with the server path as its content and progress
	 * 100. With a network, it then rewrites the stored row and sends the message.
	 */
	final void onUploadResult(String imagePath,String pendingId) {
			for (Object message : chatList) {
				   ChatRoomObj chatRoomObj = (ChatRoomObj) message;
				   String msg_id = chatRoomObj.getMsgid();
				   if(msg_id.equals(pendingId)){
					   chatRoomObj.setMsgstate(1);
					   chatRoomObj.setMsgcontent(imagePath); //把服务器得到的图片路径设为消息
					   chatRoomObj.setProgress(100);
				   }
			}
			listView.setSelection(messageAdapter.getCount() - 1);
			lastVisiblePosition = listView.getFirstVisiblePosition();
			if(chatList !=null){
				View firstView = listView.getChildAt(0);
				lastVisibleTop = (firstView == null) ? 0 : firstView.getTop();
			}
			LogCat.EChan("UpLoad_result");
			messageAdapter.setValues(chatList);
			messageAdapter.notifyDataSetChanged();
			if(HttpHelperNet.isNetWorkExist(getApplicationContext())){
				// The message sent is the one named by the pendingId argument, not by the
				// pendingMediaId field. Every new image overwrites that field.
				sendUploadedMedia(pendingId, imagePath);
			}else{
				Toast.makeText(context, getString(R.string.network_state_info) , Toast.LENGTH_SHORT).show();
			}
	}
	/**
	 * Same as onUploadResult but without touching the in-memory rows: it refreshes the list and
	 * sends when a network is present.
	 */
	private void notifyUploadResult(String imagePath,String pendingId) {
		listView.setSelection(messageAdapter.getCount() - 1);
	    lastVisiblePosition = listView.getFirstVisiblePosition();
		if(chatList !=null){
			View firstView = listView.getChildAt(0);
			lastVisibleTop = (firstView == null) ? 0 : firstView.getTop();
		}
		LogCat.EChan("UpLoad_result");
		messageAdapter.setValues(chatList);
		messageAdapter.notifyDataSetChanged();
		if(HttpHelperNet.isNetWorkExist(getApplicationContext())){
			sendUploadedMedia(pendingId, imagePath);
		}else{
			Toast.makeText(context, getString(R.string.network_state_info) , Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shows an item list. MessageActionListener receives the chosen item together with posit and
	 * doodlesList.
	 */
	void showActionDialog(int posit,final String[] pictureItems, final List<String> doodlesList) {
		new AlertDialog.Builder(this).
		setItems(pictureItems, new MessageActionListener(this, posit, doodlesList)).show();
	}
	/**
	 * Same item list, handled by MessageDownloadListener instead.
	 */
	void showDownloadDialog(int posit,final String[] pictureItems, final List<String> doodlesList) {
		new AlertDialog.Builder(this).
			setItems(pictureItems, new MessageDownloadListener(this,posit,doodlesList)).show();
	}
	/**
	 * Confirms deletion of the row at posi through DeleteMessageListener.
	 */
	public void showDialogS(final int posi) {
		new AlertDialog.Builder(this)
				.setTitle(context.getString(R.string.item_delete))
				.setMessage(context.getString(R.string.delete))
				.setPositiveButton(context.getString(R.string.item_ok), new DeleteMessageListener(this,posi))
				.setNegativeButton(context.getString(R.string.cancel), new DismissDialogListener(this)).show();
	}
	
    /**
     * Updates the network tip, then posts source, username and a sign equal to
     * MD5Utils.getMd5End(SOURCE + username) to fetch user info. For source "s" and user "bob", the
     * hash input is "sbob". The reply arrives as CODE_32.
     */
    public void SubmitToWeb(String username)
    {
    	if(!HttpHelperNet.isNetWorkExist(context)){
			networkTipView.setVisibility(View.VISIBLE);
		}else{
			networkTipView.setVisibility(View.GONE);
		}
    	
        String submitUrl = AppConfig.BASE_URL + "/AccountManage/GetUserInfoByUserName";
        List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        nameValuePairs.add(new BasicNameValuePair("username", username));
        nameValuePairs.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + username)));
        postThread = new HttpHelperPostThread(this,submitUrl,nameValuePairs,handler,CODE_32,WEB_KEY);
        new Thread(postThread).start();
    }

	File recordFolder;
	/**
	 * An alternative record setup. Its path is recordDir + millis + ".amr", with no user name or
	 * FILE_SUFFIX, and finished recordings go to RecordFinishedUploadListener.
	 */
	private void initRecordButton(){
		recordFolder=new File(AppConfig.recordDir);
		recordFolder.mkdirs();
		String recordPath=AppConfig.recordDir+System.currentTimeMillis()+".amr";
		recordButton.setSavePath(recordPath);
		recordButton.setOnTouchListener(this);
		recordButton.setOnFinishedRecordListener(new RecordFinishedUploadListener(this));
	}
	/**
	 * Set true on each press and cleared when a release counts as a slide-up cancel.
	 */
	boolean shouldSendRecord=false;
	private boolean isRecording=false;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
				listView.setSelection(listView.getBottom());
				isRecording=true;
				shouldSendRecord=true;
				touchStartY=(int) event.getY();
				isDragging=false;
				android.os.Message handerMessage = new android.os.Message();
				handerMessage.what = CODE_102;
		    	handerMessage.arg1 = -1;
		        handler.sendMessage(handerMessage); 
				recordButton.setBackgroundResource(R.drawable.voice_rcd_button_p);
		}
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			touchCurrentY=(int) event.getY();
			if( touchStartY-touchCurrentY>80){
			recordButton.updatePic();
			}else{
			recordButton.updatePic1();
			}	
		}
		if(event.getAction()==MotionEvent.ACTION_UP){
				isRecording=false;
				touchCurrentY=(int) event.getY();
				if( touchStartY-touchCurrentY>70){
					shouldSendRecord=false;
					try {
						recordButton.dismissRecordFile();
					} catch (Exception e) {
					}
				}
				recordButton.setBackgroundResource(R.drawable.voice_rcd_button_n);
		}
		return false;
	}
	MediaPlayer mediaPlayer=null;
final void playRecording(String imgName) {
	// A player still playing is reset before it is loaded with the recording at the message's
	// local path: a recorded one under recordDir, a received one under VOICE_PATH.
	// Errors are only logged.
	if(mediaPlayer.isPlaying())
		mediaPlayer.reset();
	try {
		File file = new File(imgName);
		LogCat.lyb("file.getAbsolutePath()"+file.getAbsolutePath());
		// The stream is closed in finally once prepare has run or failed; the player no longer
		// needs the descriptor after setDataSource returns.
		FileInputStream fis = new FileInputStream(file);
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(fis.getFD());
			mediaPlayer.prepare();
		} finally {
			fis.close();
		}
		mediaPlayer.start();
	} catch (IllegalArgumentException e) {
		e.printStackTrace();
	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
}
public void playSound() {
	// The previous player is released and the field is replaced on each call, so stopPlayback
	// and onDestroy act only on the latest player.
	if(mediaPlayer!=null)
		mediaPlayer.release();
	mediaPlayer = MediaPlayer.create(app, R.raw.messge_tone);
	// Plays the tone on the music stream, so the media volume controls it.
	mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	mediaPlayer.start();
}
/**
 * Stops only a player that is playing.
 */
final void stopPlayback() {
	if(mediaPlayer.isPlaying())
		mediaPlayer.stop();
}
/**
 * The scroll position recorded by each reload and update method.
 */
int lastVisiblePosition,lastVisibleTop;
private int unusedValue;
String[] fruits;
Thread playThread = null;	
boolean isDragging=false;
boolean flagB=false;
boolean flagC = true;
boolean flagD = true;
int pendingIndex;
String resendMsgId;
View cardLayout;

AudioManager audioManager=null;
SensorManager sensorManager=null;
Sensor proximitySensor=null;  
float sensorValue;  
boolean isSpeakerMode=false;
boolean isPlaying=false;
int playState;
int progressCount=0;
Runnable progressRunnable = new PlaybackProgressRunnable(this);

@Override
public void onSensorChanged(SensorEvent event) {
		sensorValue=event.values[0];
		Log.v("tag", "-->  "+sensorValue+"  |  "+proximitySensor.getMaximumRange());
		if(sensorValue==proximitySensor.getMaximumRange()){
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}else{
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

public void refreshDateTime(){
	for(int i=0;i<chatList.size();i++){
	}
}
/**
 * Typed as the text ClipboardManager, so the content version chosen on SDK 11 and above also fits.
 */
ClipboardManager clipboardManager = null;
private ChatRoomInputWatcher inputWatcher;
	@Override
	public void onResume() {
		super.onResume();
		handler.sendEmptyMessage(CODE_65);
		handler.sendEmptyMessage(CODE_31);
		plusMenuItems.clear();
		initPlusMenu();
		refreshChatList();
		if(!TextUtils.isEmpty(friendName)){
		dbTool.clearNewNum(friendName);
		}
		if(inputWatcher==null){
			inputWatcher = new ChatRoomInputWatcher(this);
			inputEdit.addTextChangedListener(inputWatcher); //监听输入框
		}
		sensorManager.registerListener(this,proximitySensor, SensorManager.SENSOR_DELAY_NORMAL); //距离感应器
		updateNetworkState(this);
	}
@Override
public void onPause() {
	super.onPause();
	//注销
	sensorManager.unregisterListener(this);
	panelLayout.setVisibility(View.GONE);
	emojiPager.setVisibility(View.GONE);
	plusMenuGrid.setVisibility(View.GONE);
	flagC = true;
	flagD = true;
}
@Override
public void onDestroy() {
	super.onDestroy();
	app.setCurrentFriendName(null);
	if(instance==this){
		instance=null;
	}
	if(dbTool!=null){
		dbTool.CloseDB();
	}
	try {
		mediaPlayer.stop();
		mediaPlayer.release();
	} catch (Exception e) {
		e.printStackTrace();
	}
	if(messageReceiver!=null){
		unregisterReceiver(messageReceiver);
	}
	if(networkReceiver!=null){
		this.unregisterReceiver(networkReceiver);
	}
}

/**
 * Returns the standard 36-character string form of a random UUID, used as the id of each new
 * message.
 */
public static String generateUUID() {
	   UUID uid = UUID.randomUUID();
	   return uid.toString();
	}
}
