/*
 * Builds and submits the form that publishes a reward task. onCreate reads taskType from the
 * intent, and initViews then shows the question-and-answer layout for type 4 or the normal layout
 * for any other type. initViews also wires the watchers: the start time drives the end time,
 * amount and total feed result, and total and take each warn about a low per-unit value.
 * demoDialog validates the form and, for type 4, rebuilds the "~"-joined answer string, so it must
 * run before publishQandA. Both publish methods hand mHandler and a request code to a post thread,
 * and handleResult maps a reply string to handler messages or toasts.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.DateTimeButton;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.UserObj;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

/**
 * 发布悬赏任务界面
 */
@SuppressLint("SimpleDateFormat")
public class PublishRewardTaskActivity extends Activity {

	/** 应用程序实例 */
	MyApplication app;

	/** App数据保存Key */
	private static final String WEB_KEY_NAME = "webkey";

	private static final int REQUEST_INIT = 1;

	/** 请求登陆 */
	private static final int REQUEST_LOGIN = 2;

	/** 发布问答任务 */
	private static final int REQUEST_PUBLISH_QA = 3;

	/** 发布普通任务 */
	private static final int REQUEST_PUBLISH_TASK = 4;

	/**
	 * Sent by handleResult when the reply is exactly "nodate"; MSG_NEW_WORK_EXIST below is sent
	 * for "NewWorkExist".
	 */
	static final int MSG_NO_DATE = 8;

	static final int MSG_NEW_WORK_EXIST = 9;

	/** 服务器超时 */
	static final int MSG_SERVER_TIMEOUT = 10;

	/** 普通任务--类型:普通 */
	private static final int TYPE_NORMAL = 1;

	/** 网络不正常处理 **/
	static final int MSG_NETWORK_UNSTABLE = 15;

	CustomToast c;

	LoadingDialog2 loadingDialog2;

	private RelativeLayout rl;
	private Button head_left;
	private Button head_right;
	private TextView head_middle_text;

	private EditText qaTitle;
	private Spinner spinner;
	private LinearLayout extra;
	private EditText text;
	private LinearLayout detail;
	EditText answer_value;
	private ImageButton delete;
	private int year;
	private int month;
	private int day;

	private String oldlaborid;
	private String newlaborid;
	private Calendar startCalendar;
	private Calendar endCalendar;
	ArrayAdapter<String> adapter;

	/**
	 * Container that AddAnswerListener appends the rows returned by createTask to.
	 */
	LinearLayout details;
	private HttpHelperPostThread post1;
	private AlertDialog.Builder dialog;
	private int pageIndex = 1;
	private final int kk = 2;
	private final int vv = kk + 1;
	/**
	 * Nothing in this class reassigns it, so a form that passes every check in demoDialog returns
	 * true.
	 */
	private boolean flag = true;
	ImageButton add2;
	DateFormat df = DateFormat.getDateTimeInstance();
	TextView toset;
	Calendar calendar = Calendar.getInstance(Locale.CHINA);
	/**
	 * Answer letters: index 0 labels the top answer field and index n labels the nth added row.
	 * Six letters cover up to five added rows, and AddAnswerListener stops at three.
	 */
	String[] NumString = new String[] { "A", "B", "C", "D", "E", "F" };
	/**
	 * Backs the spinner adapter. It starts with "A" and gains one letter per createTask call, and
	 * publishQandA sends the chosen position plus one as "answer".
	 */
	List list = new ArrayList();
	/**
	 * One entry per added answer row, in display order; the top answer field is not in it.
	 */
	List<AnswerRow> listRow = new ArrayList<AnswerRow>();

	/** 答案拼接 */
	StringBuffer answer;

	/**
	 * createTask's loop leaves this at listRow.size() - 1, the index of the newest row.
	 */
	int currentRow;
	/**
	 * Incremented once per createTask call.
	 */
	int numTask = 0;

	/**
	 * 页面标题容器
	 */
	private LinearLayout typeName;

