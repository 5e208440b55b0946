/*
 * Builds and shows a shop popup when a shop marker on the map activity's Baidu map is tapped. The
 * shop comes from the marker's extra Bundle under the key shop, and its name, tag and logo fill a
 * freshly inflated layout that is stored in the activity's contentView and attached to the map at
 * the marker. When the activity's showAllShops is set, the popup's button, body and logo get the
 * search and shop-detail handlers, which reach back to the activity through this listener.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;

/**
 * 
 * 点物品商户监听器
 */
class MarkerClickListener implements OnMarkerClickListener {

    final MapViewActivity activity;

    MarkerClickListener(MapViewActivity act) {
        this.activity = act;
    }


    @SuppressLint("InflateParams")
    @Override
    public boolean onMarkerClick(Marker mark) {

        // routeSearched records that a popup has been added, so every tap after the first removes
        // the previous popup before contentView is replaced.
        if (activity.routeSearched) {
            activity.mapView.removeView(activity.contentView);
        }

        ShopsBean beans = (ShopsBean) mark.getExtraInfo().getSerializable(
                "shop");

        LayoutInflater inflater = LayoutInflater.from(activity);
        activity.contentView = inflater
                .inflate(R.layout.location_popwindow2, null);
        LinearLayout linearLayout =  (LinearLayout) activity.contentView
                .findViewById(R.id.content);
        activity.imageView = (ImageView) activity.contentView
                .findViewById(R.id.button);
        ImageView headImageView = (ImageView) activity.contentView
                .findViewById(R.id.head_imageview);
        TextView title = (TextView) activity.contentView
                .findViewById(2131362878);
        TextView textview = (TextView) activity.contentView
                .findViewById(R.id.subheading);

        if(activity.showAllShops){
            activity.imageView.setOnClickListener(new InfoSearchClickListener(this, beans));
            linearLayout.setOnClickListener(new ShopDetailClickListener(this, beans));
            headImageView.setOnClickListener(new ShopDetailLogoClickListener(this, beans));
        }

        title.setText(beans.getCompanyName());// 商户名称
        textview.setText(beans.getTagName());// 商户标签

        LogCat.EChan("maplogo==" + beans.getLogoImg());

        headImageView.setTag(beans.getLogoImg());
        LoadImage.addTask(activity, beans.getLogoImg(),
                headImageView, 0, 0,
                R.drawable.activity_logo);

        LoadImage.doTask();

        activity.contentView.postInvalidate();
        // 获取覆盖物坐标

        LatLng pt = mark.getPosition();
        // The marker position is projected to a screen point and back, and the resulting LatLng
        // anchors the popup in map mode, so the popup stays tied to that geographic point as the
        // map moves.
        Point p = (activity.baiduMap.getProjection())
                .toScreenLocation(pt);

        LogCat.EChan("p.y==" + p.y);
        LatLng target = activity.baiduMap.getProjection()
                .fromScreenLocation(p);

        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
        builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(target);

        activity.mapView.addView(activity.contentView, builder.build());

        activity.routeSearched = true;

        // Returning true consumes the marker tap.
        return true;
    }

}
