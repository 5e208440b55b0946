package com.draravel.chatroom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.draravel.nonetwork.NoNetWorkActivity;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.net.HttpHelperNet;

/**
 * ChatRoom界面点击事件监听
 */
class ChatRoomClickListener implements View.OnClickListener {

    /**
     * Holds the activity whose views and state flags every branch reads and writes; clicks arrive
     * on the UI thread.
     */
    final ChatRoomActivity activity;

    ChatRoomClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Branches on the clicked view's id; any id not listed reaches default and does nothing.
        switch (v.getId()) {
            case R.id.chat_edit_set_mode:
                // voiceInputMode is true while the voice layout is shown, so this branch returns
                // to text input. Each branch flips the flag last, so the next tap reverses it.
                if (activity.voiceInputMode) {
                    activity.inputModeButton.setImageResource(R.drawable.chat_btn_keyboard_up);
                    activity.textInputLayout.setVisibility(View.VISIBLE);
                    activity.voiceInputLayout.setVisibility(View.GONE);
                    activity.bottomLayout.setVisibility(View.GONE);
                    activity.voiceInputMode = false;
                } else {

                    activity.inputModeButton.setImageResource(R.drawable.chat_set_mode_voice_btn);
                    activity.textInputLayout.setVisibility(View.GONE);
                    activity.voiceInputLayout.setVisibility(View.VISIBLE);
                    activity.bottomLayout.setVisibility(View.GONE);
                    activity.voiceInputMode = true;
                    // The keyboard is hidden on entering voice mode because the text field it
                    // served is now gone.
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case 2131361973:
                // closes the bottom panels
                activity.bottomLayout.setVisibility(View.GONE);
                activity.panelView.setVisibility(View.GONE);
                activity.morePanel.setVisibility(View.GONE);
                break;
            case R.id.chat_voice_btn:

                // panelHidden is true while the panel is closed. Opening it also hides the
                // keyboard and morePanel, so only one panel fills bottomLayout.
                if (activity.panelHidden) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(activity.panelButton.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.textInputLayout.setVisibility(View.VISIBLE);
                    activity.voiceInputLayout.setVisibility(View.GONE);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    activity.morePanel.setVisibility(View.GONE);
                    activity.panelView.setVisibility(View.VISIBLE);
                    activity.panelIndicator.setVisibility(View.VISIBLE);

                    activity.panelHidden = false;
                } else {
                    activity.panelIndicator.setVisibility(View.GONE);
                    activity.panelView.setVisibility(View.GONE);
                    activity.panelHidden = true;
                }

                break;
            case R.id.chat_edit_btn:
                // Mirrors the panel branch: opening morePanel hides the keyboard and the panel
                // with its indicator.
                if (activity.morePanelHidden) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.moreButton.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.textInputLayout.setVisibility(View.VISIBLE);
                    activity.voiceInputLayout.setVisibility(View.GONE);
                    activity.panelIndicator.setVisibility(View.GONE);
                    activity.panelView.setVisibility(View.GONE);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    activity.morePanel.setVisibility(View.VISIBLE);
                    activity.morePanelHidden = false;
                } else {
                    activity.morePanel.setVisibility(View.GONE);
                    activity.morePanelHidden = true;

                }

                break;
            case R.id.chat_btn_send:
                String msg = activity.messageEdit.getText().toString();
                LogCat.EChan("msg==========" + msg);
                // Only the empty string is refused; text made only of spaces still gets sent.
                if (msg.length() > 0) {
                    // Without a network only a toast is shown; the message is still sent and the
                    // list refreshed.
                    if (!HttpHelperNet.isNetWorkExist(activity.context)) {
                        Toast.makeText(activity.context, activity.getString(R.string.string_no_net_toast), Toast.LENGTH_SHORT).show();
                    }

                    activity.sendChatMessage(1, msg, 0);
                    if (activity.chatList != null) {
                        activity.chatList.clear();
                    }
                    // Reloads the newest pageSize rows from the database so the sent message
                    // appears in the list.
                    activity.chatList.addAll(activity.dbHelper
                            .getFriendChatInfo(activity.friendId, ChatRoomActivity.pageSize));
                    activity.listView.setSelection(activity.adapter.getCount() - 1);
                    activity.firstVisiblePosition = activity.listView.getFirstVisiblePosition();
                    if (activity.chatList != null) {
                        View cellView = activity.listView.getChildAt(0);
                        activity.firstVisibleTop = (cellView == null) ? 0 : cellView.getTop();
                    }
                    LogCat.EChan("chat_btn_send");
                    activity.adapter.setValues(activity.chatList);
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.requestLayout();
                    activity.adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity.context, activity.getString(R.string.string_editText_toast), Toast.LENGTH_SHORT).show();
                }
                // The input is cleared on both paths, including after the empty-send toast.
                activity.messageEdit.setText("");

                break;
            case R.id.btn_forum_offline_back:
                activity.finish();
                break;
            case R.id.chat_btn_chongshi:
                Intent intent = new Intent(activity, NoNetWorkActivity.class);
                activity.startActivity(intent);
                // Zero animations, so the next screen appears without a transition.
                activity.overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
    }
}
