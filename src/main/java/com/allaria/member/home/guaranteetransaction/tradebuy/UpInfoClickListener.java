/*
 * Routes clicks on TradeBuyUpInfoActivity by view id: the back button finishes the activity, the
 * submit button checks the form and the user's second-password setting, and three buttons serve
 * the photo menu that opens from the grid's last cell.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.more.pwt.PWTActivity;

class UpInfoClickListener implements View.OnClickListener{


	final TradeBuyUpInfoActivity activity;

	UpInfoClickListener(TradeBuyUpInfoActivity activity)
	{
	
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			activity.finish();
			break;
		
		case R.id.tradebuy_upinfo_button:
			if (activity.checkDealInfo()) {
				try {
			// A stored value of "0" sends the user to PWTActivity first; otherwise the custom
			// dialog of type 14 is built. Any exception in this block shows an error toast
			// instead.
			if (activity.app.getUserobj().getUserSecondPwd().equals("0")) {
				Intent intent = new Intent(activity.getApplicationContext(), PWTActivity.class);
				activity.startActivity(intent);
			}else {
				CustumDialogFactory.buildCustumDialog(activity, null, 14, "", -1);
			}
				} catch (Exception e) {
					Toast.makeText(activity.baseContext, activity.baseContext.getString(2131493728), Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.expo_upload_btn_from_camera:
			// 拍照获取图片
			activity.takePhoto();
			break;
		case R.id.expo_upload_btn_from_gallery:
			// 从相册选择图片
			activity.takeFromGallery();
			break;
		case R.id.expo_upload_btn_from_cancel:
			// 取消弹出菜单
			activity.menuDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
