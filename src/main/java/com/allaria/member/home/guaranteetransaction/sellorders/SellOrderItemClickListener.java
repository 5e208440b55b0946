/*
 * Opens a different screen for a tapped sell order, chosen by its status and reject flag. Status 1
 * with reject 0 opens WantToSell with an InfoDetalState and a remaining time. Status 1 with reject
 * 1 opens ToWriteNotesActivity with the same details plus the sell remark. Any other combination
 * opens SellerOperationActivity1 with the whole order.
 */
package com.allaria.member.home.guaranteetransaction.sellorders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.draravel.utils.base.TimeSet;
import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.detalstate.InfoDetalState;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;
import com.allaria.member.home.guaranteetransaction.sell.WantToSell;
import com.allaria.member.home.guaranteetransaction.selleroperation.SellerOperationActivity1;
import com.allaria.member.home.guaranteetransaction.towritenotes.ToWriteNotesActivity;

import java.io.Serializable;

class SellOrderItemClickListener implements AdapterView.OnItemClickListener {
    final SellOrdersActivity activity;

    public SellOrderItemClickListener(SellOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes activity.orders directly, which relies on the list view showing the
        // same list the adapter reads.
        if (((InfoPaythebeen) activity.orders.get(position)).getOneO_Status() == 1
                && ((InfoPaythebeen) activity.orders.get(position)).getRejectStatus() == 0) {// 点击的为等待买家确认，没拒绝
            InfoDetalState info = new InfoDetalState();
            info.setId(((InfoPaythebeen) activity.orders.get(position)).getId() + "");// 订单号
            info.setBuyMoney(((InfoPaythebeen) activity.orders.get(position)).getOneBuyMoney());// 金额
            info.setBuyRate(((InfoPaythebeen) activity.orders.get(position)).getOneBuyRate());// 利息
            info.setCreateTime(((InfoPaythebeen) activity.orders.get(position)).getOneCreateTime());// 创建时间

            Intent intent = new Intent(activity.context, WantToSell.class);// 点击的为等待买家确认
            // Remaining time is 2700 minus TimeSet.getDaojiTime of the sell order time. For
            // example, a result of 1000 passes examtime 1700 to WantToSell, while a result of 2700
            // or more shows the time_out2 toast and opens nothing.
            if (2700L
                    - TimeSet.getDaojiTime(((InfoPaythebeen) activity.orders.get(position)).getOneSellOrderTime()) > 0) {
                intent.putExtra("examtime", 2700L
                        - TimeSet.getDaojiTime(((InfoPaythebeen) activity.orders.get(position))
                                .getOneSellOrderTime()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("info_detalstate", info);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        activity.context.getString(R.string.time_out2), Toast.LENGTH_SHORT).show();
            }

        } else if (((InfoPaythebeen) activity.orders.get(position)).getOneO_Status() == 1
                && ((InfoPaythebeen) activity.orders.get(position)).getRejectStatus() == 1) {
            // 等待买家确认买家拒绝
            InfoDetalState info = new InfoDetalState();
            info.setId(((InfoPaythebeen) activity.orders.get(position)).getId() + "");// 订单号
            info.setBuyMoney(((InfoPaythebeen) activity.orders.get(position)).getOneBuyMoney());// 金额
            info.setBuyRate(((InfoPaythebeen) activity.orders.get(position)).getOneBuyRate());// 利息
            info.setCreateTime(((InfoPaythebeen) activity.orders.get(position)).getOneCreateTime());// 创建时间
            Intent intent = new Intent(activity.context, ToWriteNotesActivity.class);// 点击的为等待买家确认
            // Here the InfoDetalState is added as a direct extra under "info_detalstate", the same
            // key the first branch puts inside a Bundle.
            intent.putExtra("info_detalstate", info);
            intent.putExtra("mbeizhu", ((InfoPaythebeen) activity.orders.get(position))
                    .getOneSellRemark());
            activity.startActivity(intent);
        } else {
            // Covers every status other than 1, and status 1 with any reject value other than 0 or
            // 1; the order object itself is passed under "key".
            Intent intent = new Intent(activity.getApplicationContext(),
                    SellerOperationActivity1.class);
            intent.putExtra("key", (Serializable) activity.orders.get(position));
            activity.startActivity(intent);
        }
    }

}
