/*
 * Caches one bank row's key and value text views between getView calls.
 */
package com.allaria.member.home.communitbank;

import android.widget.TextView;

class BankViewHolder {
    TextView keyView;
    TextView valueView;
}
