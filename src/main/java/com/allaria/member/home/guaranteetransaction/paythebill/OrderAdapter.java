/*
 * Binds the activity's shared order list to list rows. Each row shows the create time, the buy
 * money and rate passed through Common.split, and a status string looked up from the numeric
 * status. Rows are recycled through a ViewHolder stored in the view tag, and even and odd rows get
 * alternating backgrounds.
 */
package com.allaria.member.home.guaranteetransaction.paythebill;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

import java.util.List;

public class OrderAdapter extends BaseAdapter{
    Context context;
    /**
     * Raw list holding InfoPaythebeen items; it is the activity's own list, so changes made there
     * appear after notifyDataSetChanged.
     */
    private List orders;
    public OrderAdapter(Context context, List orders) {
        this.context = context;
        this.orders = orders;
    }

    public int getCount() {
        return orders.size();
    }

    /**
     * Returns the position boxed, not the order; ItemClickListener reads the order from the
     * activity's list instead.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so the view lookups happen only
        // when a new row is inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // 通过LayoutInflater解析外部布局文件，生成view对象
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_order_item, null);
            // 获取相关视图
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.item_order_date);
            holder.moneyView = (TextView) convertView.findViewById(R.id.pay_the_bill_e);
            holder.rateView = (TextView) convertView
                    .findViewById(R.id.get_sell_amount);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.pay_the_bill_S);
            // 存入tag中
            convertView.setTag(holder);
        }

        holder.dateView.setText(((InfoPaythebeen)orders.get(position)).getOneCreateTime());
        // An empty money string is shown as is, and any other value goes through Common.split with
        // 2, as the rate below does with 8; both getters must return non-null or equals throws.
        if (!((InfoPaythebeen) orders
                .get(position)).getOneBuyMoney().equals("")) {
            holder.moneyView.setText(Common.split(((InfoPaythebeen) orders
                    .get(position)).getOneBuyMoney(), 2));
        } else {
            holder.moneyView.setText(((InfoPaythebeen) orders
                    .get(position)).getOneBuyMoney());
        }

        if (!((InfoPaythebeen)orders.get(position)).getOneBuyRate().equals("")) {
            holder.rateView.setText(Common.split(((InfoPaythebeen)orders.get(position)).getOneBuyRate(), 8));
        } else {
            holder.rateView.setText(((InfoPaythebeen)orders.get(position)).getOneBuyRate());
        }

        holder.statusView.setText(getStatusText(((InfoPaythebeen)orders.get(position)).getOneO_Status()));
        // Both branches set a background because a recycled view keeps the one from its last
        // position; for example, row 2 takes the drawable and row 3 becomes transparent.
        if (position % 2 == 0) {
            convertView
                    .setBackgroundResource(R.drawable.green_e4ecd1_longselected);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /**
     * 根据订单状态返回状态对应的文字
     * 
     * @param status
     *            订单状态
     * @return 订单状态对应的文字
     */
    private String getStatusText(int status) {
        // Values outside 0 to 8 match no case and return null, which the caller passes to setText.
        String text = null;
        switch (status) {
        case 0:
            text = context.getString(R.string.Buy_accepted);
            break;
        case 1:
            text = context.getString(R.string.Buy_Refused_to_accept);
            break;

        case 2:
            text = context.getString(R.string.Buy_upper_notice);
            break;

        case 3:
            text = context.getString(R.string.Buy_HR);
            break;

        case 4:
            text = context.getString(R.string.Buy_acceptance);
            break;

        case 5:
            text = context.getString(R.string.Buy_Message_notification);
            break;

        case 6:
            text = context.getString(R.string.Buy_Declare_Default2);
            break;
        case 7:
            text = context.getString(R.string.Buy_LEnd);
            break;
        case 8:
            text = context.getString(R.string.Buy_Received_the_next);
            break;

        }
        return text;
    }

    
}
