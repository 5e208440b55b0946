/*
 * Opens an order from the list. It copies the clicked MyOrderBeen's number, points, address, phone
 * and recipient into an intent for OrderDetailsActivity, then decides by the order's state.
 */
package com.allaria.member.home.myprofile.myorder;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.myprofile.myorder.orderdetails.OrderDetailsActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener{
      final MyOrderActivity activity;
      OrderItemClickListener(MyOrderActivity activity){
          this.activity=activity;
      }
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// position indexes directly into activity.orders, and the intent is built from the
		// activity's base context.
		Intent intent = new Intent(
				activity.context,
				OrderDetailsActivity.class);
		intent.putExtra(
				"OrderNum",
				((MyOrderBeen) activity.orders.get(position))
						.getOrderNum());
		intent.putExtra(
				"IntegralNum",
				((MyOrderBeen) activity.orders.get(position))
						.getIntegralNum());
		intent.putExtra(
				"Address",
				((MyOrderBeen) activity.orders.get(position))
						.getDetailAddress());
		intent.putExtra(
				"Phone",
				((MyOrderBeen) activity.orders.get(position))
						.getRecPhone());
		intent.putExtra(
				"User",
				((MyOrderBeen) activity.orders.get(position))
						.getRecUser());
		// State 0 sends what 3 (MSG_ORDER_ACTION) with the position in arg1 instead of opening
		// details. States 1, 2 and 5 add a state code and a Chinese label, then start details. Any
		// other state ignores the click.
		switch (((MyOrderBeen) activity.orders.get(position)).getState()) {
		case 0:
			Message message = new Message();
			message.what = 3;
			message.arg1 = position;
			activity.handler.sendMessage(message);
			break;
		case 1:
			intent.putExtra("state", "weifahuo");
			intent.putExtra("getstate", "未发货");
			activity.startActivity(intent);

			break;
		case 2:
			intent.putExtra("state", "yifahuo");
			intent.putExtra("getstate", "已发货");
			activity.startActivity(intent);
			break;
		case 5:
			intent.putExtra("state", "yipingjia");
			intent.putExtra("getstate", "已评价");
			activity.startActivity(intent);
			break;
		}
		
		
	}
	
	
}
