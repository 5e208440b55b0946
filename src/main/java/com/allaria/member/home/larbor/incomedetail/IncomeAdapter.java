/*
 * Binds income rows to a ListView. Each row is inflated once and its four text views are cached in
 * an IncomeHolder kept as the view's tag. Each call then copies the IncomeBean at that position
 * into them, turning the type string into a localized label.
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

public class IncomeAdapter extends BaseAdapter {

	/**
	 * Keeps the activity's own list reference, so appended rows appear after notifyDataSetChanged;
	 * every element must be an IncomeBean or the cast in getView fails.
	 */
	private List items;
	private Context context;
	
	public IncomeAdapter(Context context, List items) {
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
		IncomeHolder holder; 
        // Inflates and looks up views only when there is no recycled row; a recycled row brings
        // its holder back through getTag.
        if (convertView == null) { 
        	holder = new IncomeHolder(this); 
            convertView = LayoutInflater.from(context).inflate( 
                    R.layout.incomedetail_income_listitem, null);
            holder.egdView = (TextView) convertView.findViewById(R.id.income_egd_num); 
            holder.timeView = (TextView) convertView.findViewById(R.id.income_time);
            holder.typeView = (TextView) convertView.findViewById(R.id.income_type);
            holder.titleView = (TextView) convertView.findViewById(R.id.income_title);
            
            convertView.setTag(holder); 
        } else { 
        	holder = (IncomeHolder) convertView.getTag(); 
        } 
        holder.egdView.setText(((IncomeBean)items.get(position)).getGetEGD());
        holder.timeView.setText(((IncomeBean)items.get(position)).getCreateTime());
        holder.typeView.setText(getTypeStr(((IncomeBean)items.get(position)).getType()));
        holder.titleView.setText(((IncomeBean)items.get(position)).getTitle()); 
        		
		return convertView;
	}
	
    /**
     * 获取 类型
     * @param num
     * @return
     */
    public String getTypeStr(String num){
    	// The type string is parsed as an int before the switch, so null or non-numeric text such
    	// as "abc" throws NumberFormatException out of getView. For example, "99" yields the
    	// TaskRelease label, while an unlisted number such as "5" returns null.
    	String typeStr = null;
    	switch(Integer.parseInt(num)){
		case 1:
			typeStr = context.getString(R.string.SendThePrize);
			break;
		case 2:
			typeStr = context.getString(R.string.BothThroatStr);
			break;
		case 3:
			typeStr = context.getString(R.string.LotteryGetStr);
			break;
		case 4:
			typeStr = context.getString(R.string.TreatStr);
			break;
		case 99:
			typeStr = context.getString(R.string.TaskRelease);
			break;
		case 100:
			typeStr = context.getString(R.string.ThePrizeTrade);
			break;
		case 109:
			typeStr = context.getString(R.string.Transfer);
			break;
		case 101:
			typeStr = context.getString(R.string.Recharge);
			break;
		}
    	return typeStr;
    }

}
