/*
 * Routes clicks from the trade-buy screen's buttons to the owning TradeBuy1Activity by view id.
 * Depending on the id it closes the activity, shows the cancel warning, opens the contact or
 * up-info screens for the first order, raises a custom dialog, posts a handler message, or drives
 * the photo-source menu. The listener keeps no state of its own beyond the activity reference, and
 * ids it does not list are ignored.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.contactway.ContactWayActivity;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

class ActionClickListener implements View.OnClickListener {

    final TradeBuy1Activity activity;

    ActionClickListener(TradeBuy1Activity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.finish();
                break;

            case R.id.btn_cancel:
                activity.showWarningDialog(false, activity.context
                        .getString(R.string.page_tradecheck_breakcontract_tip));
                break;
            case R.id.tradebuy_dialog_contactbtn:
                Intent intent1 = new Intent(activity, ContactWayActivity.class);
                intent1.putExtra("type", 1);
                // Only element 0 of orderList is read, and it is cast to InfoPaythebeen, so the
                // list must be non-empty and hold that type. The up-info case below does the same
                // lookup.
                intent1.putExtra("oderid", ((InfoPaythebeen) activity.orderList.get(0)).getId());
                activity.startActivity(intent1);
                break;
            case R.id.btn_rights: // 维权
                CustumDialogFactory.buildCustumDialog(activity, null, 78, "", -1);
                break;
            case R.id.btn_remark: // 备注
                // The remark action is not done here; it is deferred to whatever the activity's
                // handler does with message 122.
                activity.handler.sendEmptyMessage(122);
                break;
            // 图片上传弹出框
            case R.id.expo_upload_btn_from_camera:
                activity.takePhoto();
                break;
            case R.id.expo_upload_btn_from_gallery:
                activity.takeFromGallery();
                break;
            case R.id.expo_upload_btn_from_cancel:
                activity.dialog.dismiss();
                break;
            // 继续跳到填写步骤
            case R.id.tradebuy_upinfo_button:
                // The order id goes under "key". TradeBuyUpInfoActivity reads it back with
                // getIntExtra, which gives -1 when the extra is missing.
                Intent intent=new Intent(activity.getApplicationContext(), TradeBuyUpInfoActivity.class); 
            	intent.putExtra("key", ((InfoPaythebeen) activity.orderList.get(0)).getId());
           	    activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
