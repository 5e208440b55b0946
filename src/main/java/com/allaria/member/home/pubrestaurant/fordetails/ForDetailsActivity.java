/*
 * Shows the details of a transfer tied to a chat message and, while it is not yet marked as given,
 * lets the user submit it. onCreate sets up the screen, opens a per-user database helper and calls
 * initViews. initViews reads the ChatEgdBean, ChatRoomObj and FriendBaseInfo extras and fills the
 * views in bindData. Each submit method posts a signed form to a Bank endpoint on a background
 * thread. The reply comes back through the shared ResultHandler, which calls back into
 * checkResponse, markGivenMoney, showErrorDialog or a resubmit. Fields that the handler and
 * listeners touch, such as dialogHelper, toastHelper and handler, are package-private or public so
 * those classes can reach them.
 */
package com.allaria.member.home.pubrestaurant.fordetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.chatroom.ChatRoomObj;
import com.draravel.chatroom.FriendBaseInfo;
import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.db.bean.ChatEgdBean;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * GS转账详情返回详情
 */
@SuppressLint("HandlerLeak")
public class ForDetailsActivity extends Activity {
	/**
	 * Bundle key passed to the post thread for the response. ResultHandler reads the same literal
	 * "webkey", so both must change together.
	 */
	private static final String WEB_KEY = "webkey";

	/**
	 * Error codes that checkResponse posts and ResultHandler matches by name. Their values 8, 9,
	 * 12 and 15 must stay distinct from the literal codes 1, 2, 11, 100, 121 and 129 that the
	 * handler also switches on.
	 */
	static final int MSG_NO_DATA = 0x08;
	static final int MSG_NETWORK_DOWN = 0x09;
	static final int MSG_TIMEOUT = 0x0C;
	static final int MSG_UNSTABLE = 0x0F;

	Context baseContext;
	CustomToast toastHelper;
	LoadingDialog2 dialogHelper;

	MyApplication app;

	ChatEgdBean egdBean;				// 对接信息
	private ChatRoomObj chatRoom;
	private FriendBaseInfo friendInfo;	// 对方信息
	Intent intent;

	private HttpHelperPostThread postThread;
	/**
	 * Result code for SubmitToWeb. ResultHandler matches it as the literal 2, so changing it here
	 * alone would leave the reply unhandled.
	 */
	private static final int MSG_WEB_RESULT = 0x02;
	
	/**
	 * Built during field initialisation, before onCreate, with this activity as both its strong
	 * and its weak target, so it dispatches on the thread that creates the activity.
	 */
	public Handler handler = new ResultHandler(ForDetailsActivity.this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.for_details_main);
		
		baseContext = getBaseContext();
		app = (MyApplication) getApplicationContext();
		app.setTest("进入索取详情ForDetailsActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		
		// Database helper scoped to the signed-in user's name. markGivenMoney writes through it,
		// so it must exist before any transfer reply arrives.
		if (dbTool == null) {
			dbTool = new DbTool(app, app.getUserobj().getUserName());
		}

		initViews();
	}

	private RelativeLayout topBar;
	private Button closeButton;
	private Button homeButton;

	private TextView topTitle;

	TextView nameText;
	TextView monetaryText;
	TextView giveText;
	TextView addressText;
	TextView remarkText;
	Button submitButton;
	RelativeLayout remarkLayout;
	TextView titleText;
	LinearLayout sendLayout;
	private void initViews() {
		initTopBar();
		intent = getIntent();

		toastHelper = new CustomToast(this);
		dialogHelper = new LoadingDialog2(this);

		// The extras are cast without checks. bindData dereferences egdBean and chatRoom, so the
		// launching screen must supply both.
		egdBean = (ChatEgdBean) intent.getSerializableExtra("key");
		chatRoom = (ChatRoomObj) intent.getSerializableExtra("key1");
		friendInfo = (FriendBaseInfo) intent.getSerializableExtra("key2");

		sendLayout = (LinearLayout) findViewById(R.id.sendLayout);

		titleText = (TextView) findViewById(R.id.titleText);
		nameText = (TextView) findViewById(R.id.usernameText);
		monetaryText = (TextView) findViewById(R.id.monetaryText);
		giveText = (TextView) findViewById(R.id.giveText);
		addressText = (TextView) findViewById(R.id.addressText);
		remarkText = (TextView) findViewById(R.id.remarkText);
		labelText = (TextView) findViewById(R.id.label_info);
		submitButton = (Button) findViewById(R.id.submitButton);
		ratioText = (TextView)findViewById(R.id.ratioText);
		submitButton.setOnClickListener(new ButtonClickListener(this));

		remarkLayout = (RelativeLayout) findViewById(R.id.remaekLayout);
		bindData();
	}

