/*
 * Binds expense rows to a ListView. Each row is inflated once and its text views are cached in an
 * ExpensesHolder stored as the view's tag. On every call the fields of the ExpensesBean at that
 * position are copied in, and the numeric labor type is turned into a localized label.
 */
package com.allaria.member.home.larbor.incomedetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allaria.member.R;

import java.util.List;

public class ExpensesAdapter extends BaseAdapter {

	/**
	 * Keeps the caller's list reference, so rows the activity adds show up after
	 * notifyDataSetChanged; every element must be an ExpensesBean or getView throws a
	 * ClassCastException.
	 */
	private List items;
	private Context context;
	
	public ExpensesAdapter(Context context, List items) {
        this.items = items;
        this.context=context;
    }
	
	@Override
	public int getCount() {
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpensesHolder holder; 
        // A null convertView means no recycled row is available; otherwise the holder saved in the
        // tag is reused and the view lookups are skipped.
        if (convertView == null) { 
        	holder = new ExpensesHolder(this); 
            convertView = LayoutInflater.from(context).inflate( 
                    R.layout.incomedetail_expenses_listitem, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.taskname); 
            holder.timeView = (TextView) convertView.findViewById(R.id.task_time);
            holder.egdNumView = (TextView) convertView.findViewById(R.id.task_egd_num);
            holder.finishNumView = (TextView) convertView.findViewById(R.id.task_finish_num);
            holder.typeView = (TextView) convertView.findViewById(R.id.task_type);
            
            convertView.setTag(holder); 
        } else { 
        	holder = (ExpensesHolder) convertView.getTag(); 
        } 
        holder.titleView.setText(((ExpensesBean)items.get(position)).getTitle());
        holder.timeView.setText(((ExpensesBean)items.get(position)).getTime());
        holder.egdNumView.setText(((ExpensesBean)items.get(position)).getEgdNum()); 
        holder.finishNumView.setText(((ExpensesBean)items.get(position)).getFinishNum());
        holder.typeView.setText(getTypeStr(((ExpensesBean)items.get(position)).getLaborType()));
        		
		return convertView;
	}

	/**
     * 获取 类型
     * @param num
     * @return
     */
    public String getTypeStr(int num){
    	// Codes 1 to 4 map to four string resources; any other value, say 5, leaves typeStr null,
    	// and null is returned.
    	String typeStr = null;
    	switch(num){
		case 1:
			typeStr = context.getString(R.string.recruit_task_type_publish);
			break;
		case 2:
			typeStr = context.getString(R.string.recruit_task_type_apply);
			break;
		case 3:
			typeStr = context.getString(R.string.recruit_task_type_finish);
			break;
		case 4:
			typeStr = context.getString(R.string.us_recruit_expenses_basic);
			break;
		}
    	return typeStr;
    }

}