	/**
	 * 包裹第四个类型布局
	 */
	private LinearLayout answerContainer;

	/**
	 * 请求结果处理
	 */
	private Handler mHandler = new PublishHandler(this);

	/**
	 * 获取数据币，计算数量
	 */
	private TextView mConsume;
	private TextView mIntegral;
	/**
	 * Shows the combined balance computed in initViews from mConsume, mIntegral and rates[0].
	 */
	private TextView mCount;
	/**
	 * Package-private because BeginTimeWatcher reads its text.
	 */
	DateTimeButton start_dateselecter;
	private DateTimeButton end_dateselecter;

	/**
	 * 发布任务类型
	 */
	int taskType;

	private RelativeLayout normalLayout;
	private LinearLayout typeFourLayout;
	private EditText normalTitle;
	private EditText normalSubtitle;
	private EditText description;
	private EditText amount;
	private EditText add;
	/**
	 * Package-private so the watchers can read them: take is sent as releaseNum, total as
	 * integral, and result receives AmountWatcher's sum.
	 */
	EditText take;
	EditText total;
	EditText result;

	/**
	 * Set by setBeginTime and setEndTime; setEndTime compares against begintime, so the start must
	 * be set first.
	 */
	private long begintime;
	private long endtime;

	/**
	 * 构造方法
	 */
	public PublishRewardTaskActivity() {
		super();
	}

	/**
	 * 处理请求结果
	 */
	void handleResult(String response, int requestCode) {
		// A null or empty reply shows a generic toast. Four fixed reply strings become handler
		// messages, and any other reply is read as JSON: a code of zero or more counts as success
		// and a negative code goes to showPublishError.
		if (response != null && !response.equals("")) {
			if (response.equals("NewWorkExist")) {
				mHandler.sendEmptyMessage(MSG_NEW_WORK_EXIST);
			} else if (response.equals("nodate")) {
				mHandler.sendEmptyMessage(MSG_NO_DATE);
			} else if (response.equals("ServerTimeout")) {
				mHandler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
			} else if (response.equals("NetWorkNotStable")) {
				mHandler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			} else {
				int code = JsonToObjFactory.getJsonCode(response);
				if (code >= 0) {
					switch (requestCode) {
					case REQUEST_LOGIN: {
						String info = JsonToObjFactory.getJsonInfo(response);
						new UserObj();
						UserObj loginInfo = JsonToObjFactory.getLoginInfo(info);
						if (loginInfo != null && !loginInfo.equals("")) {
						}
						break;
					}
					// Both publish requests handle success the same way: a toast, then finish()
					// closes the screen.
					case REQUEST_PUBLISH_QA:
						c.showToast(2131494033);
						finish();
						break;
					case REQUEST_PUBLISH_TASK:
						c.showToast(2131494033);
						finish();
						break;
					default:
						break;
					}
				} else {
					showPublishError(code, requestCode);
				}
			}
		} else {
			c.showToast(getResources().getString(2131493815));
		}
	}

	/**
	 * 按错误码提示
	 */
	private void showErrorToast(int code) {
		// Maps negative server codes to toasts. It differs from showPublishError in listing -206
		// instead of -207 and in its default message.
		switch (code) {
		case -209:
			c.showToast(2131493776);
			break;
		case -208:
			c.showToast(2131494213);
			break;
		case -206:
			c.showToast(2131493750);
			break;
		case -205:
			c.showToast(2131494047);
			break;
		case -204:
			c.showToast(2131493794);
			break;
		default:
			c.showToast(2131493877);
			break;
		}
	}

