/*
 * Handles clicks for the buttons and images on the profile screen and in the avatar menu, choosing
 * the action from the clicked view's id. Each view gets its own instance, but an instance holds
 * only the activity, so all of them behave alike.
 */
package com.allaria.member.home.myprofile;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.utils.MDialog;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;
import com.allaria.member.home.myprofile.bankcard.BankCardListActivity;
import com.allaria.member.home.myprofile.deliveryaddress.DeliveryAddressActivity;
import com.allaria.member.home.myprofile.devote.DevoteActivity;
import com.allaria.member.home.myprofile.myorder.MyOrderActivity;

class ProfileClickListener implements View.OnClickListener {
	final MyProfileActivity activity;

	ProfileClickListener(MyProfileActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		Intent i;
		int id = v.getId();
		switch (id) {
		case R.id.title_bar_back_btn: 		// 返回按钮;
			// 返回;
			activity.finish();
			// Zero enter and exit animations close the screen without a transition.
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.item_popupwindow_camera_btn:// 照相
			activity.openCamera();
			break;
		case R.id.item_popupwindow_phone_btn: // 从手机里选
			// The chooser's result comes back as REQUEST_PICK_IMAGE, which onActivityResult sends
			// to the crop.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			Intent wrapperIntent = Intent.createChooser(intent,
					activity.getString(R.string.selectimage));
			activity.startActivityForResult(wrapperIntent,
					MyProfileActivity.REQUEST_PICK_IMAGE);
			break;
		case R.id.item_popupwindow_cancel_btn: // 　取消修改头像
			// menuDialog is set by the time this runs, since the cancel button lives in menuView,
			// which is shown only through menuDialog.
			activity.menuDialog.dismiss();
			break;
		case R.id.my_profile_pic:
			activity.showMenuDialog(); // 修改头像
			break;
		case R.id.my_profile_shop_buton: // 进入店铺页面
			// Users who are not businesses get the apply dialog; a business user's id is passed as
			// BusinessId to open their own shop. The icon case below does the same.
			if (activity.app.getUserobj().getIsBusinesses() == 0) {
				new MDialog().mdialog(activity); // 申请店铺
			} else {
				// 进入店铺
				i = new Intent(activity, ShopsDetailActivity.class);
				i.putExtra("BusinessId", activity.app.getUserobj().getUserId());
				activity.startActivity(i);
			}
			break;
		case R.id.my_profile_shop_icon:
			if (activity.app.getUserobj().getIsBusinesses() == 0) {
				new MDialog().mdialog(activity); // 申请店铺
			} else {
				i = new Intent(activity, ShopsDetailActivity.class);
				i.putExtra("BusinessId", activity.app.getUserobj().getUserId());
				activity.startActivity(i);
			}
			break;
		case R.id.my_profile_myorder: // 我的订单
			i = new Intent(activity, MyOrderActivity.class);
			activity.startActivity(i);
			// Unlike the other entries, opening orders also closes this screen.
			activity.finish();
			break;
		case R.id.my_profile_bankcard: // 我的银行卡
			i = new Intent(activity, BankCardListActivity.class);
			activity.startActivity(i);
			break;
		case R.id.my_profile_delivery_address: // 我的地址簿
			i = new Intent(activity, DeliveryAddressActivity.class);
			i.putExtra("deliveryaddressactivity", "1");
			activity.startActivity(i);
			break;
		case R.id.my_profile_mydevote: // 我的贡献值
			i = new Intent(activity, DevoteActivity.class);
			activity.startActivity(i);
			break;
		default:
			break;
		}
	}
}
