/*
 * Handles taps on back, minus, plus and buy for CheckShopDetailActivity by changing its quantity,
 * quantityEdit text and button states. Setting quantityEdit's text runs QuantityTextWatcher
 * synchronously, so that watcher reprices the total as part of each setText here.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.draravel.utils.base.Common;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.affirmbuy.CheckshopAffirmbuy;

class CheckShopDetailClickListener implements View.OnClickListener{
    final CheckShopDetailActivity activity;

    CheckShopDetailClickListener(CheckShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_button:
                activity.finish();
                break;

            case R.id.checkshop_detail_minus_btn:
                // Parses without an empty check; the watcher puts "1" back whenever the text is
                // emptied or set to "0".
                activity.quantity = Integer.parseInt(activity.quantityEdit.getText().toString());
                // The quantity never drops below 1: from 3 the text becomes "2", and at 1 it is
                // set to "1" again.
                if (activity.quantity > 1) {
                    activity.quantity--;
                    activity.quantityEdit.setText("" + activity.quantity);
                } else {
                    activity.quantityEdit.setText("1");
                }
                // The setText above has already run the watcher, so the total compared below
                // matches the new quantity; plus is re-enabled because a lower quantity fits the
                // stock again.
                if (activity.stock < activity.quantity) {
                    activity.toastHelper.showToast(R.string.sell_rush);
                } else {
                    activity.plusButton.setEnabled(true);

                    if (Common.splitjian(activity.balanceText.getText().toString(), activity.totalPriceText.getText().toString()) <= 0) {
                        activity.buyButton.setEnabled(false);
                        activity.toastHelper.showToast(activity.getString(R.string.bizz));
                    } else {
                        activity.buyButton.setEnabled(true);
                    }
                }
                break;

            case R.id.checkshop_detail_plus_btn:
                // An empty field counts as 0, so the next tap yields 1.
                if (!TextUtils.isEmpty(activity.quantityEdit.getText().toString())) {
                    activity.quantity = Integer.parseInt(activity.quantityEdit.getText().toString());
                } else {
                    activity.quantity = 0;
                }
                // With stock 5 and quantity 5 the toast shows and plus stays disabled until a
                // minus tap re-enables it.
                if (activity.stock <= activity.quantity) {
                    activity.toastHelper.showToast(activity.getString(R.string.sell_rush));
                    activity.plusButton.setEnabled(false);
                } else {
                    // The balance check uses the total for the current quantity, before
                    // incrementing; if the balance does not cover it, the quantity is left
                    // unchanged.
                    if (Common.splitjian(activity.balanceText.getText().toString(), activity.totalPriceText.getText().toString()) <= 0) {
                        activity.buyButton.setEnabled(false);
                        activity.toastHelper.showToast(activity.getString(R.string.bizz));
                    } else {
                        activity.buyButton.setEnabled(true);
                        // Increments but caps at the product number; the setText then runs the
                        // watcher, which reprices and rechecks the balance for the new quantity.
                        if (activity.quantity < activity.detailBean.getProductNum()) {
                            activity.quantity++;
                            activity.quantityEdit.setText("" + activity.quantity);
                        } else {
                            activity.quantityEdit.setText("" + activity.detailBean.getProductNum());
                        }
                    }
                }
                break;

            case R.id.cs_buy_btn:
                if (activity.detailBean != null) {
                    if ("1".equals(activity.detailBean.getDimmed())) {
                        activity.toastHelper.showToast(activity.detailBean.getHint());
                    } else {
                        // Passes the whole bean and the quantity text to the confirmation screen,
                        // then closes this screen.
                        Intent intent = new Intent(activity, CheckshopAffirmbuy.class);
                        intent.putExtra("checkshopdetailbean", activity.detailBean);
                        intent.putExtra("num", activity.quantityEdit.getText().toString());
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                break;

            default:
                break;
        }

    }
}
