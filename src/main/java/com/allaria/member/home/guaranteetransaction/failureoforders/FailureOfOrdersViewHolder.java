package com.allaria.member.home.guaranteetransaction.failureoforders;

import android.widget.TextView;

/**
 * Caches the four TextViews of one failed-order row.
 */
class FailureOfOrdersViewHolder {
	TextView sellAmountText;
	TextView buyMoneyText;
	TextView sellTimeText;
	TextView failTimeText;
}
