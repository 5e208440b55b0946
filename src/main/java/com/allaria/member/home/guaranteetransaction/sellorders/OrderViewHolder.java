/*
 * Caches one list row's four TextViews, stored as the row's tag.
 */
package com.allaria.member.home.guaranteetransaction.sellorders;

import android.widget.TextView;

class OrderViewHolder {
    TextView orderTimeView;
    TextView moneyView;
    TextView amountView;
    TextView statusView;
}
