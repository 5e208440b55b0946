/*
 * Supplies one grid cell per URL in imageUrls and binds each URL to the cell's ImageView through
 * LoadImage, with pic_broken as the fallback drawable. Recycled cells are reused by reading the
 * ImageViewHolder kept as the view's tag, so the ImageView is looked up only when a cell is first
 * inflated.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

public class ImageAdapter extends BaseAdapter {
	public Context context;
	public String[] imageUrls;

	public ImageAdapter(Context context, String[] imageUrls) {
		super();
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// imageUrls must be non-null; its length is the cell count.
		return imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the URL, so callers that need the URL must index
		// imageUrls.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView != null) {
			holder = (ImageViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new ImageViewHolder();
			convertView = inflater.inflate(R.layout.grid_item_image, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		}
		final String imageUrl = imageUrls[position];
		// The tag is reset on every bind, so a recycled view always carries the URL of its current
		// position.
		holder.imageView.setTag(imageUrl);
		LoadImage.addTask(context, imageUrl, holder.imageView, 0, 0, R.drawable.pic_broken);

		// doTask runs on every getView right after addTask, so loading starts for each cell as it
		// is bound.
		LoadImage.doTask();

		return convertView;
	}

}
