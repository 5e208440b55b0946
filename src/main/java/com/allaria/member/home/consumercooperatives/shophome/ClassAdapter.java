/*
 * Feeds the category grid from a raw list of CategoryItem objects, one tile per entry showing its
 * class name. The activity hands it the same list it refills in place, so setValues plus
 * notifyDataSetChanged redraws the grid. A null list counts as zero tiles.
 */
package com.allaria.member.home.consumercooperatives.shophome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allaria.member.R;

import java.util.List;

public class ClassAdapter extends BaseAdapter {
	private List classes;
	private Context context;
	public ClassAdapter(Context context,List classes) {
		this.classes = classes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return classes == null ? 0 : classes.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void setValues(List classes) {
		this.classes = classes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ClassViewHolder holder = null;
		if (convertView == null) {
			holder = new ClassViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.category_gridview_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.shophome_function_name);
			convertView.setTag(holder);

		} else {
			holder = (ClassViewHolder) convertView.getTag();
		}
		holder.nameText.setText(((CategoryItem) classes.get(position)).getClassName());
		return convertView;
	}

}
