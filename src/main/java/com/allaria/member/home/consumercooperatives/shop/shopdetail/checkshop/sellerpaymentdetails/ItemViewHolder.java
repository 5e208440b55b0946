/*
 * Caches one list row's four text views so CheckshopPaymentAdapter avoids repeating findViewById
 * calls.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails;

import android.widget.TextView;

/** * 描述:列表项控件缓存<br> */
class ItemViewHolder {

	TextView createTime;
	TextView allPrice;
	TextView status;
	TextView proportion;

}
