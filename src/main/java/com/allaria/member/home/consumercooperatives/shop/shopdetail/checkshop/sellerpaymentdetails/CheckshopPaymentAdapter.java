/*
 * Turns a list of payment detail records into rows showing creation time, proportion, total price
 * and a status label, reusing row views through a holder kept in each view's tag. The list is the
 * same object the activity fills, so after the activity appends records and calls
 * notifyDataSetChanged, getCount and getView read the new contents directly.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

import java.util.List;

/** * 描述:适配器<br> */
public class CheckshopPaymentAdapter extends BaseAdapter {

	private List data;
	private Context context;
	int listType;

	public CheckshopPaymentAdapter(Context context, List data,int listType) {
		this.context = context;
		this.data = data;
		this.listType = listType;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record; code that needs the record reads the activity's
		// items list by position, as OrderItemClickListener does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// A recycled row already carries the holder stored by setTag below, so only new rows are
		// inflated and looked up.
		if (convertView != null) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.checkshopsellerpaymentdetails_list_item, null);
			holder.createTime = (TextView) convertView.findViewById(R.id.img_text_createtime);
			holder.proportion = (TextView) convertView.findViewById(R.id.img_text_proportion);
			holder.allPrice = (TextView) convertView.findViewById(R.id.img_text_allprice);
			holder.status = (TextView) convertView.findViewById(R.id.img_text_status);
			convertView.setTag(holder);
		}

		// TextUtils.isEmpty also covers null, so a missing proportion shows as blank; otherwise
		// the value is passed through Common.split with 8 before it is shown.
		if (!TextUtils.isEmpty(((CheckshopSellerPaymentDetailsBeen) (data.get(position))).getProportion())) {
			holder.proportion.setText(Common.split(((CheckshopSellerPaymentDetailsBeen) (data.get(position))).getProportion(), 8 ));
		} else {
			holder.proportion.setText("");
		}
		holder.createTime.setText(((CheckshopSellerPaymentDetailsBeen) (data.get(position))).getCreateTime());
		holder.allPrice.setText(((CheckshopSellerPaymentDetailsBeen) (data.get(position))).getAllPrice());
		// Status 0 shows the stu_already_checkin text and every other value shows stu_ordering, so
		// an unset status, which defaults to 0, also reads as checked in.
		if (((CheckshopSellerPaymentDetailsBeen) (data.get(position))).getStatus()==0) {
			holder.status.setText(context.getString(R.string.stu_already_checkin));
		} else {
			holder.status.setText(context.getString(R.string.stu_ordering));
		}

		return convertView;
	}
}
