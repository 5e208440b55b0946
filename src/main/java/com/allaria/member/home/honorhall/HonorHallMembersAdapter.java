/*
 * Binds the members hall-of-fame rows. setValues stores the HonorBean list, and getCount and
 * getView read it. getView inflates a row or reuses one through the HonorHallMembersViewHolder
 * kept as its tag. It then sets the stripe, the name text and colour, contribution, invite count
 * and rank badge. Each property is set in both branches because recycled rows keep the state of
 * the row they last showed.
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

class HonorHallMembersAdapter extends BaseAdapter {
    /**
     * Holds the same reference given to setValues; each element is cast to HonorBean.
     */
    ArrayList items;
    final HonorHallActivity activity;
    private Context context;
    
    public HonorHallMembersAdapter(HonorHallActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn before setValues runs.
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
     * Only replaces the reference; the list view updates after notifyDataSetChanged or a new
     * layout pass.
     */
    public void setValues(ArrayList items) {
        this.items = items;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HonorHallMembersViewHolder holder;
        // Reusing the tagged holder skips the findViewById lookups for recycled rows.
        if (convertView != null) {
            holder = (HonorHallMembersViewHolder) convertView.getTag();
        } else {
            holder = new HonorHallMembersViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.honorhall_members_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.honorhall_members_item_name);
            holder.contributionText = (TextView) convertView.findViewById(R.id.honorhall_members_item_contribution);
            holder.inviteText = (TextView) convertView.findViewById(R.id.honorhall_members_item_invite);
            holder.levelText = (TextView) convertView.findViewById(R.id.honorhall_members_item_level);
            holder.defaultBadgeLayout = (LinearLayout) convertView.findViewById(R.id.honorhall_members_item_default_badge);
            holder.rankBadgeLayout = (LinearLayout) convertView.findViewById(R.id.honorhall_members_item_rank_badge);
            convertView.setTag(holder);

        }
        // Even positions get the striped drawable and odd positions are set transparent, so a
        // reused row never keeps a stale stripe.
        if (position % 2 == 0) {
        	convertView.setBackgroundResource(R.drawable.bg_honor_hall_item_one);
        } else {
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        String name = ((HonorBean) items.get(position)).getUserName();
        // A null or empty name shows as blank text instead of going through getFakeInfo.
        if (!TextUtils.isEmpty(name)) {
        	holder.nameText.setText(IsPhoneAndIsEmail.getFakeInfo(name));
        } else {
        	holder.nameText.setText("");
        }
        
        // isBusiness 1 shows the name in red on the drawable background; other values reset it to
        // black on transparent.
        if (((HonorBean) items.get(position)).getIsBusiness() == 1) {
        	holder.nameText.setBackgroundResource(R.drawable.bg_bottom_loop_line);
        	holder.nameText.setTextColor(Color.RED);
        } else {
        	holder.nameText.setBackgroundColor(Color.TRANSPARENT);
        	holder.nameText.setTextColor(Color.BLACK);
        }
        
        // Null, empty, negative or NaN contribution shows "0"; NaN fails the >= 0 test and so
        // takes this branch too. Example: "5" is passed to Common.split with 8.
        if (((HonorBean) items.get(position)).getEgdContribution() == null || "".equals(((HonorBean) items.get(position)).getEgdContribution()) || !(Double.parseDouble(((HonorBean) items.get(position)).getEgdContribution()) >= 0)) {
        	holder.contributionText.setText("0");
        } else {
        	holder.contributionText.setText(Common.split(((HonorBean) items.get(position)).getEgdContribution(), 8));
        }
        
        // The invite count uses the same null, empty, negative and NaN rule, but a valid string is
        // shown unchanged.
        if (((HonorBean) items.get(position)).getInvitenum() == null || "".equals(((HonorBean) items.get(position)).getInvitenum()) || !(Double.parseDouble(((HonorBean) items.get(position)).getInvitenum()) >= 0)) {
        	holder.inviteText.setText("0");
        } else {
        	holder.inviteText.setText(((HonorBean) items.get(position)).getInvitenum());
        }
        
        // Cmdesc 1, 2 and 3 pick gold, silver and copper rank badges. Any other value, for example
        // 4, shows the default badge labelled "4".
        if (((HonorBean) items.get(position)).getCmdesc() == 1) {
            holder.rankBadgeLayout.setVisibility(View.VISIBLE);
            holder.defaultBadgeLayout.setVisibility(View.GONE);
            holder.rankBadgeLayout.setBackgroundResource(R.drawable.badge_level_gold);
        } else if (((HonorBean) items.get(position)).getCmdesc() == 2) {
            holder.rankBadgeLayout.setVisibility(View.VISIBLE);
            holder.defaultBadgeLayout.setVisibility(View.GONE);
        	holder.rankBadgeLayout.setBackgroundResource(R.drawable.badge_level_silver);
        } else if (((HonorBean) items.get(position)).getCmdesc() == 3) {
            holder.rankBadgeLayout.setVisibility(View.VISIBLE);
            holder.defaultBadgeLayout.setVisibility(View.GONE);
        	holder.rankBadgeLayout.setBackgroundResource(R.drawable.badge_level_copper);
        } else {
        	holder.rankBadgeLayout.setVisibility(View.GONE);
        	holder.defaultBadgeLayout.setVisibility(View.VISIBLE);
        	holder.levelText.setText(((HonorBean) items.get(position)).getCmdesc() + "");
        	holder.defaultBadgeLayout.setBackgroundResource(R.drawable.badge_default);
        }
        
        return convertView;
    }
}
