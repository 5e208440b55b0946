/*
 * Binds the recommendations list to grid cells, each showing a photo and the user's name. Cells
 * are recycled: an inflated view carries a RecommendationViewHolder in its tag, so later calls
 * skip the view lookups. Photos load through LoadImage unless the URL is empty.
 */
package com.allaria.member.home.myprofile.myrecommendation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

import java.util.List;

/**
 * 推荐人列表适配器
 * **/
public class RecommendationAdapter extends BaseAdapter {
    // 上下文对象
    Context context;
    // 数据源
    List items;

    /**
     * Keeps the given list itself, so items added to it later appear after notifyDataSetChanged.
     */
    public RecommendationAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean; callers that need data index the list directly, as
        // RecommendationItemClickListener does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendationViewHolder holder;
        // A recycled view already holds its holder in the tag. A new view is inflated from
        // item_myrecommendation_gv and gets a fresh holder.
        if (convertView != null) {
            holder = (RecommendationViewHolder) convertView.getTag();
        } else {
            holder = new RecommendationViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_myrecommendation_gv, null);
            holder.photo = (ImageView) convertView
                    .findViewById(R.id.item_myrecommendation_gv_iv);
            holder.name = (TextView) convertView
                    .findViewById(R.id.item_myrecommendation_gv_tv);
            convertView.setTag(holder);
        }
        // A non-empty photo URL is stored as the image view's tag and queued with default_head as
        // the fallback, then doTask runs the queue. An empty URL shows default_head at once, which
        // also replaces any image left on a recycled cell.
        if (!((MyRecommendationBeen)items
                .get(position)).getUserPhoto().equals("")) {
            holder.photo.setTag(((MyRecommendationBeen)items
                    .get(position)).getUserPhoto());
            LoadImage.addTask(context, ((MyRecommendationBeen)items
                    .get(position)).getUserPhoto(), holder.photo,
                    0, 0, R.drawable.default_head);
            LoadImage.doTask();
        } else {
            holder.photo.setImageResource(R.drawable.default_head);
        }
        holder.name.setText(((MyRecommendationBeen)items
                .get(position)).getUserName());
        return convertView;
    }
}
