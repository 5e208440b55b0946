/*
 * Shows one member's profile from the launching Intent's extras: avatar, masked name and email, a
 * shop button or a flag badge, and a send-message button. onCreate reads the intent and the lunar
 * setting, and then initViews looks up every view and gives each clickable one its own
 * DetailsClickListener. Those listeners read this activity's package-private fields directly. The
 * DbTool is built lazily in onResume from the logged-in user's name, and the click listener uses
 * it for blacklist checks.
 */
package com.allaria.member.home.myprofile.devote.devotedetails.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

public class DetailsActivity extends Activity {
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static DetailsActivity instance;
	MyApplication app;
	private RelativeLayout titleBar;
	private Button backButton; // 返回按钮
	private Button homeButton; // 主页按钮
	private TextView titleText; // 标题
	FrameLayout flagLayout;
	
	ImageView photoView; // 头像
	TextView nameText;
	TextView emailText;
	Button shopButton; // 商家店铺按钮
	ImageView flagIcon;
	Button sendButton; // 发信息按钮
	/**
	 * Read once in onCreate. True picks the red lunar badge and false the orange one, for own and
	 * other users' profiles alike.
	 */
	boolean isLunar;

	/**
	 * Extras read here and by the listeners are userphoto, username, email, isbusiness, fasong and
	 * UserId. userphoto and username must be present, since equals is called on them directly.
	 */
	Intent intent; // 获取上一个activity传递过来的参数
	CustomToast toast;
	Context context;
	/**
	 * Null until the first onResume, then built once per activity for the logged-in user.
	 */
	DbTool dbTool;
	LoadingDialog2 loadingDialog;// 加载对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberdetails);
		instance = this;
		app = (MyApplication) this.getApplication();
		app.setTest("进入DetailsActivity详细资料界面");
		app.addActivity(this);
		// Holds the base context rather than the activity. It is used to build DbTool and for
		// string lookups in the dialog listeners.
		context = this.getBaseContext();
		LogCat.EChan(app.getTest());
		intent = this.getIntent();
		isLunar=Common.isLunarSetting();
		this.initViews();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check keeps one DbTool across later resumes instead of building a new one each
		// time.
		if (dbTool == null) {
			dbTool = new DbTool(this.context, app.getUserobj().getUserName());
		}
	}

	private void initViews() {
		initTitleBar();
		toast = new CustomToast(DetailsActivity.this);
		loadingDialog = new LoadingDialog2(this); // 实例化loadingDialog
		photoView = (ImageView) findViewById(R.id.user_photo);
		// Each view gets a separate DetailsClickListener, but all of them dispatch on the view id
		// and hold only this activity, so they behave identically.
		photoView.setOnClickListener(new DetailsClickListener(this));
		nameText = (TextView) findViewById(R.id.activity_memberdetails_name);
		emailText = (TextView) findViewById(R.id.activity_memberdetails_email);
		sendButton = (Button) findViewById(R.id.detailsendmsg);
		sendButton.setOnClickListener(new DetailsClickListener(this));
		shopButton = (Button) findViewById(R.id.activity_memberdetails_shop);
		shopButton.setOnClickListener(new DetailsClickListener(this));
		flagIcon = (ImageView) findViewById(R.id.member_ifoflag);
		// The badge and its frame start hidden; bindData shows them only for profiles whose
		// isbusiness is not 0.
		flagIcon.setVisibility(View.GONE);
		flagIcon.setOnClickListener(new DetailsClickListener(this));
		
		flagLayout=(FrameLayout) findViewById(R.id.memberdetails_flaglayout);
		flagLayout.setVisibility(View.GONE);
		// bindData runs last, so every view it touches has already been looked up.
		this.bindData();
	}

	private void bindData() {
		if (!intent.getStringExtra("userphoto").equals("")) { // 判断是否有头像
			// The URL is set as the view's tag, and a LoadImage task is queued with the default
			// avatar resource and then run.
			photoView.setTag(intent.getStringExtra("userphoto"));
			LoadImage.addTask(this, intent.getStringExtra("userphoto"),
					photoView, 0, 0, R.drawable.personavatar);
			LoadImage.doTask();
		} else
			photoView.setImageResource(R.drawable.personavatar);

		String username = intent.getStringExtra("username");
		// Name and email are shown only through IsPhoneAndIsEmail.getFakeInfo. A missing or empty
		// value leaves the text view as the layout set it.
		if (!TextUtils.isEmpty(username))
			nameText.setText(IsPhoneAndIsEmail.getFakeInfo(username)); // intent参数
																		// UserName

		String email = intent.getStringExtra("email");
		if (!TextUtils.isEmpty(email))
			emailText.setText(IsPhoneAndIsEmail.getFakeInfo(email)); // 显示邮箱
		
		// There are four outcomes. Own profile with isbusiness 0 shows the apply-for-business
		// text. Any other own profile, or another user's profile with isbusiness not 0, hides the
		// shop button and shows the badge. Another user's profile with isbusiness 0 only hides the
		// shop button. A missing isbusiness reads as -1, so it takes the badge path.
		if (intent.getStringExtra("username").equals(app.getUserobj().getUserName())) {
			if (intent.getIntExtra("isbusiness", -1) == 0) {
				shopButton.setText(getString(R.string.apply_business));
			}
			else{
				shopButton.setVisibility(View.GONE);
				flagIcon.setVisibility(View.VISIBLE);
				flagLayout.setVisibility(View.VISIBLE);
				if(isLunar){
					LogCat.EChan("flage================"+isLunar);
					flagIcon.setImageResource(R.drawable.lunarbt);
					flagLayout.setBackgroundResource(R.drawable.flagredbg);
				}else{
					LogCat.EChan("flage================"+isLunar);
					flagIcon.setImageResource(R.drawable.chlunartag);
					flagLayout.setBackgroundResource(R.drawable.flagorangebg);
				}
				}
		}
		else{
				if (intent.getIntExtra("isbusiness", -1) == 0) {
					shopButton.setVisibility(View.GONE);
				} else {
					shopButton.setVisibility(View.GONE);
					flagIcon.setVisibility(View.VISIBLE);
					flagLayout.setVisibility(View.VISIBLE);
					if(isLunar){
						LogCat.EChan("flage================"+isLunar);
						flagIcon.setImageResource(R.drawable.lunarbt);
						flagLayout.setBackgroundResource(R.drawable.flagredbg);
					}else{
						LogCat.EChan("flage================"+isLunar);
						flagIcon.setImageResource(R.drawable.chlunartag);
						flagLayout.setBackgroundResource(R.drawable.flagorangebg);
					}
				}
			}

		// fasong equal to 1 hides the send button; a missing extra (default 0) or any other value
		// shows it.
		if (intent.getIntExtra("fasong", 0) != 1)
			sendButton.setVisibility(View.VISIBLE);
		else
			sendButton.setVisibility(View.GONE);
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.activity_memberdetails_titlebar);
		backButton = (Button) titleBar.findViewById(R.id.title_button_return);
		homeButton = (Button) titleBar.findViewById(R.id.title_button_home);
		homeButton.setBackgroundResource(R.drawable.zzhomesytyle2);
		backButton.setOnClickListener(new DetailsClickListener(this));
		homeButton.setOnClickListener(new DetailsClickListener(this));

		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.member_details));
	}

	@Override
	protected void onDestroy() {
		// Removes this activity from the application's list that onCreate added it to.
		super.onDestroy();
		app.setTest("退出DetailsActivity详细资料界面");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
	}

}
