/*
 * Routes every click on the member details screen by view id. Back finishes the screen and home
 * calls HomeActivity.backHome. The shop button and flag badge open shop details, and the avatar
 * opens a full-size viewer. The send button opens a chat unless the target is oneself or
 * blacklisted. All state (intent extras, app, dbTool, toast) is read straight from the owning
 * DetailsActivity. A blacklisted target gets a dialog whose buttons use the two dialog listeners,
 * each given this listener.
 */
package com.allaria.member.home.myprofile.devote.devotedetails.details;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.draravel.chatroom.ChatRoomActivity;
import com.draravel.utils.base.LogCat;
import com.google.zxing.client.android.utils.MDialog;
import com.allaria.member.R;
import com.allaria.member.home.HomeActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;
import com.allaria.member.imageviewbigreader.ImageBigReaderActivity;

class DetailsClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_button_return:
			activity.finish();
			break;

		case R.id.title_button_home:
			HomeActivity.backHome();
			break;
		case R.id.activity_memberdetails_shop:
			// Branches on the button's current text. Text matching view_business opens shop
			// details; anything else, including the apply_business text that bindData sets, shows
			// MDialog.
			if (activity.shopButton.getText().equals(
					activity.getString(R.string.view_business))) { // 跳转到店铺详细页面
				// Shop details open only when finishlateActivity returns false for the current
				// ShopsDetailActivity.instance. The UserId extra, or -1 if missing, is sent as
				// BusinessId.
				if (activity.app.finishlateActivity(ShopsDetailActivity.instance) == false) {
					Intent intent = new Intent(activity, ShopsDetailActivity.class);
					intent.putExtra("BusinessId", activity.intent.getIntExtra("UserId", -1));
					activity.startActivity(intent);
					Toast.makeText(activity.app, activity.context.getString(R.string.shopdetails_toast), Toast.LENGTH_SHORT).show();
				}
			} else {// 跳转到店铺申请页面
				new MDialog().mdialog(activity);
			}
			break;

		case R.id.member_ifoflag:{
			if (activity.app.finishlateActivity(ShopsDetailActivity.instance) == false) {
				Intent intent = new Intent(activity, ShopsDetailActivity.class);
				intent.putExtra("BusinessId", activity.intent.getIntExtra("UserId", -1));
				activity.startActivity(intent);
			}
			break;
		}
 
		case R.id.user_photo:
			String picUrl = activity.intent.getStringExtra("userphoto");
			// picUrl must be non-null. An empty string shows the no-photo toast instead of opening
			// the viewer.
			if (!picUrl.equals("")) {
				Intent intent = new Intent(activity, ImageBigReaderActivity.class);
				intent.putExtra("imageUri", picUrl);
				activity.startActivity(intent);
				// Passing 0, 0 turns off the enter and exit animations.
				activity.overridePendingTransition(0, 0);
			} else
				activity.toast
						.showToast(activity.getString(R.string.nophoto));
			break;

		case R.id.detailsendmsg:
			// Sending to oneself is refused before dbTool is touched.
			if (activity.app.getUserobj().getUserName()
					.equals(activity.intent.getStringExtra("username")))//判断是否给自己发信息
				activity.toast.showToast(R.string.nosend);
			else {
				// dbTool must already have been created by onResume. isFriendInBlackList is also
				// called again inside each log line.
				if (!activity.dbTool.isFriendInBlackList(activity.intent
						.getStringExtra("username"))) { // 判断是否在黑名单中
					LogCat.lyb("dbtool.isFriendInBlackList"
							+ activity.dbTool.isFriendInBlackList(activity.intent
									.getStringExtra("username")));
					LogCat.lyb("username"
							+ activity.dbTool.isFriendInBlackList(activity.intent
									.getStringExtra("username")));
					final Intent intent = new Intent(activity,
							ChatRoomActivity.class);
					intent.putExtra("friendName",
							activity.intent.getStringExtra("username"));
					activity.startActivity(intent);
				} else {
					showBlockDialog();
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * The positive button goes to ConfirmClickListener, which unblocks the user and opens the
	 * chat; the negative button only dismisses.
	 */
	private void showBlockDialog() {
		new AlertDialog.Builder(activity).setTitle(activity.context
				.getString(R.string.alert_supper_notice))
				.setMessage(activity.context.getString(R.string.remove_blacklist))
				.setPositiveButton(
						activity.context.getString(R.string.alert_supper_sure),
						new ConfirmClickListener(this))
				.setNegativeButton(
						activity.context.getString(R.string.dialog_btn_cancel),
						new CancelClickListener(this)).show();
	}

}