	/**
	 * Fills the views from the extras. Bywho 0 shows the friend's business name, falling back to
	 * the bean's own name when friendInfo is null or its business name is empty. Any other bywho
	 * value uses the friend's username, so friendInfo must be present.
	 */
	private void bindData() {
		// bywho为0时friendInfo可能为null
		if (chatRoom.getBywho() == 0) {
			submitButton.setVisibility(View.GONE);
			if (friendInfo != null && !friendInfo.getBusinessName().equals("")) {
				nameText.setText(friendInfo.getBusinessName());
			} else {
				nameText.setText(egdBean.getMyname());
			}
			titleText.setText(getString(R.string.chat_details_title2));
			sendLayout.setVisibility(View.VISIBLE);
			labelText.setText(getString(R.string.chat_label_send));
		} else {
			nameText.setText(friendInfo.getUsername());
			submitButton.setVisibility(View.VISIBLE);
			titleText.setText(getString(R.string.chat_details_title3));
			sendLayout.setVisibility(View.GONE);
			labelText.setText(getString(R.string.chat_label_receive));
		}
		// An empty remark hides the whole remark row, but the text is still set below.
		if (egdBean.getRemark().equals("")) {
			remarkLayout.setVisibility(View.GONE);
		} else {
			remarkLayout.setVisibility(View.VISIBLE);
		}
		// This overrides the visibility set in the branch above. Submit shows only when bywho is 1
		// and isgivenmoney is 0. For example, bywho 1 with isgivenmoney 1 hides it, and so does
		// bywho 2.
		if (chatRoom.getIsgivenmoney() == 0 && chatRoom.getBywho() == 1) {
			submitButton.setVisibility(View.VISIBLE);
		} else {
			submitButton.setVisibility(View.GONE);
		}

		monetaryText.setText(egdBean.getMonetary());
		giveText.setText(egdBean.getGive());
		addressText.setText(egdBean.getAddress().toString());
		remarkText.setText(egdBean.getRemark().toString());
		// 根据比例换算
		try {
			String ratio = Common.splitCheng(egdBean.getGive(), "" + app.getRatio(), 8);
			ratioText.setText(ratio);
		} catch (Exception e) {
			// Any exception from the conversion leaves the ratio field blank rather than ending
			// the screen.
			ratioText.setText("");
		}
	}

	TextView labelText;
	TextView ratioText;
	/**
	 * 初始化头部
	 */
	private void initTopBar() {
		topBar = (RelativeLayout) findViewById(R.id.topInclude);
		closeButton = (Button) topBar.findViewById(R.id.topbar_close_btn);
		homeButton = (Button) topBar.findViewById(R.id.topbar_home);
		homeButton.setBackgroundResource(R.drawable.small_bu);
		closeButton.setOnClickListener(new ButtonClickListener(this));
		homeButton.setOnClickListener(new ButtonClickListener(this));
		topTitle = (TextView) topBar.findViewById(R.id.topbar_title_tv);
		topTitle.setText(getString(R.string.soqiu_details_title));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出索取详情ForDetailsActivity");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
	}

