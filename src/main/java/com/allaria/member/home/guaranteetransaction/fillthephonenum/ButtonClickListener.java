/*
 * Routes clicks from this screen's buttons to the activity. Each case checks the form fields. If
 * they pass, it posts a message code to the activity's handler, which starts the matching request;
 * if not, it shows a toast.
 */
package com.allaria.member.home.guaranteetransaction.fillthephonenum;

import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.allaria.member.R;

class ButtonClickListener implements View.OnClickListener { 
	final FillThePhoneNumActivity activity;
	ButtonClickListener(FillThePhoneNumActivity act) {
		activity = act;
	}
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.fillphone_btn_1:// 发送验证码
					// An empty or malformed mobile number gets a toast and the field is cleared.
					// Only a valid number posts code 1, which starts the send-code request.
					if (activity.phoneEdit.getText().toString().trim().equals("")||!IsPhoneAndIsEmail.isMobileNO(activity.phoneEdit.getText().toString().trim())) {
						Toast.makeText(activity.getApplicationContext(),2131493010,Toast.LENGTH_SHORT).show();
						activity.phoneEdit.setText("");
					} else {
						activity.handler.sendEmptyMessage(1);
					}
					break;
				case R.id.fillphone_btn_suretobaacount:
					
						//验证码需为6位且手机号不能为空
						if(activity.isCodeValid()){
							if(!activity.phoneEdit.getText().toString().trim().equals("")){
								activity.handler.sendEmptyMessage(3);
							}else{
								Toast.makeText(activity.getApplicationContext(),2131494081,Toast.LENGTH_SHORT).show();
							}
					}else{
						// The code is checked before the phone, so a bad code is reported and
						// cleared even when the phone field is also empty.
						Toast.makeText(activity.getApplicationContext(),2131493006,Toast.LENGTH_SHORT).show();
						activity.codeEdit.setText("");
				}
				break;
				case R.id.fillphone_btn_suretobaacount_1:// 确定
				/*
				 * 检查本次提交是否满足条件
				 */
					
					String error = activity.checkWeiquanForm();
					if("ok".equals(error)) {
						// 发送数据到服务器
						activity.handler.sendEmptyMessage(5);
					} else {
						// checkWeiquanForm returns either "ok" or the message text itself, so a
						// failure string is shown as it is.
						Toast.makeText(activity.getApplicationContext(),error,Toast.LENGTH_SHORT).show();
					}
					
					break;
				// Clicks from views with other ids match no case and do nothing.
				case R.id.header_button_lefttext:
					// 返回
					activity.finish();
					break;
				}
			}
		};
