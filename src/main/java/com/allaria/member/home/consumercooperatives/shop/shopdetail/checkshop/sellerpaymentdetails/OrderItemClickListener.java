/*
 * Opens CheckshopSellerPayDetailsActivity for a tapped row and passes the record at that position
 * in the activity's items list as the list extra.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaydetails.CheckshopSellerPayDetailsActivity;

import java.io.Serializable;

/** * 描述:点击监听器<br> */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final CheckshopSellerPaymentDetailsActivity instance;

	OrderItemClickListener(CheckshopSellerPaymentDetailsActivity instance) {
		this.instance = instance;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(instance, CheckshopSellerPayDetailsActivity.class);
		// flage is set to 1 only for type 1; for other types no flage extra is added, so the
		// detail screen sees whatever default it reads.
		if(instance.type==1){
			intent.putExtra("flage", 1);
		}
		intent.putExtra("list", (Serializable) instance.items.get(position));
		instance.startActivity(intent);
	}
}
