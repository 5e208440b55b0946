/*
 * Holds the four text views of one order row for reuse.
 */
package com.allaria.member.home.myprofile.myorder;

import android.widget.TextView;

/*
 * ViewHolder类
 * 
 * 
 */
class MyOrderViewHolder {
	TextView orderNumText, stateText;
	TextView amountText, integralText;
	

}
