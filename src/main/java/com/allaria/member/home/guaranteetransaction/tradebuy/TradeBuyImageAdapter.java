/*
 * Supplies the cells of the upload screen's image grid. Every entry except the last is shown as a
 * thumbnail loaded from its URL, with a visible delete button. The last entry is always drawn as
 * the add-photo button. Delete clicks become handler messages through ThumbClickListener, using
 * the click code given at construction. The adapter never edits the list itself, so the owner must
 * change it.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

import java.util.ArrayList;

/*******
 * 
 * 添加图片用Adapter
 * 
 */
public class TradeBuyImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;
	private int clickType;
	private Handler handler;

	public TradeBuyImageAdapter(Context context, Handler handler, int click, ArrayList list) {
		this.context = context;
		this.handler = handler;
		clickType = click;
		inflater = LayoutInflater.from(this.context);
		items = list;
	}

	@Override
	public int getCount() {
		// With a null list the grid gets zero cells.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list, getItem returns the position itself as the item.
		return items != null ? items.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setListItems(ArrayList ls) {
		items = ls;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = new ImageViewHolder(this);
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.tradebuy_upinfo_imageshow, null);
			holder.thumbView = (ImageView) v.findViewById(R.id.tradebuy_imageshow_thumb);
			holder.deleteView = (ImageView) v.findViewById(R.id.tradebuy_imageshow_delete);
			v.setTag(holder);
		} else {
			holder = (ImageViewHolder) v.getTag();
		}
		String itemurl = items.get(position).toString();
		// Each cell is checked against size - 1. For ["u1","u2","xiongzi"], cells 0 and 1 show
		// images and cell 2 shows the add button.
		if (position != items.size() - 1) {
			// Clearing the background removes the add-button drawable that a recycled last cell
			// may still carry.
			holder.thumbView.setBackgroundResource(0);
			if (itemurl != null && !itemurl.equals("")) {
				holder.thumbView.setTag(itemurl);
				LoadImage.addTask(context, itemurl, holder.thumbView,1,0,R.drawable.xiongzi);
				LoadImage.doTask();
			}
			holder.deleteView.setVisibility(View.VISIBLE);
		} else {
			// The empty tag and null drawable clear any thumbnail left over from a recycled view.
			holder.thumbView.setTag("");
			holder.thumbView.setImageDrawable(null);
			holder.thumbView.setBackgroundResource(R.drawable.btn_add_photo_selector);
			holder.deleteView.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind, so the position it posts always matches the
		// cell's current position.
		holder.deleteView.setOnClickListener(new ThumbClickListener(this, position, handler, clickType));
		v.setTag(holder);
		return v;
	}

}
