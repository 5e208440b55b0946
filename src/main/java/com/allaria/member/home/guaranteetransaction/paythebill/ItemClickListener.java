/*
 * Opens TradeBuy1Activity for a tapped order row and passes that order's integer Id under the
 * extra key info_detalstate. The row position indexes the activity's orders list directly, which
 * is the same list OrderAdapter draws from.
 */
package com.allaria.member.home.guaranteetransaction.paythebill;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.guaranteetransaction.tradebuy.TradeBuy1Activity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final Paythe_billActivity activity;

    ItemClickListener(Paythe_billActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        Intent intent = new Intent(activity, TradeBuy1Activity.class);
        intent.putExtra("info_detalstate", ((InfoPaythebeen)activity.orders.get(position)).getId());
        activity.startActivity(intent);
      
    }
}
