/*
 * Shows one reward task as a question with radio-button answers and sends the chosen answer to the
 * server. onCreate reads the task from the "taskInfo" extra and builds one radio button per
 * "~"-separated part of its contents; CheckedChangeListener fills answerId and DetailClickListener
 * calls completeTask. completeTask and SubmitToWeb both post from a new thread and get the reply
 * back as message 2 on DetailMessageHandler, which calls handleResult. There a status marker
 * becomes message 8, 9, 10 or 15, a negative JSON code shows an error toast, and any other code
 * shows a success toast and closes the screen.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist.rewardtaskdetail;

import android.view.View;
import android.graphics.Color;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;
import com.allaria.member.home.larbor.rewardtasklist.RewardtaskBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class RewardTaskDetailActivity extends Activity
{
  static final int MSG_NO_DATA = 8;
  static final int MSG_NETWORK_ERROR = 9;
  static final int MSG_TIMEOUT = 10;
  static final int MSG_UNSTABLE_NETWORK = 15;
  private static final int MSG_SUBMIT = 1;
  private static final int MSG_RESULT = 2;
  private static final String KEY_WEB_KEY = "webkey";
  private TextView titleView;
  private RadioGroup optionGroup;
  private Button submitButton;
  private RewardtaskBean task;
  private int index;
  /**
   * Zero-based index of the checked option, set by CheckedChangeListener.
   */
  int selectedIndex;
  private HttpHelperPostThread request;
  private MyApplication app;
  LoadingDialog2 progressDialog;
  CustomToast toast;
  private RelativeLayout titleBar;
  private Button backButton;
  private Button addButton;
  private TextView titleText;
  /**
   * Radio buttons in the order they were added, so index i is options[i] and answer number i + 1.
   */
  List optionViews = new ArrayList();
  String answerId = "";
  /**
   * Created as the activity is built on the main thread, so messages posted by the worker threads
   * are handled on the UI thread.
   */
  Handler handler = new DetailMessageHandler(this);

  /**
   * Sends the user id and oldPwd to the remark endpoint; the reply takes the same handleResult
   * path as completeTask, so a non-negative code also shows the success toast and closes the
   * screen.
   */
  public void SubmitToWeb(String oldPwd, String newPwd)
  {
    String addr = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark";
    List params = new ArrayList();
    params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
    params.add(new BasicNameValuePair("userid", this.app.getUserobj().getUserId() + ""));
    params.add(new BasicNameValuePair("oldpwd", oldPwd));

    // DetailMessageHandler's case 2 reads the reply from the bundle under the "webkey" key passed
    // here.
    this.request = new HttpHelperPostThread(this, addr, params, this.handler, MSG_RESULT, "webkey");
    new Thread(this.request).start();
  }

  // Maps the network thread's status strings to handler messages, otherwise evaluates the JSON result code.
  void handleResult(String response, int what)
  {
    // A null or empty reply gets its own toast and posts no message.
    if ((response == null) || (response.equals("")))
    {
      this.toast.showToast(getResources().getString(2131493815));
      return;
    }

    // Markers are checked before JSON parsing; e.g. "ServerTimeout" posts 10, and the handler then
    // dismisses the dialog and shows its case-10 toast.
    if (response.equals("NewWorkExist"))
    {
      this.handler.sendEmptyMessage(9);
      return;
    }

    if (response.equals("nodate"))
    {
      this.handler.sendEmptyMessage(8);
      return;
    }

    if (response.equals("ServerTimeout"))
    {
      this.handler.sendEmptyMessage(10);
      return;
    }

    if (response.equals("NetWorkNotStable"))
    {
      this.handler.sendEmptyMessage(15);
      return;
    }

    int code = JsonToObjFactory.getJsonCode(response);

    if (code < 0)
    {
      // The toast depends only on code: e.g. -207 has its own message and -300 falls to the
      // default.
      showErrorToastWithCode(code, what);
      return;
    }

    switch (what)
    {
    case MSG_RESULT:
      this.toast.showToast(2131494026);
      finish();
      break;
    }
  }

  /**
   * Same mapping as showErrorToastWithCode without the -207 case, so -207 gets the default toast
   * here.
   */
  private void showErrorToast(int code)
  {
    switch (code)
    {
    default:
      this.toast.showToast(2131493877);
      break;
    case -206:
      this.toast.showToast(2131494037);
      break;
    case -205:
      this.toast.showToast(2131494030);
      break;
    case -204:
      this.toast.showToast(2131494029);
      break;
    }
  }

  private void showErrorToastWithCode(int code, int what)
  {
    switch (code)
    {
    default:
      this.toast.showToast(2131493877);
      break;
    case -207:
      this.toast.showToast(2131494035);
      break;
    case -206:
      this.toast.showToast(2131494037);
      break;
    case -205:
      this.toast.showToast(2131494030);
      break;
    case -204:
      this.toast.showToast(2131494029);
    }
  }

  /**
   * The intent must be read before initViews, which uses task for the title and the options.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(2130903173);

    this.app = ((MyApplication)getApplicationContext());
    this.app.setTest("进入ModelActivity示例界面");

    this.app.addActivity(this);
    LogCat.EChan(this.app.getTest());

    readTaskFromIntent(getIntent());

    initViews();

    getWindow().setSoftInputMode(3);
  }

  private void readTaskFromIntent(Intent intent) {
    // Without a "taskInfo" extra, task is null and initViews throws at getTitle.
    this.task = ((RewardtaskBean)intent.getSerializableExtra("taskInfo"));
  }

  private void initViews() {
    this.toast = new CustomToast(this);
    this.progressDialog = new LoadingDialog2(this);

    initTitleBar();

    this.titleView = ((TextView)findViewById(R.id.title_id));
    this.optionGroup = ((RadioGroup)findViewById(R.id.options_id));
    this.submitButton = ((Button)findViewById(R.id.submit_button_id));
    this.submitButton.setOnClickListener(new DetailClickListener(this));
    // The title view's id is not in DetailClickListener's switch, so taps on it do nothing.
    this.titleView.setOnClickListener(new DetailClickListener(this));

    this.titleView.setText(this.task.getTitle());

    // Answer options are stored in one string, separated by "~"
    Pattern pattern = Pattern.compile("~");
    // E.g. "A~B~C" gives three options; trailing empty parts are dropped, so "A~B~" gives two, and
    // "" gives one empty option.
    String[] options = pattern.split(this.task.getContents());

    int i = 0; for (int j = options.length; i < j; i++)
    {
      RadioButton optionView = new RadioButton(this);
      this.optionViews.add(optionView);
      RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = 3;
      layoutParams.setMargins(10, 15, 0, 10);
      optionView.setLayoutParams(layoutParams);
      optionView.setTextColor(Color.BLACK);
      optionView.setText(options[i]);
      LogCat.EChan(options[i]);

      this.optionGroup.addView(optionView);
      this.optionGroup.invalidate();
    }

    this.optionGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
  }

  private void initTitleBar()
  {
    this.titleBar = ((RelativeLayout)findViewById(R.id.rel_layout_id));
    this.backButton = ((Button)this.titleBar.findViewById(R.id.backbtn_id));
    this.addButton = ((Button)this.titleBar.findViewById(R.id.addbtn_id));
    this.backButton.setOnClickListener(new DetailClickListener(this));
    this.addButton.setOnClickListener(new DetailClickListener(this));

    Drawable drawable = getResources().getDrawable(2130838033);
    // setCompoundDrawables draws using the drawable's bounds, so they are set first, here to its
    // minimum size.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), 
      drawable.getMinimumHeight());
    this.backButton.setCompoundDrawables(null, null, drawable, null);
    // An INVISIBLE button keeps its space but takes no touches, so message 1 cannot be sent by
    // tapping it.
    this.addButton.setVisibility(View.INVISIBLE);

    this.titleText = ((TextView)this.titleBar.findViewById(R.id.titlename_id));
    this.titleText.setText(getString(2131492974));
  }

  protected void onResume()
  {
    super.onResume();
  }

  protected void onPause()
  {
    super.onPause();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    this.app.removeActivity(this);
    LogCat.EChan("退出ModelActivity示例界面");
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == 2)
      LogCat.EChan("当前为横屏");
    else {
      LogCat.EChan("当前为竖屏");
    }
    this.app.removeActivity(this);
  }

  /**
   * Shows the loading dialog and posts the user id, task id, answer number and an MD5 signature
   * from a new thread, keeping the UI thread free.
   */
  public void completeTask()
  {
    this.progressDialog.showDialog(2131493809);
    String addr = AppConfig.BASE_URL + "Labor/QuestionOperating";
    List params = new ArrayList();
    params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
    params.add(new BasicNameValuePair("userid", this.app.getUserobj().getUserId() + ""));
    params.add(new BasicNameValuePair("adid", this.task.getId()));
    params.add(new BasicNameValuePair("answeerid", this.answerId + ""));
    // The signed text joins source, user id, task id and answerId in that order with no
    // separators.
    params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + this.app.getUserobj().getUserId() + this.task.getId() +this.answerId)));

    this.request = new HttpHelperPostThread(this, addr, params, this.handler, MSG_RESULT, "webkey");
    new Thread(this.request).start();
  }
}