	/**
	 * 向网络提交数据
	 */
	public void SubmitToWeb() { // 向网络提交数据
		// Posts to the allocation endpoint, and the reply returns as message 2. ResultHandler
		// calls this method on message 121, the retry path.
		String strURL = AppConfig.BASE_URL + "Bank/GsTransferCurrencyAllocation";
		List<NameValuePair> keyValues = new ArrayList<NameValuePair>();
		keyValues.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		keyValues.add(new BasicNameValuePair("sendAddress", "" + app.getUserobj().getBankAddress()));
		keyValues.add(new BasicNameValuePair("receiveAddress", egdBean.getAddress()));
		keyValues.add(new BasicNameValuePair("egdNum", egdBean.getGive()));
		// The signature is the MD5Utils digest of source, sender address, receiver address and
		// amount, joined in that order with no separators. The remark is sent but is not part of
		// it.
		keyValues.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
				AppConfig.SOURCE + app.getUserobj().getBankAddress() + egdBean.getAddress() + egdBean.getGive())));
		// The remark is sent, trimmed, only when it has non-blank text.
		if (egdBean.getRemark().trim() != null && !egdBean.getRemark().trim().equals("")) {
			keyValues.add(new BasicNameValuePair("remark", egdBean.getRemark().trim()));
		}

		postThread = new HttpHelperPostThread(this, strURL, keyValues, handler, MSG_WEB_RESULT, WEB_KEY);

		// The request runs on its own thread, so this method returns at once and the reply arrives
		// later on the handler.
		new Thread(postThread).start();
	}

	DbTool dbTool;
	/** 转账成功：消息标记为已转账 */
	final void markGivenMoney() {
		// Saves the given flag for this friend and message id, then updates the in-memory
		// ChatRoomObj so that a later bindData would hide the submit button.
		dbTool.updateIsGivenMoney(friendInfo.getUsername(), chatRoom.getMsgid());
		chatRoom.setIsgivenmoney(1);
	}
	/** 转账处理接口的返回 */
	private static final int MSG_HANDLING_RESULT = 11;

	/**
	 * Error dialog for code -301 from the handling reply. Retry posts message 121 to resubmit
	 * through SubmitToWeb, and cancel only dismisses the dialog.
	 */
	final void showErrorDialog(String msg) {
		new AlertDialog.Builder(this).setTitle(getString(R.string.application_title))
				.setMessage(msg).setPositiveButton(getString(R.string.button_retry), new RetryClickListener(this))
				.setNegativeButton(getString(R.string.button_cancel), new DismissClickListener(this)).create().show();
	}

	public void SubmitToWebGsTransferCurrencyHandling() { // 向网络提交数据

		// Builds the same form and signature as SubmitToWeb but sends it to the handling endpoint,
		// with the reply posted as message 11. ResultHandler calls this method on message 1, after
		// it shows the progress dialog.
		String strURL = AppConfig.BASE_URL + "Bank/GsTransferCurrencyHandling";
		List<NameValuePair> keyValues = new ArrayList<NameValuePair>();
		keyValues.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		keyValues.add(new BasicNameValuePair("sendAddress", "" + app.getUserobj().getBankAddress()));
		keyValues.add(new BasicNameValuePair("receiveAddress", egdBean.getAddress()));
		keyValues.add(new BasicNameValuePair("egdNum", egdBean.getGive()));
		keyValues.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
				AppConfig.SOURCE + app.getUserobj().getBankAddress() + egdBean.getAddress() + egdBean.getGive())));
		if (egdBean.getRemark().trim() != null && !egdBean.getRemark().trim().equals("")) {
			keyValues.add(new BasicNameValuePair("remark", egdBean.getRemark().trim()));
		}
		postThread = new HttpHelperPostThread(this, strURL, keyValues, handler, MSG_HANDLING_RESULT, WEB_KEY);

		new Thread(postThread).start();
	}
	/**
	 * The values 1 and 121 equal the literal codes ResultHandler and RetryClickListener use to
	 * start a transfer and to resubmit, so they must stay in step.
	 */
	private static final int MSG_START_TRANSFER = 0x01;
	private static final int MSG_RETRY_SUBMIT = 0x79;

	/**
	 * 检测反馈的数据
	 *
	 * @return boolean
	 */
	final boolean checkResponse(String result) {
		// Connection sentinels become posted error messages, which ResultHandler later shows as
		// toasts. Only other non-empty text returns true. For example, "nodate" posts MSG_NO_DATA
		// and returns false.
		boolean isOk = false;
		if (result != null && !result.equals("")) {
			if (result.equals("NewWorkExist")) {
				handler.sendEmptyMessage(MSG_NETWORK_DOWN);
			} else if (result.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
			} else if (result.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_TIMEOUT);
			} else if (result.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_UNSTABLE);
			} else {
				isOk = true;
			}
		} else {
			// A null or empty reply shows the network error toast at once and returns false.
			toastHelper.showToast(getResources().getString(R.string.error_network));
		}
		return isOk;
	};

}
