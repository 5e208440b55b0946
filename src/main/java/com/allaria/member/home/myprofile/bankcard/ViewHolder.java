/*
 * Caches the views of one bank_card_item row. BankCardAdapter fills the fields once, when the row
 * is inflated, stores the holder as the row's tag, and reuses it each time that row view is
 * recycled.
 */
package com.allaria.member.home.myprofile.bankcard;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用以记录每个Item的所有UI控件,用以减少findViewById()的调用次数
 * 
 *
 */
public class ViewHolder {
    public LinearLayout layout;//布局
    public TextView  bankNumView;//银行卡号
    public TextView  bankUserView;//持卡人
    public TextView  bankNameView;//银行名称
    
    public Button  defaultButton;//设置默认
    public ImageButton  deleteButton;//删除按钮

	public ViewHolder() {
	}
}
