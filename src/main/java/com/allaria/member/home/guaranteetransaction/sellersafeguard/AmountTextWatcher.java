/*
 * Watches the amount field and keeps it to at most two decimal places. It rejects amounts above
 * ten million, and otherwise shows the amount divided by the activity's exchange rate in
 * resultText while storing it in convertedAmount.
 */
package com.allaria.member.home.guaranteetransaction.sellersafeguard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.allaria.member.R;

import java.text.NumberFormat;

class AmountTextWatcher implements TextWatcher {
    final SellerSafeguardActivity activity;

    AmountTextWatcher(SellerSafeguardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = activity.amountEdit.getText().toString().trim();

        // Clearing the field, including the setText("") further down, lands here and resets the
        // result to 0.0.
        if (content == null || content.equals("")) {
            activity.resultText.setText("0.0");
            return;
        }

        try {
            int dotPos = content.indexOf(".");
            // Deleting the character after the second decimal changes the Editable, which runs
            // this watcher again on the shortened text. For 12.345, dotPos is 2 and three digits
            // follow, so index 5 is removed and 12.34 is converted on the rerun.
            if (dotPos > 0) {
                if (content.length() - dotPos - 1 > 2) {
                    s.delete(dotPos + 3, dotPos + 4);
                    return;
                }
            }
            double amount = Double.parseDouble(content);

            if (amount > 10000000.0) { // 如果金额超过一千万给出提示
                Toast bctoast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.jiaoyijine), Toast.LENGTH_LONG);
                bctoast.show();
                activity.amountEdit.setText("");
                activity.resultText.setText("0.0");
                return;
            }
            NumberFormat nf = NumberFormat.getInstance(); // 去掉转成数字的时候，数字的1,000的逗号

            nf.setGroupingUsed(false); // 设置是否有逗号分隔1000用1,000表示 false没有
            nf.setMaximumFractionDigits(8); // 设置最大小数位数

            // For 100 at rate "6.5" this gives 15.384615…, which the formatter prints as
            // 15.38461538 with no grouping, using the default locale's decimal separator.
            activity.convertedAmount = amount
                    / Double.parseDouble(activity.exchangeRate);

            String convertedText = nf.format(activity.convertedAmount);
            activity.resultText.setText(convertedText);
        } catch (NumberFormatException e) {
            Toast bctoast = Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.amountform), Toast.LENGTH_LONG);
            bctoast.show();
            activity.resultText.setText("");
            e.printStackTrace();
        }

    }
}
