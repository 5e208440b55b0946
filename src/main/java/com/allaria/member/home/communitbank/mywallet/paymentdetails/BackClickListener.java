/*
 * Finishes the owning payment details activity when the clicked view's id is back_btn; any other
 * id matches no case and is ignored.
 */
package com.allaria.member.home.communitbank.mywallet.paymentdetails;

import android.view.View;

import com.allaria.member.R;

/**
 * 
 * <h6>BackClickListener.java</h6>
 * <h6>返回 点击事件</h6>
 */
class BackClickListener implements View.OnClickListener
{
    /**
     * 所属界面
     */
    final MywalletPaymentDetailsActivity activity;
    /**
     * 主构造函数
     * @param activity 所属界面
     */
    BackClickListener(MywalletPaymentDetailsActivity activity) {
        this.activity =  activity;
    }
    @Override
    public void onClick (View v) {
        // Dispatching on the view id lets one listener serve several buttons.
        switch (v.getId()){
            case R.id.back_btn: //返回
                activity.finish();
                break;
        }
    }
}
