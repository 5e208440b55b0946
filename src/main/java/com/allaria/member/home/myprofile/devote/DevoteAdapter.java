/*
 * Binds each recommendation in the shared list to a row view, reusing recycled rows through an
 * ItemViewHolder kept in the view's tag. A row shows the photo, loaded by LoadImage or set to a
 * fixed drawable when there is no URL, the user name passed through IsPhoneAndIsEmail.getFakeInfo,
 * and the contribution. Its background is picked by the lunar flag. Photo and row taps become
 * handler messages 20 and 21 that carry the position, so DevoteActivity does the navigation.
 */
package com.allaria.member.home.myprofile.devote;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.home.myprofile.myrecommendation.MyRecommendationBeen;

import java.util.List;

public class DevoteAdapter extends BaseAdapter
{

    public DevoteAdapter(Context context1, List list, Handler handler1, boolean flag)
    {
        handler = handler1;
        context = context1;
        items = list;
        lunar = flag;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the position boxed as an Integer, not the list element; code that needs the
        // entry reads items directly.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ItemViewHolder itemviewholder;
        // A recycled row already carries its holder, which was set as its tag when the row was
        // first inflated below.
        if (view != null)
        {
            itemviewholder = (ItemViewHolder)view.getTag();
        } else
        {
            itemviewholder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(2130903107, null);
            itemviewholder.photo = (ImageView)view.findViewById(2131362187);
            itemviewholder.businessBadge = (ImageView)view.findViewById(2131362191);
            itemviewholder.rowLayout = (RelativeLayout)view.findViewById(2131362188);
            itemviewholder.nameText = (TextView)view.findViewById(2131362189);
            itemviewholder.contributionText = (TextView)view.findViewById(2131362190);
            itemviewholder.background = (FrameLayout)view.findViewById(2131362192);
            view.setTag(itemviewholder);
        }
        // A null or empty photo URL shows the fixed drawable directly and queues no load.
        if (((MyRecommendationBeen)items.get(i)).getUserPhoto() != null && !((MyRecommendationBeen)items.get(i)).getUserPhoto().equals(""))
        {
            itemviewholder.photo.setTag(((MyRecommendationBeen)items.get(i)).getUserPhoto());
            LoadImage.addTask(context, ((MyRecommendationBeen)items.get(i)).getUserPhoto(), itemviewholder.photo, 0, 0, 2130838214);
            LoadImage.doTask();
        } else
        {
            itemviewholder.photo.setImageResource(2130838214);
        }
        String s = ((MyRecommendationBeen)items.get(i)).getUserName();
        // With an empty name the text is not set, so a recycled row keeps the text it had before.
        if (!TextUtils.isEmpty(s))
        {
            itemviewholder.nameText.setText(IsPhoneAndIsEmail.getFakeInfo(s));
        }
        itemviewholder.contributionText.setText(((MyRecommendationBeen)items.get(i)).getContribution());
        if (lunar)
        {
            itemviewholder.background.setBackgroundResource(2130837929);
        } else
        {
            itemviewholder.background.setBackgroundResource(2130838008);
        }
        // An isBusiness of 0 shows the badge and hides the background frame; any other value does
        // the reverse.
        if (((MyRecommendationBeen)items.get(i)).getIsBusiness() == 0)
        {
            itemviewholder.businessBadge.setVisibility(View.VISIBLE);
            itemviewholder.background.setVisibility(View.GONE);
        } else
        {
            itemviewholder.businessBadge.setVisibility(View.GONE);
            itemviewholder.background.setVisibility(View.VISIBLE);
        }
        // New listeners are made on each bind so the position they capture matches the item this
        // row now shows.
        itemviewholder.photo.setOnClickListener(new PhotoClickListener(this, i));
        itemviewholder.rowLayout.setOnClickListener(new ItemClickListener(this, i));
        return view;
    }

    /**
     * DevoteActivity's handler; the photo and row click listeners post their messages to it.
     */
    Handler handler;
    Context context;
    List items;
    boolean lunar;
}
