/*
 * Handles clicks on the second-password screen by view id. Back finishes the activity, and reset
 * opens ResetPWTActivity and then finishes this one. Submit validates the trimmed fields, then
 * either posts the submit message or shows the validation message as a toast.
 */
package com.allaria.member.home.more.pwt;

import android.content.Intent;
import android.view.View;

import com.allaria.member.home.more.pwt.resetpwt.ResetPWTActivity;

class PwtClickListener implements View.OnClickListener{
    final PWTActivity activity;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362852:
                activity.finish();
                break;
            case 2131362855:
                // Because finish follows startActivity, leaving the reset screen does not return
                // here.
                Intent intent=new Intent(activity.getBaseContext(),ResetPWTActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;

            case 2131362548:
                //把输入框值获取保存
                String old_pwd = activity.oldPwdInput.getText().toString().trim();
                String new_pwd = activity.newPwdInput.getText().toString().trim();
                String confirm_pwd = activity.confirmPwdInput.getText().toString().trim();
                // validate inputs
                String valid = activity.validatePasswords(old_pwd, new_pwd, confirm_pwd);
                if ("ok".equals(valid)) {
                    // 提交请求
                    activity.handler.sendEmptyMessage(1);
                }else {
                    //提示错误信息
                    activity.toastHelper.showToast(valid);
                }


            break;
        }
    }
    PwtClickListener(PWTActivity pwtactivity) {
        activity = pwtactivity;
    }
}
