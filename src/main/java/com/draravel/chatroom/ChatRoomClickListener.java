/*
 * Dispatches taps on the chat screen's controls by view id. Depending on the control, it toggles
 * between voice and text input, opens or closes the emoji and plus panels inside panelLayout,
 * sends the typed text, closes the screen, or opens the no-network screen. It keeps no state of
 * its own. It reads and writes the activity's views and the flags flagB, flagC and flagD, and
 * later taps depend on those flags. Sending hands the text to the activity, reloads the newest
 * page from the database into chatList and scrolls the list to its last row.
 */
package com.draravel.chatroom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.draravel.nonetwork.NoNetWorkActivity;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

/**
 * ChatRoom界面点击事件监听
 */
class ChatRoomClickListener implements View.OnClickListener {

    /**
     * The activity owns every view, flag and list this listener touches, and the listener holds a
     * strong reference to it.
     */
    final ChatRoomActivity activity;

    ChatRoomClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Any id not listed below falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.voice_switch:
                // flagB is true while the voice input is shown, so this branch returns
                // to text input. Each branch flips the flag last, so the next tap reverses it.
                if (activity.flagB) {
                    activity.voiceSwitchView.setImageResource(R.drawable.chat_btn_keyboard_up);
                    activity.inputContainer.setVisibility(View.VISIBLE);
                    activity.recordButton.setVisibility(View.GONE);
                    activity.panelLayout.setVisibility(View.GONE);
                    activity.flagB = false;
                } else {

                    activity.voiceSwitchView.setImageResource(R.drawable.chat_set_mode_voice_btn);
                    activity.inputContainer.setVisibility(View.GONE);
                    activity.recordButton.setVisibility(View.VISIBLE);
                    activity.panelLayout.setVisibility(View.GONE);
                    activity.flagB = true;
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when switching to voice mode, because the text
                    // field is gone and the record button takes its place.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.et_input:
                // closes the bottom panels
                activity.panelLayout.setVisibility(View.GONE);
                activity.emojiPager.setVisibility(View.GONE);
                activity.plusMenuGrid.setVisibility(View.GONE);
                // Tapping the text field marks both panels as closed, so the next emoji or plus
                // tap opens its panel instead of closing it.
                activity.flagC = true;
                activity.flagD = true;
                break;
            case R.id.btn_emoji:

                // flagC is true while the emoji panel is closed. Opening it also hides the
                // keyboard and plusMenuGrid, so only one panel fills panelLayout.
                if (activity.flagC) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(activity.emojiButton.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.inputContainer.setVisibility(View.VISIBLE);
                    activity.recordButton.setVisibility(View.GONE);
                    activity.panelLayout.setVisibility(View.VISIBLE);
                    activity.plusMenuGrid.setVisibility(View.GONE);
                    activity.emojiPager.setVisibility(View.VISIBLE);
                    activity.dotContainer.setVisibility(View.VISIBLE);

                    activity.flagC = false;
                    activity.flagD = true;
                } else {
                    // Closing the emoji panel hides only the pager and its indicator; panelLayout
                    // keeps whatever visibility it had.
                    activity.dotContainer.setVisibility(View.GONE);
                    activity.emojiPager.setVisibility(View.GONE);
                    activity.flagC = true;
                }

                break;
            case R.id.btn_plus:
                // Mirrors the panel branch: flagD is true while plusMenuGrid is closed, and opening
                // it hides the keyboard and the emoji pager with its indicator.
                if (activity.flagD) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.plusButton.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.inputContainer.setVisibility(View.VISIBLE);
                    activity.recordButton.setVisibility(View.GONE);
                    activity.dotContainer.setVisibility(View.GONE);
                    activity.emojiPager.setVisibility(View.GONE);
                    activity.panelLayout.setVisibility(View.VISIBLE);
                    activity.plusMenuGrid.setVisibility(View.VISIBLE);
                    activity.flagD = false;
                    activity.flagC = true;
                } else {
                    // Closing hides only the grid; panelLayout is left as it is, just as in the
                    // emoji branch.
                    activity.plusMenuGrid.setVisibility(View.GONE);
                    activity.flagD = true;

                }

                break;
            case R.id.btn_send:
                // The check below is on the raw length, so only an empty string takes the else
                // branch and shows the empty-text toast.
                String msg = activity.inputEdit.getText().toString();
                LogCat.EChan("msg==========" + msg);
                if (msg.length() > 0) {
                    // The no-network toast is only a notice; the send below still goes ahead.
                    if (!HttpHelperNet.isNetWorkExist(activity.context)) {
                        Toast.makeText(activity.context, activity.getString(R.string.string_no_net_toast), Toast.LENGTH_SHORT).show();
                    }

                    activity.sendNewMessage(1, msg, 0);
                    if (activity.chatList != null) {
                        activity.chatList.clear();
                    }
                    // chatList is refilled in place with the newest pageSize rows from the
                    // database, so the list includes the message just sent.
                    activity.chatList.addAll(activity.dbTool
                            .getFriendChatInfo(activity.friendName, ChatRoomActivity.pageSize));
                    // Records the first visible row's position and its pixel offset from the top,
                    // with the offset set to 0 when the list has no child view yet.
                    activity.lastVisiblePosition = activity.listView.getFirstVisiblePosition();
                    if (activity.chatList != null) {
                        View cellView = activity.listView.getChildAt(0);
                        activity.lastVisibleTop = (cellView == null) ? 0 : cellView.getTop();
                    }
                    LogCat.EChan("chat_btn_send");
                    activity.messageAdapter.setValues(activity.chatList);
                    // Resetting the adapter and then selecting getCount() - 1 scrolls to the
                    // newest row; for an empty adapter that index is -1.
                    activity.listView.setAdapter(activity.messageAdapter);
                    activity.listView.requestLayout();
                    activity.messageAdapter.notifyDataSetChanged();
                    activity.listView.setSelection(activity.messageAdapter.getCount() - 1);
                } else {
                    Toast.makeText(activity.context, activity.getString(R.string.string_editText_toast), Toast.LENGTH_SHORT).show();
                }
                // The field is cleared on both paths, which fires the input watcher, and the
                // watcher swaps the send button back for plus.
                activity.inputEdit.setText("");

                break;
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.network_tip:
                Intent intent = new Intent(activity, NoNetWorkActivity.class);
                activity.startActivity(intent);
                // Passing 0 for both animations opens the no-network screen without a transition.
                activity.overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
    }
}
