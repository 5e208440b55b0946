/*
 * Fills a grid with one cell per element of a list of NineGridBean items, so the cell count is the
 * list size. Cells are recycled through a RewardTaskAdGridViewHolder kept as the view tag. On
 * first inflation the title's text colors and background and the root's background are saved in
 * the title view's tag, so a reused cell can be reset when its item's state differs. An item whose
 * isUse is "1" shows its title in white on those saved backgrounds, while "0" shows a fixed string
 * resource with the saved text colors over two drawable resources.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allaria.member.R;

import java.util.List;

public class RewardTaskAdGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list: getView casts each element to NineGridBean, so an element of another type throws
	 * ClassCastException when its cell is drawn.
	 */
	private List  items; 
	
	
	
	public RewardTaskAdGridAdapter(Context context,List items) {
		super();
		this.items = items;
		this.context = context;
		
	}
	
	
	@Override
	public int getCount() {
		
		// A null list throws here, before any cell is built.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		RewardTaskAdGridViewHolder holder=null;
		if(convertView==null){
		 holder=new RewardTaskAdGridViewHolder(this);
		 
		LayoutInflater  inflater= LayoutInflater.from(context);
		// Inflated with no parent, so the layout params on the item layout's root are not applied
		// by the inflater.
		convertView=inflater.inflate(R.layout.rewardtaskad_grid_item, null);
		
		
		holder.titleView=(TextView)convertView.findViewById(R.id.titleVuew);
		holder.usernameView=(TextView)convertView.findViewById(R.id.usernameView);
		holder.background=(RelativeLayout)convertView.findViewById(R.id.rootview);
		// Captured once per inflated view, before any branch below changes it, so the array always
		// holds the layout's own look: [0] title text colors, [1] title background, [2] root
		// background.
		holder.titleView.setTag(new Object[]{holder.titleView.getTextColors(), holder.titleView.getBackground(), holder.background.getBackground()});
		convertView.setTag(holder);
		}else{
		holder=(RewardTaskAdGridViewHolder) convertView.getTag();
		}
		
	
				// Each branch restores the layout's own look for what the other branch changes,
				// so recycled rows start clean. A value that is neither keeps the old title.
				Object[] defaults=(Object[]) holder.titleView.getTag();
				// equals is called on the bean's value, so an item whose isUse is null throws
				// NullPointerException.
				if(((NineGridBean) items.get(position)).getIsUse().equals("1")){
					holder.background.setBackgroundDrawable((Drawable) defaults[2]);
					holder.titleView.setBackgroundDrawable((Drawable) defaults[1]);
					holder.titleView.setTextColor(Color.WHITE);
					holder.titleView.setText(((NineGridBean) items.get(position)).getTitle());
				}else if(((NineGridBean) items.get(position)).getIsUse().equals("0")){
				
					
					holder.titleView.setTextColor((ColorStateList) defaults[0]);
					holder.titleView.setText(context.getString(2131492976));
					holder.background.setBackgroundResource(R.drawable.bg_ad_list_blue2);
					holder.titleView.setBackgroundResource(R.drawable.selectable_blue_border_button2);
				}
				
				
				// The username is set for every item, including ones whose isUse matches neither
				// branch above.
				holder.usernameView.setText(((NineGridBean) items.get(position)).getUsername());
		
		return convertView;
		
		
		
	}

}
