/*
 * Supplies shop rows to the list: each row shows the company name, an optional discount line and a
 * logo, and dimmed shops get a different background. The activity passes its own shops list in and
 * hands it back through setvalue after each page, so both read the same list.
 */
package com.allaria.member.home.consumercooperatives.shop;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

import java.util.List;

/**
 * @Description 商家列表适配器
 */
public class ShopsAdapter extends BaseAdapter {
	/**
	 * Earth's equatorial radius in meters (WGS 84), so getDistance returns meters.
	 */
	private final double earthRadius = 6378137.0;
	public List shops;

	public Context context;
	Handler handler;
	double latitude;
	double longitude;

	public ShopsAdapter(Context context, List shops, Handler handler, double latitude, double longitude) {
		this.context = context;
		this.shops = shops;
		this.handler = handler;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * 根据经纬度，计算两点间的距离
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return
	 */
	private double getDistance(double lat1, double lng1, double lat2, double lng2) {
		// Haversine formula: a and b are the latitude and longitude terms, c is the squared
		// half-chord, and d is the arc length.
		double radLat1 = Math.PI * lat1 / 180.0;
		double radLat2 = Math.PI * lat2 / 180.0;
		double a = Math.sin((radLat1 - radLat2) / 2);
		a = a * a;
		double b = Math.sin((Math.PI * lng1 / 180.0 - Math.PI * lng2 / 180.0) / 2);
		b = Math.cos(radLat1) * Math.cos(radLat2) * b * b;
		double c = a + b;
		double d = 2 * Math.asin(Math.sqrt(c)) * earthRadius;
		// Dividing by a long truncates to whole meters: 1234.56789 becomes round(12345678.9) =
		// 12345679, then /10000 gives 1234, returned as 1234.0.
		d = Math.round(d * 10000) / 10000L;
		return d;

	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean; click handling reads the activity's shops list
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setvalue(List shops) {
		this.shops = shops;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		ViewHolder holder = new ViewHolder();
		// A fresh row is inflated on every call and convertView is never reused, so no text or
		// background from an earlier row carries over when the discount or dimmed checks do not
		// apply.
		convertView = inflater.inflate(R.layout.shops_adapter_item, null);
		holder.companyNameView = (TextView) convertView.findViewById(R.id.title);
		holder.proportionView = (TextView) convertView.findViewById(R.id.proportion);
		holder.logoView = (ImageView) convertView.findViewById(R.id.logo_img);
		
		convertView.setTag(holder);

		
		holder.companyNameView.setText(((ShopsBean) shops.get(position)).getCompanyName());

		if (!TextUtils.isEmpty(((ShopsBean) shops.get(position)).getProportion()))
			holder.proportionView.setText(context.getString(R.string.consumer_business_project) + Common.splitCheng(((ShopsBean) shops.get(position)).getProportion(), "100", 2) + "%");
		
		if (!TextUtils.isEmpty(((ShopsBean) shops.get(position)).getLogoImg())){
			holder.logoView.setTag(((ShopsBean) shops.get(position)).getLogoImg());
			LoadImage.addTask(context, ((ShopsBean) shops.get(position)).getLogoImg(), holder.logoView, 0, 0,
					R.drawable.logo_default);
			LoadImage.doTask();
		}else
			holder.logoView.setImageResource(R.drawable.logo_default);
		
		if ("1".equals(((ShopsBean) shops.get(position)).getDimmed())) {
			convertView.setBackgroundResource(2131230811);
		}

		return convertView;
	}
}
