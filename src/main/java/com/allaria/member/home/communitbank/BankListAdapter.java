/*
 * Shows the community bank key/value pairs as list rows, one row per list entry, reusing row views
 * through a BankViewHolder kept in each view's tag.
 */
package com.allaria.member.home.communitbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allaria.member.R;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the list reference passed in, so additions the activity makes appear after
     * notifyDataSetChanged; every element must be a CommunityBank1Bean or the casts in getView
     * fail.
     */
    private List items;

    public BankListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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

        BankViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so its text views are reused
        // instead of looked up again.
        if (convertView != null) {
            holder = (BankViewHolder) convertView.getTag();
        } else {
            holder = new BankViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the item layout's root layout params are not applied.
            convertView = inflater.inflate(R.layout.layout_list_item_bank_item, null);

            holder.keyView = (TextView) convertView.findViewById(R.id.key);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        }
        holder.keyView.setText(((CommunityBank1Bean) items.get(position)).getK());
        holder.valueView.setText(((CommunityBank1Bean) items.get(position)).getV());

        return convertView;
    }
}
