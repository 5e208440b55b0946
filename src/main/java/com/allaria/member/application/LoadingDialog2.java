/*
 * Loading dialog that shows a progress bar and a message from common_loading_dialog2, and does not
 * close on an outside touch. The message is kept in a field because the views exist only after
 * onCreate, which runs on the first show. Text stored before that is applied in onCreate; text
 * passed to setText afterwards goes straight to the view.
 */
package com.allaria.member.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allaria.member.R;

public class LoadingDialog2 extends AlertDialog{

	private ProgressBar progressBar;
	private TextView messageView;
	private String message = null;
	
	public LoadingDialog2(Activity activity) {
		super(activity);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_loading_dialog2);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		messageView = (TextView) findViewById(R.id.message);
		messageView.setText(message);
	}
	
	public void setText(int messageId){
		setText(getContext().getResources().getString(messageId));
	}
	
	public void setText(String message){
		this.message = message;
		if (messageView != null) {
			messageView.setText(this.message);
		}
	}
	
	

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void showDialog(){
		show();
		setCanceledOnTouchOutside(false);
	}
	
	public void showDialog(int id){
		String text = getContext().getResources().getString(id);
		this.message=text;
		setText(message);
		show();
	}
	/**
	 * Passing true turns cancelling off, so the back key cannot close the dialog; false makes it
	 * cancelable.
	 */
	public void showDialog(boolean isCancel){
		setCancelable(!isCancel);
		show();
	}
	public void showDialog(int id,boolean isCancel){
		String text = getContext().getResources().getString(id);
		this.message=text;
		setText(message);
		setCancelable(!isCancel);
		show();
	}
	
	/**
	 * Any exception thrown by dismiss is caught and ignored.
	 */
	public void cancelDialog(){
		if (this != null){
			try{
				dismiss();
			}catch (Exception e) {
			}
		}
	}

}
