package com.draravel.chatroom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ChatRoomInputWatcher implements TextWatcher {

    final ChatRoomActivity activity;

    ChatRoomInputWatcher(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads the field itself, trimmed, rather than s. Empty or whitespace-only text shows the plus
     * button, anything else swaps it for send, so the two are never visible together.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (TextUtils.isEmpty(activity.inputEdit.getText().toString().trim())) {
            activity.plusButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        } else {
            activity.plusButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        }
    }
}
