/*
 * Shows short toast messages built from the common_my_toast layout for one Activity, optionally
 * with an icon and a gravity. Each String-based showToast inflates a new view with the activity's
 * inflater and fills tv_toast_message, and also iv_toast_icon when an icon id is given. It then
 * shows that view through the single Toast kept in the toast field. The first call creates that
 * Toast on the application context with LENGTH_SHORT, and later calls reuse it, swapping only the
 * view and text. The int overload shows a plain system toast for a string resource instead.
 */
package com.allaria.member.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allaria.member.R;

@SuppressLint("ViewConstructor")
public class CustomToast extends Toast {
	private Context context;
	View toastView;
	Toast toast;
	private Activity activity;
	private Resources resources;
	TextView messageView;

	/**
	 * The activity is kept for its layout inflater and view lookup; the application context is the
	 * one the shown toasts are built on.
	 */
	public CustomToast(Activity activity) {
		super(activity.getApplicationContext());
		this.context = activity.getApplicationContext();
		this.activity = activity;
		resources = context.getResources();
	}
	
	public void showToast(String message){
		toastView = activity.getLayoutInflater().inflate(R.layout.common_my_toast,(ViewGroup) activity.findViewById(R.id.ll_toast_layout));
		messageView = (TextView) toastView.findViewById(R.id.tv_toast_message);
		
		// The Toast is created only once, so its duration set here stays LENGTH_SHORT for every
		// later call that reuses it.
		if (toast == null){
			toast = new Toast(this.context);
			toast.setDuration(Toast.LENGTH_SHORT);
			messageView.setText(message);
			toast.setView(toastView);
			toast.show();
		}else{
			messageView.setText(message);
			toast.setView(toastView);
			toast.show();
		}
	}
	
	/**
	 * Bypasses the custom layout and the shared toast field, so this variant has no icon.
	 */
	public void showToast(int stringId){
		
			Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
	
	}
	
	public void showToast(String message,int resId){
		toastView = activity.getLayoutInflater().inflate(R.layout.common_my_toast,(ViewGroup) activity.findViewById(R.id.ll_toast_layout));
		ImageView imageView = (ImageView) toastView.findViewById(R.id.iv_toast_icon);
		imageView.setImageResource(resId);
		messageView = (TextView) toastView.findViewById(R.id.tv_toast_message);
		
		if (toast == null){
			toast = new Toast(this.context);
			toast.setDuration(Toast.LENGTH_SHORT);
			messageView.setText(message);
			toast.setView(toastView);
			toast.show();
		}else{
			messageView.setText(message);
			toast.setView(toastView);
			toast.show();
		}
	}
	
	public void showToast(String message,int resId,int gravity){
		toastView = activity.getLayoutInflater().inflate(R.layout.common_my_toast,(ViewGroup) activity.findViewById(R.id.ll_toast_layout));
		ImageView imageView = (ImageView) toastView.findViewById(R.id.iv_toast_icon);
		imageView.setImageResource(resId);
		messageView = (TextView) toastView.findViewById(R.id.tv_toast_message);
		
		if (toast == null){
			toast = new Toast(this.context);
			// Gravity is applied with zero x and y offsets, and it is set again on reuse so each
			// call can move the toast.
			toast.setGravity(gravity, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			messageView.setText(message);
			toast.setView(toastView);
			toast.show();
		}else{
			toast.setGravity(gravity, 0, 0);
			messageView.setText(message);
			toast.setView(toastView);
			toast.show();
		}
	}
	
}
