package com.allaria.member.home.communitbank.mywallet.paymentdetails;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.communitbank.mywallet.modifyticket.ModifyTicketActivity;

import java.io.Serializable;

/**
 * 
 * <h6>ItemClickListener.java</h6>
 * <h6>Item 列表点击事件</h6>
 */
class ItemClickListener implements AdapterView.OnItemClickListener
{
    /** 所属界面*/
    final MywalletPaymentDetailsActivity activity;

    /**
     * 
     * <h6>主构造函数</h6>
     * @param activity 所属界面
     */
    ItemClickListener(MywalletPaymentDetailsActivity activity) {
        this.activity = activity;
    }
    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * @param parent The AdapterView where the click happened.
     * @param view The view within the AdapterView that was clicked (this
     *            will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id The row id of the item that was clicked.
     */
    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.appContext, ModifyTicketActivity.class);
        activity.clickedPosition = position;
        intent.putExtra("walletbean", (Serializable)activity.walletList.get(position));
        activity.startActivityForResult(intent, 0);
    }
}
