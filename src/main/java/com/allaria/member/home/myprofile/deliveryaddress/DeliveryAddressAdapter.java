/*
 * Shows a list of DeliveryAddressBean rows in recycled item views and turns each row's delete and
 * set-default taps into handler messages that carry the row position. getView reuses the
 * AddressViewHolder tagged on a recycled view, fills it from items by position, and binds both
 * button listeners again, so each message names the row now shown.
 */
package com.allaria.member.home.myprofile.deliveryaddress;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaria.member.R;

import java.util.List;

public class DeliveryAddressAdapter extends BaseAdapter {
    /**
     * DeleteClickListener and SetDefaultClickListener send 3 and 5 as literals, so these constants
     * only record those values.
     */
    private static final int MSG_DELETE = 3;
    private static final int MSG_SET_DEFAULT = 5;
    public Context context;
    public List items;
    Handler handler;

    public DeliveryAddressAdapter(Context context, List items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, boxed, rather than the bean; code that needs the row's data
        // reads items by position.
        return Integer.valueOf(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    /**
     * Only swaps the list; the ListView keeps showing the old rows until notifyDataSetChanged is
     * called on this adapter.
     */
    public void setValues(List items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        AddressViewHolder viewHolder;
        View view = convertView;
        if (view != null) {
            viewHolder = (AddressViewHolder) view.getTag();
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            AddressViewHolder newHolder = new AddressViewHolder();
            view = layoutInflater.inflate(R.layout.deliveryaddressitem, null);
            newHolder.layout = (LinearLayout) view.findViewById(R.id.layout);
            // Focusable children in a list row stop the ListView from receiving item clicks, so
            // the row layout and both buttons are made non-focusable.
            newHolder.layout.setFocusable(false);
            newHolder.addressView = (TextView) view.findViewById(R.id.detailaddress);
            newHolder.nameView = (TextView) view.findViewById(R.id.receivename);
            newHolder.phoneView = (TextView) view.findViewById(R.id.receivephone);
            newHolder.defaultButton = (Button) view.findViewById(R.id.setdefaultbutton);
            newHolder.defaultButton.setFocusable(false);
            newHolder.deleteButton = (ImageButton) view.findViewById(R.id.delect);
            newHolder.deleteButton.setFocusable(false);
            view.setTag(newHolder);
            viewHolder = newHolder;
        }
        // A getIsDefault of 1 shows the highlighted background; 0 or any other value shows the
        // normal one.
        if (((DeliveryAddressBean) this.items.get(position)).getIsDefault() == 1) {
            viewHolder.defaultButton.setBackgroundResource(R.drawable.setdefaulton);
        } else {
            viewHolder.defaultButton.setBackgroundResource(R.drawable.setdefaultbutton);
        }
        viewHolder.addressView.setText(((DeliveryAddressBean) this.items.get(position)).getDetailAddress());
        viewHolder.nameView.setText(((DeliveryAddressBean) this.items.get(position)).getRecUser());
        viewHolder.phoneView.setText(((DeliveryAddressBean) this.items.get(position)).getRecPhone());
        // New listeners are bound on every call because a recycled view may now show a different
        // position than when it was created.
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        viewHolder.defaultButton.setOnClickListener(new SetDefaultClickListener(this, position));
        return view;
    }
}
