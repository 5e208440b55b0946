/*
 * Feeds a grid with one image view per path in the items array. Recycled rows are reused through a
 * ViewHolder kept in each row's tag, and each path is handed to LoadImage for loading.
 */
package com.allaria.member.home.guaranteetransaction.selleroperation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

/**
 * gridview 使用的图片适配器
 */
public class ImageAdapter extends BaseAdapter {
	Context context;
	String items[];

	public ImageAdapter(Context context, String[] items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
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
		ViewHolder holder = null;

		// A recycled row already carries its holder in its tag, so only a fresh row is inflated
		// and given a new holder.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();

		} else {
			LayoutInflater inflate = LayoutInflater.from(context);
			convertView = inflate.inflate(R.layout.gridview_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_grid_iitem);
			convertView.setTag(holder);
		}

		String path = items[position];
		// The path is set as the image view's tag before the load is queued, and
		// trade_photo_member is passed to LoadImage as the drawable.
		holder.image.setTag(path);
		LoadImage.addTask(context, path, holder.image, 1, 0,
				R.drawable.trade_photo_member);
		LoadImage.doTask();
		return convertView;
	}

}
