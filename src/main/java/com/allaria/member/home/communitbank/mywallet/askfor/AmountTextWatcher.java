/*
 * Keeps two amount fields of AskForActivity in step through a shared rate: the field that has
 * focus is checked and the other field is recomputed from it. beforeTextChanged sets
 * activity.pending from focus (false for noteEdit, true for amountEdit), and afterTextChanged uses
 * that flag to pick the source field. Source text is limited to 8 decimals on the noteEdit side
 * and to 2 on the amountEdit side. Each conversion also rebuilds the QR code from the noteEdit
 * value, and activity.clearCount alternates between 0 and 1 so that only every other call
 * converts.
 */
package com.allaria.member.home.communitbank.mywallet.askfor;

import android.text.Editable;
import android.text.TextWatcher;

import com.draravel.utils.base.Common;

class AmountTextWatcher implements TextWatcher {
    AmountTextWatcher(AskForActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

        // Without a usable rate (null, empty or "0") nothing can be converted, so a toast is shown
        // and clearInput is called with the current pending flag.
        if (activity.rates == null || activity.rates[0] == null || activity.rates[0].equals("")
                || activity.rates[0].equals("0")) {
            activity.toastHelper.showToast(2131493000);
            if (activity.pending)
                activity.clearInput(true);
            else
                activity.clearInput(false);
            return;
        }

        if (!activity.pending) {
            String strings = activity.noteEdit.getText().toString().trim();

            if (strings == null || strings.equals("")) {
                activity.clearInput(false);
                return;
            }

            // A leading dot clears the input. A leading zero followed by anything but a dot, e.g.
            // "05", collapses the field to "0" with the cursor after it, while "0.5" passes.
            char firstChar = strings.toCharArray()[0];
            if (firstChar == '.') {
                activity.clearInput(true);
                return;
            } else if (firstChar == '0' && strings.length() > 1) {
                char secondChar = strings.charAt(1);
                if (secondChar != '.') {
                    activity.noteEdit.setText("0");
                    activity.noteEdit.setSelection(1);
                    return;
                }
            }

            int index = strings.indexOf(".");
            if (index > 0) {
                // Example: "1.123456789" gives index 1 and length 11, so decimalPos is 9 and
                // delete(10, 11) drops the ninth decimal. Editing s fires this watcher again with
                // the shortened text.
                int decimalPos = strings.length() - index - 1;
                if (decimalPos > 8) {
                    s.delete(index + 9, index + 10);
                    return;
                }
            }

            try {

                // Setting the other field below can lead to a second call. With clearCount already
                // at 1, that call only resets it to 0, so the conversion is not repeated.
                if (activity.clearCount < 1) {
                    activity.clearCount++;
                    activity.showQrCode(activity.buildPayUrl(Common.split(strings, 8)));
                    activity.amountEdit.setText(Common.splitCheng(strings,
                            "" + Double.parseDouble(activity.rates[0]), 2));
                } else {
                    activity.clearCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.amountEdit.setText("");
            }
        } else {
            String strings = activity.amountEdit.getText().toString().trim();

            if (strings == null || strings.equals("")) {
                activity.clearInput(true);
                return;
            }

            char firstChar = strings.toCharArray()[0];
            if (firstChar == '.') {
                activity.clearInput(false);
                return;
            }

            if (firstChar == '0' && strings.length() > 1) {
                char secondChar = strings.charAt(1);
                if (secondChar != '.') {
                    activity.amountEdit.setText("0");
                    activity.amountEdit.setSelection(1);
                    return;
                }
            }

            int index = strings.indexOf(".");
            if (index > 0) {
                int decimalPos = strings.length() - index - 1;
                // This is the same trim at 2 decimals: "3.456" gives index 1 and decimalPos 3, so
                // delete(4, 5) removes the 6.
                if (decimalPos > 2) {
                    s.delete(index + 3, index + 4);
                    return;
                }

            }

            try {
                if (activity.clearCount < 1) {
                    activity.clearCount++;
                    // Here noteEdit is written first and the QR code is built from its new text,
                    // so the code always reflects the converted value.
                    activity.noteEdit.setText(Common.splitV(strings,
                            "" + Double.parseDouble(activity.rates[0])));
                    activity.showQrCode(activity.buildPayUrl(Common.split(
                            activity.noteEdit.getText().toString().trim(), 8)));
                } else {
                    activity.clearCount = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
                activity.noteEdit.setText("");
            }
        }
    }

    /**
     * Runs before each edit, so pending follows the field that has focus. When neither field has
     * focus, pending keeps its previous value.
     */
    public void beforeTextChanged(CharSequence s,
                                  int start, int count, int after) {
        if (activity.noteEdit.hasFocus()) {
            activity.pending = false;
        }
        if (activity.amountEdit.hasFocus()) {
            activity.pending = true;
        }
    }

    public void onTextChanged(CharSequence s,
                              int start, int before, int count) {
    }

    private final AskForActivity activity;
}
