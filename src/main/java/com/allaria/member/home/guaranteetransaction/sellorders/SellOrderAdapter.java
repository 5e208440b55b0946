/*
 * Binds each InfoPaythebeen in the shared orders list to a row of sell_order_list_layout, showing
 * its sell time, buy money, sold amount and status text. Row views are recycled through an
 * OrderViewHolder stored as the view's tag, and row backgrounds alternate by position.
 */
package com.allaria.member.home.guaranteetransaction.sellorders;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

import java.util.List;

/**
 * 
 * 卖出订单显示
 * 
 */
public class SellOrderAdapter extends BaseAdapter {

    Context context;
    /**
     * The same list instance that SellOrdersActivity fills, so the adapter shows its changes after
     * notifyDataSetChanged; every element is cast to InfoPaythebeen.
     */
    private List orders;

    public SellOrderAdapter(Context context, List orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        
        return position;
    }

    @Override
    public long getItemId(int position) {
        
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // A recycled row already carries its holder as its tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView != null) {
            holder = (OrderViewHolder) convertView.getTag();
        } else {
            holder = new OrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sell_order_list_layout,
                    null);
            holder.orderTimeView = (TextView) convertView.findViewById(R.id.tv_jsdd_date);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_jsdd_lending);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_jsdd_collectionamount);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);

        }
        holder.orderTimeView.setText(((InfoPaythebeen) orders.get(position)).getOneSellOrderTime());// 交易日期
        // A non-empty money value goes through Common.split with argument 2; an empty one is shown
        // unchanged.
        if (!((InfoPaythebeen) orders.get(position)).getOneBuyMoney().equals("")) {
            holder.moneyView.setText(Common.split(
                    ((InfoPaythebeen) orders.get(position)).getOneBuyMoney(), 2));// 借款金额
        } else {
            holder.moneyView.setText(((InfoPaythebeen) orders.get(position)).getOneBuyMoney());// 借款金额
        }
        holder.amountView.setText(((InfoPaythebeen) orders.get(position)).getSellAmountCount());// 已售数量
        holder.statusView.setText(getStatusText(((InfoPaythebeen) orders.get(position))
                .getOneO_Status()));// 交易状态
        // Both branches set a background because a recycled row keeps the one from its previous
        // position; e.g. position 4 gets bg_item_user1 and position 5 is transparent.
        if ((position % 2) == 0) {

            convertView.setBackgroundResource(R.drawable.bg_item_user1);
        } else {

            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    /**
     * 订单状态文字，未知状态返回 null
     */
    private String getStatusText(int status) {
        // Codes 0 to 8 each map to one string resource; e.g. status 6 yields trade_finish.
        String statusText = null;
        switch (status) {
            case 0:
                statusText = context.getString(R.string.seller_matching);
                break;
            case 1:
                statusText = context.getString(2131494192);
                break;
            case 2:
                statusText = context.getString(R.string.payed);
                break;
            case 3:
                statusText = context.getString(R.string.deal_cancel2);
                break;
            case 4:
                statusText = context.getString(R.string.paying);
                break;
            case 5:
                statusText = context.getString(R.string.waiting_sign_agreenment);
                break;
            case 6:
                statusText = context.getString(R.string.trade_finish);
                break;
            case 7:
                statusText = context.getString(R.string.paid_out);
                break;
            case 8:
                statusText = context.getString(R.string.waiting_paid_out);
                break;
            default:
                break;
        }
        return statusText;

    }
}
