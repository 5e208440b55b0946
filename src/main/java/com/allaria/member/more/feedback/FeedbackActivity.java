/*
 * Shows a feedback form whose email field is prefilled from the signed-in user, and posts the
 * email and the trimmed feedback text to the server. A submit click goes through
 * FeedbackClickListener, which validates with checkInput and sends message 1 to the activity's
 * FeedbackHandler. That handler shows a loading dialog and calls initMoneyRecordData, which runs
 * the POST on a new thread. The reply comes back through the same handler under the "webkey" key.
 * The activity registers with MyApplication in onCreate and unregisters in onDestroy.
 */
package com.allaria.member.more.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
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

public class FeedbackActivity extends Activity {
	/**
	 * Code 1 is the value that FeedbackClickListener and FeedbackHandler use as a literal to start
	 * a submit.
	 */
	private static final int MSG_SUBMIT = 1;
	/**
	 * Passed to HttpHelperPostThread together with the handler; FeedbackHandler reads the reply in
	 * its case 2.
	 */
	private static final int MSG_RESULT = 2;
	private static final String KEY_WEBKEY = "webkey";
	private static final int MSG_SUBMIT_TYPE = 3;
	/**
	 * Package-visible so that FeedbackHandler can use codes 8 and 9 as switch cases.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9;
	Context baseContext;
	private EditText emailEdit;
	private EditText feedbackEdit;
	private Button submitButton;
	CustomToast toastHelper;
	private HttpHelperPostThread postThread;
	
	LoadingDialog2 loadingDialog;
	MyApplication app;
	private RelativeLayout titleBar;
	private Button backButton;

	private Button rightButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		baseContext = this.getBaseContext();
		app = (MyApplication) this.getApplication();
		
		app.setTest("进入意见反馈FeedbackActivity");
		LogCat.EChan(app.getTest());
		app.addActivity(this);
		initViews();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出进入意见反馈FeedbackActivity");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
	}

	
	/**
	 * The dialog and the toast helper are created before the submit listener is attached, because
	 * the click path and FeedbackHandler both use them.
	 */
	private void initViews() {
		initTitleBar();
		loadingDialog = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);
		emailEdit = (EditText) findViewById(R.id.input_email_et);
		// Prefills the stored account email; the user may edit it, and checkInput does not require
		// it.
		emailEdit.setText(app.getUserobj().getEmail());
		feedbackEdit = (EditText) findViewById(R.id.feedback_et);
		submitButton = (Button) findViewById(R.id.submit_feedback_btn);
		submitButton.setOnClickListener(new FeedbackClickListener(this) );
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.feedback_titlebar);
		backButton = (Button) titleBar
				.findViewById(R.id.titlebar_left_back_button);
		rightButton = (Button) titleBar
				.findViewById(R.id.titlebar_right_tv_button);
		titleText = (TextView) titleBar.findViewById(R.id.titlebar_title_tv);
		// The right title button is hidden, and a click on it falls to the listener's default
		// case, which does nothing.
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new FeedbackClickListener(this));
		rightButton.setOnClickListener(new FeedbackClickListener(this));
		titleText.setText(baseContext.getString(R.string.set_item_feedback));
	}

	
	/**
	 * Builds the four form fields, turning the user id into a string by concatenating it with "".
	 * The request runs HttpHelperPostThread on its own thread so that it stays off the UI thread.
	 * The handler, result code 2 and the "webkey" key are handed to it for the reply.
	 */
	public void initMoneyRecordData() {

		String url=AppConfig.BASE_URL+"User/FeedBack";
        
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		nameValuePair.add(new BasicNameValuePair("userid",  app.getUserobj().getUserId()+""));
		nameValuePair.add(new BasicNameValuePair("email", emailEdit.getText().toString().trim()));
		nameValuePair.add(new BasicNameValuePair("feedbacktext",feedbackEdit.getText().toString().trim()));
		postThread=new HttpHelperPostThread(this, url, nameValuePair, handler, MSG_RESULT, KEY_WEBKEY);
	
		new Thread(postThread).start();
	}

	
	/**
	 * Only the feedback text is required; when it is empty, a toast is shown and false stops the
	 * submit.
	 */
	final boolean checkInput() {
		boolean result = true;
		if (TextUtils.isEmpty(feedbackEdit.getText())) {
			toastHelper.showToast(R.string.input_feedback);
			result = false;
		}
		return result;
	}

	
	/**
	 * Created while the activity object is constructed, before onCreate, so the listeners and the
	 * post thread can reach it through this field.
	 */
	Handler handler = new FeedbackHandler(this);

}