	/**
	 * 发布失败时按错误码提示
	 */
	private void showPublishError(int code, int requestCode) {
		// Codes not listed, such as -206 or -1, fall through to the default toast.
		switch (code) {
		case -209:
			c.showToast(2131493776);
			break;
		case -208:
			c.showToast(2131494213);
			break;
		case -207:
			c.showToast(2131493750);
			break;
		case -205:
			c.showToast(2131494047);
			break;
		case -204:
			c.showToast(2131493794);
			break;
		default:
			c.showToast(2131494028);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_task);

		// app is set before initViews because initViews reads the user balances and the rates from
		// it. readTaskType must also come before initViews, since the layout choice switches on
		// taskType.
		app = (MyApplication) getApplicationContext();
		app.setTest("进入PublishRewardTaskActivity示例界面");
		app.addActivity(PublishRewardTaskActivity.this);
		LogCat.EChan(app.getTest());

		// 从上个界面得到类型
		readTaskType(getIntent());

		// 初始化UI
		initViews();

		// 隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * 读懂任务类型
	 * 
	 * @param intent
	 */
	private void readTaskType(Intent intent) {
		// Any failure, such as a missing extra (parseInt(null) throws) or text like "abc", falls
		// back to TYPE_NORMAL. "4" selects the question layout.
		try {
			String string = intent.getStringExtra("taskType");
			// 得转换一下
			taskType = Integer.parseInt(string);
		} catch (Exception e) {
			taskType = TYPE_NORMAL;
		}
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {

		c = new CustomToast(PublishRewardTaskActivity.this);
		loadingDialog2 = new LoadingDialog2(PublishRewardTaskActivity.this);

		this.initTitleBar();

		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// 答案分隔符号
		answer = new StringBuffer();
		// 答案个数符号
		list.add("A");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

		add2 = (ImageButton) findViewById(R.id.ShadowActivity_Add);
		typeName = (LinearLayout) findViewById(R.id.typeName);
		details = (LinearLayout) findViewById(R.id.detail_layout);
		normalLayout = (RelativeLayout) findViewById(R.id.normalLayout);
		typeFourLayout = (LinearLayout) findViewById(R.id.ll_detail_item_type_4);
		qaTitle = (EditText) findViewById(R.id.et_task_title_4);
		answerContainer = (LinearLayout) findViewById(R.id.ll_detail_item_types);

		// Only type 4 shows the title and answer containers; every other value, including the
		// fallback 1, hides both and keeps the normal layout.
		switch (taskType) {
		case 4:
			// 问答任务，显示标题和答案布局
			typeName.setVisibility(View.VISIBLE);
			normalLayout.setVisibility(View.GONE);
			answerContainer.setVisibility(View.VISIBLE);
			typeFourLayout.setVisibility(View.GONE);
			break;

		default:
			answerContainer.setVisibility(View.GONE);
			typeName.setVisibility(View.GONE);
			break;
		}

		/**
		 * 开始日期默认为当前时间后十分钟
		 */
		start_dateselecter = (DateTimeButton) findViewById(R.id.start_time);
		end_dateselecter = (DateTimeButton) findViewById(R.id.end_time);
		// The default start is the time the selector shows at first plus 600000 ms (ten minutes).
		String s1 = TimeSet.getDateStringByTimeMillis(TimeSet.getTimeMillis(start_dateselecter.getText()
				.toString()) + 60 * 10 * 1000);
		start_dateselecter.setText(s1);
		start_dateselecter.setDate(s1);
		// The watcher is added after setText, so setting the default does not fire it, and
		// updateEndDate is then called directly for the first end date.
		start_dateselecter.addTextChangedListener(new BeginTimeWatcher(PublishRewardTaskActivity.this));
		updateEndDate(s1);

		spinner = (Spinner) findViewById(R.id.normal_task_answer_count);
		extra = (LinearLayout) findViewById(R.id.ShadowFrame_layout);
		answer_value = (EditText) findViewById(R.id.task_release_task_four_first_answer);

		// This watcher strips "~" from the top answer, because demoDialog uses "~" to join the
		// answers.
		answer_value.addTextChangedListener(new SeparatorWatcher(PublishRewardTaskActivity.this));
		detail = (LinearLayout) findViewById(R.id.ShadowActivity_item);
		extra = (LinearLayout) findViewById(R.id.ShadowFrame_layout);

		add2 = (ImageButton) findViewById(R.id.ShadowActivity_Add);

		normalTitle = (EditText) findViewById(R.id.et_task_title_type_one);
		normalSubtitle = (EditText) findViewById(R.id.et_task_subtitle_type_one);
		description = (EditText) findViewById(R.id.et_task_desc_type_one);
		description.setFilters(new NewlineFilter[] { new NewlineFilter(this, this) });

		// 设置数据币数值,(用户币,用户积分,是否设置总积分)
		this.mConsume = (TextView) this.findViewById(R.id.tv_consume);
		this.mIntegral = (TextView) this.findViewById(R.id.tv_integral);
		this.mCount = (TextView) this.findViewById(R.id.tv_count_consume);
		mConsume.setText(Common.split(app.getUserobj().getMyConsume(), 2));
		mIntegral.setText(Common.split(app.getUserobj().getMyIntegral(), "0"));
		// 比例
		String[] rates = app.getRates();
		// If any step throws, for example when rates is empty and rates[0] is out of bounds,
		// mCount keeps the text from its layout.
		try {
			String zong = Common.splitjia(Common.splitV(mConsume.getText().toString(), "" + rates[0]),
					mIntegral.getText().toString(), 8);
			mCount.setText("" + zong);
		} catch (Exception e) {

		}
		// 总金额数量
		amount = (EditText) this.findViewById(R.id.et_task_amount);
		add = (EditText) this.findViewById(R.id.et_task_add);
		take = (EditText) this.findViewById(R.id.et_task_take);
		// take and total each warn on a low per-unit value. result is recomputed only when amount
		// changes, and it uses total's text at that moment.
		take.addTextChangedListener(new ReleaseNumWatcher(PublishRewardTaskActivity.this));
		result = (EditText) this.findViewById(R.id.et_mission_total);
		total = (EditText) this.findViewById(R.id.et_task_total_value);
		total.addTextChangedListener(new IntegralWatcher(PublishRewardTaskActivity.this));
		amount.addTextChangedListener(new AmountWatcher(PublishRewardTaskActivity.this));

		spinner.setAdapter(adapter);

		add2.setOnClickListener(new ToolbarClickListener(PublishRewardTaskActivity.this));

	}

	private void initTitleBar() {
		rl = (RelativeLayout) findViewById(R.id.title);
		head_left = (Button) rl.findViewById(R.id.title_bar_left_menu);
		head_right = (Button) rl.findViewById(R.id.title_bar_right_menu);
		head_left.setOnClickListener(new ToolbarClickListener(PublishRewardTaskActivity.this));
		head_right.setOnClickListener(new ToolbarClickListener(PublishRewardTaskActivity.this));

		Drawable drawable = PublishRewardTaskActivity.this.getResources().getDrawable(
				R.drawable.list_buttomspace_arrow);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		head_left.setCompoundDrawables(null, null, drawable, null);
		head_right.setTextSize(15);
		head_right.setText(getString(R.string.task_publish_task_now));
		head_middle_text = (TextView) rl.findViewById(R.id.title_bar_middle_text);
		head_middle_text.setText(getString(R.string.task_publish_task_title));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		app.removeActivity(this);
		LogCat.EChan("退出PublishRewardTaskActivity示例界面");

		app.removeActivity(this);
	}

	// 创建View
	final View createTask() {
		// Builds one extra answer row and registers it in listRow. It adds its letter to the
		// spinner list. The row is labelled by its place: the first added row is "B" and the
		// spinner offers A and B. The caller attaches the returned view to details.
		LayoutInflater li = LayoutInflater.from(this);
		View v = li.inflate(R.layout.shadowactivitylist, null);
		LinearLayout ShadowActivity_item = (LinearLayout) v
				.findViewById(R.id.ShadowActivity_item);
		TextView textview = (TextView) v.findViewById(R.id.ShadowActivity_Textview);
		// text is overwritten with each new row's input, so it points at the newest row;
		// demoDialog reads the answers through listRow instead.
		text = (EditText) v.findViewById(R.id.ShadowActivity_note);

		ImageButton addButton = (ImageButton) v.findViewById(R.id.ShadowActivity_Add);

		ImageButton deleteButton = (ImageButton) v.findViewById(R.id.ShadowActivity_delete_btn);
		AnswerRow ar = new AnswerRow(textview, text, addButton, deleteButton, ShadowActivity_item);

		listRow.add(ar);

		numTask += 1;
		textview.setText(NumString[listRow.size()]);

		list.add(NumString[listRow.size()]);
		// Every earlier row has its inner layout made INVISIBLE, and only the newest row gets
		// fresh add and remove listeners. For example, with three rows, rows 0 and 1 are hidden
		// and row 2 is wired.
		for (int i = 0; i < listRow.size(); i++) {

			currentRow = i;
			if (i < listRow.size() - 1) {
				ar = listRow.get(i);
				ar.getLin().setVisibility(View.INVISIBLE);
			} else if (i == listRow.size() - 1) {
				listRow.get(i).getBt1().setOnClickListener(
						new AddAnswerListener(PublishRewardTaskActivity.this));
				listRow.get(listRow.size() - 1).getBt2().setOnClickListener(
						new RemoveRowListener(PublishRewardTaskActivity.this));
			}
		}
		return v;
	}

	// 参数验证
	final boolean demoDialog() {
		// Shows a hint and returns false at the first failed check. The checks run in this order:
		// title, description (non-4 types), answers (type 4), points, count, per-unit value, start
		// time, interval.
		boolean isTag = false;

		if (taskType == 4) {
			if (TextUtils.isEmpty(qaTitle.getText())) {
				c.showToast(R.string.backmoney_backmoney_taskinputtitlehint);
				return isTag;
			}
		} else {
			if (TextUtils.isEmpty(normalTitle.getText())) {
				c.showToast(R.string.task_task_normal_input_title);
				return isTag;
			}
		}
		// 任务描述
		if (taskType != 4 && TextUtils.isEmpty(description.getText())) {
			c.showToast(R.string.task_task_normal_input_description);
			return isTag;
		}

		// 任务类型
		if (taskType == 4) {

			// 得到第一个
			String topInputAnswer = answer_value.getText().toString().trim();
			if (TextUtils.isEmpty(topInputAnswer)) {
				c.showToast(R.string.task_task_backmoney_title_null_hint);
				return isTag;
			}
			// 重新拼接答案
			answer.setLength(0);
			// answer is cleared and rebuilt on every call, so repeated validation does not
			// duplicate entries. Example: top "yes" and rows "no" and "maybe" give
			// "yes~no~maybe~", and publishQandA drops the trailing "~".
			if (!answer_value.getText().toString().equals("")) {
				answer.append(answer_value.getText().toString() + "~");
			}

			for (int i = 0; i < listRow.size(); i++) {
				// 得到后面的
				String answersEdit = (listRow.get(i).getEdt().getText()
						.toString()).trim();
				LogCat.Shadow("answersEdit" + answersEdit);
				if (answersEdit.equals("")) {
					// Row i carries the label NumString[i + 1], so the hint names the letter shown
					// on that row; for example, i = 0 names B.
					c.showToast(NumString[i + 1] + getString(R.string.task_task_backmoney_null_hint));
					return isTag;
				}
				answer.append(answersEdit + "~");
			}

		}

		// 积分
		if (TextUtils.isEmpty(total.getText())) {
			c.showToast(R.string.task_task_backmoney_title_hint);
			return isTag;
		}

		// 数量
		if (TextUtils.isEmpty(take.getText())) {
			c.showToast(R.string.task_task_backmoney_number_hint);
			return isTag;
		}
		// 判断单位积分
		if (Common.chu(total.getText().toString(), take.getText().toString()) < 0.0000001) {
			// This uses the same 0.0000001 threshold as the take and total watchers, but here it
			// blocks publishing instead of only warning.
			c.showToast(R.string.task_backmoney_taskinput_is_too_low_hint);
			return isTag;
		}
		LogCat.Shadow("start_dateselecter.getText().toString()"
				+ TimeSet.getTimeMillis(start_dateselecter.getText().toString()));
		LogCat.Shadow("TimeSet.getDaojiTime(TimeSet.GetNow()) < 1000*60" + System.currentTimeMillis());

		// 任务开始时间
		if (TimeSet.getTimeMillis(start_dateselecter.getText().toString())
				- System.currentTimeMillis() < 60 * 1000) {
			// The start must be at least 60000 ms ahead when checked: a start 30 s ahead fails and
			// one 2 min ahead passes.
			c.showToast(R.string.task_task_backmoney_begintime_hint);
			return isTag;
		}

		LogCat.Shadow("" + TimeSet.getTimeMillis(end_dateselecter.getText().toString()));
		LogCat.Shadow("" + TimeSet.getTimeMillis(start_dateselecter.getText().toString()));
		LogCat.EChan("" + (TimeSet.getTimeMillis(end_dateselecter.getText().toString())
				- TimeSet.getTimeMillis(start_dateselecter.getText().toString())));

		// 结束时间至少比开始时间晚1周(7天=604800000)
		if ((TimeSet.getTimeMillis(end_dateselecter.getText().toString()) - TimeSet
				.getTimeMillis(start_dateselecter.getText().toString())) < 604800000) {
			// 604800000 ms is exactly the gap that updateEndDate sets, so an untouched end date
			// passes with no margin, and moving it any earlier fails.
			c.showToast(R.string.task_backmoney_intelvaltime_short);
			return isTag;
		}
		isTag = flag;
		return isTag;

	}

	/**
	 * 校验字符串是否为yyyy-MM-dd格式的日期
	 * 
	 * @param str
	 * @return boolean
	 */
	private boolean isValidDate(String str) {
		// With lenient off, an impossible day such as 2007-02-29 is rejected instead of rolling
		// over to March 1.
		boolean convertSuccess = true;
		// 指定日期格式为四位年-两位月份-两位日期，注意yyyy-MM-dd区分大小写；
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// 设置lenient为false.
			// 否则SimpleDateFormat会比较宽容地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
			format.setLenient(false);
			format.parse(str);
		} catch (ParseException e) {
			// 如果throw java.text.ParseException，就说明格式不对
			convertSuccess = false;
		}
		return convertSuccess;

	}

	private void setBeginTime(String textdate) {
		// A time before now shows a toast and leaves the selector unchanged, but begintime is
		// stored either way.
		begintime = TimeSet.getDaojiTime(textdate);
		long current = System.currentTimeMillis();
		if (begintime < current) {

			c.showToast(2131494017);
		} else {
			start_dateselecter.setText(textdate);
		}
	}

	private void setEndTime(String textdate) {
		endtime = TimeSet.getDaojiTime(textdate);
		// An end less than 3600000 ms after begintime is refused; for example, a start of 10:00
		// with an end of 10:30 fails.
		if ((endtime - begintime) < 1000 * 60 * 60) {
			c.showToast(2131493707);
		} else {
			end_dateselecter.setText(textdate);
		}
	}

	public void publishQandA() {

		// Precondition: demoDialog has just rebuilt answer. If answer is empty, substring(0, -1)
		// throws StringIndexOutOfBoundsException.
		String server = AppConfig.BASE_URL + "Labor/ReleaseQuestion";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		// The sign hashes, in this order: source, userid, title, the joined answers without the
		// trailing "~", the answer number, integral, releaseNum, begin and end. Any change to a
		// sent value must be made here too.
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getUserId() + qaTitle.getText().toString()
				+ answer.substring(0, answer.length() - 1)
				+ (spinner.getSelectedItemPosition() + 1) + total.getText().toString()
				+ take.getText().toString() + start_dateselecter.getText().toString()
				+ end_dateselecter.getText().toString())));
		// The spinner position plus one; for example, choosing the second letter, B, sends 2.
		params.add(new BasicNameValuePair("answer", (spinner.getSelectedItemPosition() + 1) + ""));
		params.add(new BasicNameValuePair("title", qaTitle.getText().toString()));
		params.add(new BasicNameValuePair("contents", answer
				.substring(0, answer.length() - 1)));
		answer.delete(0, answer.toString().length() - 1);
		params.add(new BasicNameValuePair("integral", total.getText().toString()));
		params.add(new BasicNameValuePair("releaseNum", take.getText().toString()));
		params.add(new BasicNameValuePair("beginTime", start_dateselecter.getText().toString()));
		params.add(new BasicNameValuePair("Endtime", end_dateselecter.getText().toString()));
		post1 = new HttpHelperPostThread(PublishRewardTaskActivity.this, 
				server, params, mHandler, REQUEST_PUBLISH_QA, WEB_KEY_NAME);
		// The request runs on a new plain Thread, off the UI thread.
		new Thread(post1).start();
	}

	public void publishNormalTask() {

		String server = AppConfig.BASE_URL + "Labor/ReleaseType";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		// The sign covers, in this order: source, userid, title, description, amount text,
		// integral, releaseNum, taskType, begin and end.
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getUserId() + normalTitle.getText().toString()
				+ description.getText().toString() + amount.getText().toString()
				+ total.getText().toString() + take.getText().toString() + taskType
				+ start_dateselecter.getText().toString() + end_dateselecter.getText().toString()))); 
		params.add(new BasicNameValuePair("title", normalTitle.getText().toString()));
		params.add(new BasicNameValuePair("contents", description.getText().toString()));
		params.add(new BasicNameValuePair("integral", total.getText().toString()));
		params.add(new BasicNameValuePair("type", taskType + ""));

		params.add(new BasicNameValuePair("releaseNum", take.getText().toString()));

		params.add(new BasicNameValuePair("beginTime", start_dateselecter.getText().toString()));
		params.add(new BasicNameValuePair("Endtime", end_dateselecter.getText().toString()));
		post1 = new HttpHelperPostThread(PublishRewardTaskActivity.this, 
				server, params, mHandler, REQUEST_PUBLISH_TASK, WEB_KEY_NAME);
		new Thread(post1).start();

	}

	final void demoDialog1() {

		// A new builder is made on each call, and the dialog can be cancelled with back.
		dialog = new AlertDialog.Builder(PublishRewardTaskActivity.this);
		dialog.setCancelable(true);
		dialog.setTitle(getString(R.string.task_hint_title))
				.setMessage(getString(R.string.sure_task_content))
				.setPositiveButton(getString(R.string.confirm), new PublishConfirmListener(PublishRewardTaskActivity.this))
				.setNegativeButton(getString(R.string.cancel), new DismissListener(PublishRewardTaskActivity.this));
		dialog.create().show();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 判断当前是否横竖屏
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}

	/**
	 * 结束时间默认为开始时间后一周
	 */
	void updateEndDate(String date) {
		// The start text is turned into milliseconds and 604800000 ms is added. The int product
		// 1000 * 60 * 60 * 24 * 7 = 604800000 is below Integer.MAX_VALUE (2147483647), so it does
		// not overflow before it is widened to long.
		long l = TimeSet.getTimeMillis(date);
		String fff = TimeSet.getDateStringByTimeMillis(l);

		// 一周(7天*24小时*60分钟*60秒*1000毫秒)
		long ee = l + 1000 * 60 * 60 * 24 * 7 + 0;

		String da = TimeSet.getDateStringByTimeMillis(ee);
		// setText and setDate get the same string, so the selector's text and date stay in step.
		end_dateselecter.setText(da);
		end_dateselecter.setDate(da);
	}

}
