/*
 * Reprices the order whenever quantityEdit changes. Empty, "0", over-stock or unparseable input is
 * forced back to "1"; otherwise price and proportion are multiplied by the quantity and buying is
 * enabled only while the balance covers the total. Each of its own setText calls re-enters
 * onTextChanged, so the reset value "1" is priced by that nested call.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.draravel.utils.base.Common;
import com.allaria.member.R;

class QuantityTextWatcher implements TextWatcher {
   final CheckShopDetailActivity activity;

    QuantityTextWatcher(CheckShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself, whose text is the same as s during this callback.
        String quantity = activity.quantityEdit.getText().toString();

        // Returns right after the reset; the nested onTextChanged caused by setText("1") does the
        // pricing.
        if (quantity == null || quantity.equals("") || quantity.equals("0")) {
            activity.quantityEdit.setText("1");
            activity.quantityEdit.setSelection(1);
            return;

        } else {
            try {
                int quantityint = Integer.parseInt(quantity);// 当前输入产品数量
                // With stock 10, typing "12" resets to "1" with a toast; before the details arrive
                // detailBean is null and any number is accepted.
                if (activity.detailBean != null && quantityint > activity.detailBean.getProductNum()) {
                    activity.quantityEdit.setText("1");
                    activity.quantityEdit.setSelection(1);// 设置指针的位置
                    activity.backupToastHelper.showToast(activity.getResources().getString(R.string.bigger_than_sell_count));
                    // setText("1") above has already priced the quantity 1
                    return;
                }
            } catch (ClassCastException c) {
                c.printStackTrace();
            } catch (NumberFormatException n) {
                // Too long for an int, so above any stock: fall back to 1 as above
                activity.quantityEdit.setText("1");
                activity.quantityEdit.setSelection(1);
                activity.backupToastHelper.showToast(activity.getResources().getString(R.string.bigger_than_sell_count));
                return;
            }
            // Multiplies with the quantity string as typed, now known to parse as an int.
            activity.totalPriceText.setText("" + Common.Cheng(activity.priceText.getText().toString(), quantity));

            if (!TextUtils.isEmpty(activity.proportionText.getText().toString())) {
                activity.totalProportionText.setText("" + Common.split("" + Common.Cheng(activity.proportionText.getText().toString(), quantity), 8));
            }
            // Same rule as in fillDetail and the click listener: a result of 0 or less disables
            // buying and shows the balance toast.
            if (Common.splitjian(activity.balanceText.getText().toString(), activity.totalPriceText.getText().toString()) <= 0) {
                activity.buyButton.setEnabled(false);
                activity.toastHelper.showToast(activity.getString(R.string.bizz));
            } else {
                activity.buyButton.setEnabled(true);
            }


        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
