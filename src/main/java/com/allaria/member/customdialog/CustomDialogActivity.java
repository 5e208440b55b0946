/*
 * Dialog-style activity that shows the "title" and "content" string extras of the intent that
 * launched it, with a confirm and a close button. Both button labels come from string resources.
 * Clicks are handled by CustomDialogConfirmListener and CustomDialogCloseListener, each holding
 * this activity.
 */
package com.allaria.member.customdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;

public class CustomDialogActivity extends Activity {

	private Intent intent;
	//全局数据
	MyApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title window feature must be requested before any content is set, so this call
		// stays ahead of setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_custom_dialog_activity);
		LogCat.EChan("diaolg===");
		intent = getIntent();
		app=(MyApplication)getApplication();
		TextView tvTitle = (TextView) findViewById(R.id.tv_custom_dialog_title);
		TextView tvContent = (TextView) findViewById(R.id.tv_custom_dialog_content);
		Button btnConfirm = (Button) findViewById(R.id.btn_custom_dialog_confirm);
		String btnConfirmText = this.getString(R.string.confirm);
		btnConfirm.setText(btnConfirmText);
		
		Button btnClose = (Button) findViewById(R.id.btn_terminate_custom_dialog);
		String btnCloseText = this.getString(R.string.custom_dialog_close);
		btnClose.setText(btnCloseText);
		
		// A missing extra yields null, which TextView.setText shows as empty text.
		tvTitle.setText(intent.getStringExtra("title"));
		tvContent.setText(intent.getStringExtra("content"));
		
		btnConfirm.setOnClickListener(new CustomDialogConfirmListener(this));
		btnClose.setOnClickListener(new CustomDialogCloseListener(this));
		
	}
}
