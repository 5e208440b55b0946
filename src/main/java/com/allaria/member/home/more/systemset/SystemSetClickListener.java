/*
 * Handles clicks on the settings screen by view id. Back finishes the activity. Each switch
 * negates its state field on the activity, swaps the button's icon, saves the new value under its
 * own key and logs the value read back. Any other id, including the hidden right button, does
 * nothing.
 */
package com.allaria.member.home.more.systemset;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.SaveSharedPreferences;
import com.allaria.member.R;

class SystemSetClickListener implements View.OnClickListener {
    final SystemSetActivity activity;

    SystemSetClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                activity.finish();
                break;
            case R.id.voice_button:
                // For example, when voiceState is true a click sets it to false, shows the off
                // icon and stores false. The next onCreate then reads false and starts with the
                // off icon.
                if (activity.voiceState) {
                    activity.voiceState = false;
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.setting_switch_off);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.voiceButton.setCompoundDrawables(null, null, drawable, null);
                } else {
                    activity.voiceState = true;
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.setting_switch_on);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.voiceButton.setCompoundDrawables(null, null, drawable, null);
                }
                // commit writes to storage before returning, and the log line reads the value back
                // from the same preferences object.
                SharedPreferences settingsfor = SaveSharedPreferences.getMySharedPreferences(activity);
                SharedPreferences.Editor edit = settingsfor.edit();
                edit.putBoolean("voiceState", activity.voiceState);
                edit.commit();
                LogCat.test("ConstantObj.VOICE_STATE=" + settingsfor.getBoolean("voiceState", true));
                break;
            case R.id.vibrate_button:
                if (activity.vibrateState) {
                    activity.vibrateState = false;
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.setting_switch_off);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.vibrateButton.setCompoundDrawables(null, null, drawable, null);
                } else {
                    activity.vibrateState = true;
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.setting_switch_on);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.vibrateButton.setCompoundDrawables(null, null, drawable, null);
                }
                // settingsfor and edit are declared in the voice case. Java scopes them to the
                // whole switch block, but they are not initialised when this case is reached, so
                // they are assigned again here.
                settingsfor = SaveSharedPreferences.getMySharedPreferences(activity);
                edit = settingsfor.edit();
                edit.putBoolean("vibrateState", activity.vibrateState);
                edit.commit();
                LogCat.test("ConstantObj.VIBRATE_STATE=" + settingsfor.getBoolean("vibrateState", true));
                break;
            case R.id.message_voice_button:
                if (activity.messageVoiceState) {
                    activity.messageVoiceState = false;
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.setting_switch_off);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.messageVoiceButton.setCompoundDrawables(null, null, drawable, null);
                } else {
                    activity.messageVoiceState = true;
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.setting_switch_on);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.messageVoiceButton.setCompoundDrawables(null, null, drawable, null);
                }
                settingsfor = SaveSharedPreferences.getMySharedPreferences(activity);
                edit = settingsfor.edit();
                // This key must match the one read in SystemSetActivity.onCreate, or the saved
                // state would not load.
                edit.putBoolean("messagevoiceState", activity.messageVoiceState);
                edit.commit();
                LogCat.test("ConstantObj.MESSAGEVOICE_STATE="
                        + settingsfor.getBoolean("messagevoiceState", true));
                break;
            default:
                break;
        }
    }
}
