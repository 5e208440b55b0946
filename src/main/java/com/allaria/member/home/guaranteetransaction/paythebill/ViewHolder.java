/*
 * Caches a row's four text views so OrderAdapter skips repeated lookups.
 */
package com.allaria.member.home.guaranteetransaction.paythebill;

import android.widget.TextView;

class ViewHolder {
    TextView dateView;
    TextView moneyView;
    TextView rateView;
    TextView statusView;
}
