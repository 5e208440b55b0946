/*
 * Binds the business hall-of-fame rows. setValues stores the list of HonorBean rows, and getCount
 * and getView read it. getView inflates a row or reuses a recycled one, keeping its child views in
 * a HonorHallBusinessViewHolder stored as the row's tag. Each bind sets the row stripe, the name
 * text and colour, the contribution, consumption and margin texts, and the rank badge. Every
 * property is set in both branches of each choice because a recycled row still shows the previous
 * row's state.
 */
package com.allaria.member.home.honorhall;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.allaria.member.R;

import java.util.ArrayList;

class HonorHallBusinessAdapter extends BaseAdapter {
    /**
     * Holds the same reference passed to setValues. Each element is cast to HonorBean, so the list
     * must hold only HonorBean objects.
     */
    ArrayList items;
    final HonorHallActivity activity;
    private Context context;
    
    public HonorHallBusinessAdapter(HonorHallActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be attached before setValues is
        // called.
        return items == null ? 0 : items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * Stores the reference without notifying observers, so the list view redraws only after
     * notifyDataSetChanged or a new layout pass.
     */
    public void setValues(ArrayList items) {
        this.items = items;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HonorHallBusinessViewHolder holder;
        // A recycled row already carries its holder as the tag, so the findViewById lookups run
        // once per inflated row only.
        if (convertView != null) {
            holder = (HonorHallBusinessViewHolder) convertView.getTag();
        } else {
            holder = new HonorHallBusinessViewHolder(this);
            // Inflated with a null parent, so the root's layout parameters are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.honorhall_business_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.honorhall_business_item_name);
            holder.contributionText = (TextView) convertView.findViewById(R.id.honorhall_business_item_contribution);
            holder.consumeText = (TextView) convertView.findViewById(R.id.honorhall_business_item_consume);
            holder.marginText = (TextView) convertView.findViewById(R.id.honorhall_business_item_margin);
            holder.levelText = (TextView) convertView.findViewById(R.id.honorhall_business_item_level);
            holder.defaultBadgeLayout = (LinearLayout) convertView.findViewById(R.id.honorhall_business_item_default_badge);
            holder.rankBadgeLayout = (LinearLayout) convertView.findViewById(R.id.honorhall_business_item_rank_badge);

            convertView.setTag(holder);

        }
        // Even positions (0, 2, 4…) get the striped drawable and odd ones turn transparent. Both
        // branches are needed because a reused row keeps its last background.
        if (position % 2 == 0) {
        	convertView.setBackgroundResource(R.drawable.bg_honor_hall_item_one);
        } else {
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        // A null or empty name shows as blank text and is never passed to getFakeInfo.
        String name = ((HonorBean) items.get(position)).getUserName();
        if (!TextUtils.isEmpty(name)) {
        	holder.nameText.setText(IsPhoneAndIsEmail.getFakeInfo(name));
        } else {
        	holder.nameText.setText("");
        }
        
        // isBusiness 1 gives a red name on the drawable background; any other value restores black
        // on transparent.
        if (((HonorBean) items.get(position)).getIsBusiness() == 1) {
        	holder.nameText.setBackgroundResource(R.drawable.bg_bottom_loop_line);
        	holder.nameText.setTextColor(Color.RED);
        } else {
        	holder.nameText.setBackgroundColor(Color.TRANSPARENT);
        	holder.nameText.setTextColor(Color.BLACK);
        }
        
        // Null, empty, negative or NaN strings show "0"; the negated >= 0 test catches NaN, since
        // NaN >= 0 is false. Example: "-3.5" shows "0", while "12.5" goes through Common.split
        // with 8.
        if (((HonorBean) items.get(position)).getEgdContribution() == null || "".equals(((HonorBean) items.get(position)).getEgdContribution()) || !(Double.parseDouble(((HonorBean) items.get(position)).getEgdContribution()) >= 0)) {
        	holder.contributionText.setText("0");
        } else {
        	holder.contributionText.setText(Common.split(((HonorBean) items.get(position)).getEgdContribution(), 8));
        }
        
        // Unlike contribution and margin, a valid consumption string is shown as received, without
        // Common.split.
        if (((HonorBean) items.get(position)).getConsumeNum() == null || "".equals(((HonorBean) items.get(position)).getConsumeNum()) || !(Double.parseDouble(((HonorBean) items.get(position)).getConsumeNum()) >= 0)) {
        	holder.consumeText.setText("0");
        } else {
        	holder.consumeText.setText(((HonorBean) items.get(position)).getConsumeNum());
        }
        
        if (((HonorBean) items.get(position)).getDynamicMargin() == null || "".equals(((HonorBean) items.get(position)).getDynamicMargin()) || !(Double.parseDouble(((HonorBean) items.get(position)).getDynamicMargin()) >= 0)) {
        	holder.marginText.setText("0");
        } else {
        	holder.marginText.setText(Common.split(((HonorBean) items.get(position)).getDynamicMargin(), 8));
        }
        
        // Cmdesc 1, 2 and 3 show the gold, silver and copper rank badge. Any other value, such as
        // 7, hides the rank badge and shows the default badge with "7" as its text.
        if (((HonorBean) items.get(position)).getCmdesc() == 1) {
            holder.defaultBadgeLayout.setVisibility(View.GONE);
            holder.rankBadgeLayout.setVisibility(View.VISIBLE);
        	holder.rankBadgeLayout.setBackgroundResource(R.drawable.badge_level_gold);
        } else if (((HonorBean) items.get(position)).getCmdesc() == 2) {
            holder.defaultBadgeLayout.setVisibility(View.GONE);
            holder.rankBadgeLayout.setVisibility(View.VISIBLE);
        	holder.rankBadgeLayout.setBackgroundResource(R.drawable.badge_level_silver);
        } else if (((HonorBean) items.get(position)).getCmdesc() == 3) {
            holder.defaultBadgeLayout.setVisibility(View.GONE);
            holder.rankBadgeLayout.setVisibility(View.VISIBLE);
        	holder.rankBadgeLayout.setBackgroundResource(R.drawable.badge_level_copper);
        } else {
        	holder.defaultBadgeLayout.setVisibility(View.VISIBLE);
        	holder.rankBadgeLayout.setVisibility(View.GONE);
        	holder.levelText.setText(((HonorBean) items.get(position)).getCmdesc() + "");
            holder.defaultBadgeLayout.setBackgroundResource(R.drawable.badge_default);
        }
        return convertView;
    }
}
