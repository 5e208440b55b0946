/*
 * Shows a settings screen with three on/off switches: voice, vibrate and message voice. onCreate
 * loads each saved state from SaveSharedPreferences, defaulting to true, and initSwitches gives
 * each button the matching on or off icon and a SystemSetClickListener. That listener flips the
 * package-private state fields, redraws the icon and saves the value back. The preference keys
 * "voiceState", "vibrateState" and "messagevoiceState" must match in both classes, including their
 * exact casing.
 */
package com.allaria.member.home.more.systemset;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.SaveSharedPreferences;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;

/**
 * 活动界面
 */
public class SystemSetActivity extends Activity {
    CustomToast toastHelper;

    /*----------------------------标题栏----------------------------*/
    private RelativeLayout titleBar;
    private Button backButton;
    private Button rightButton;
    private TextView titleText;
    /*-----------------变量----------------*/
    boolean voiceState = true;
    boolean vibrateState = true;
    boolean messageVoiceState = true;
    Context context;
    Button voiceButton;
    Button vibrateButton;
    Button messageVoiceButton;
    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);

        // The cast works only if the application class is MyApplication. The activity is
        // registered here and removed in onDestroy.
        app = (MyApplication) getApplication();
        app.setTest("进入SystemSetActivity系统设置界面");
        app.addActivity(this);
        context = getBaseContext();
        LogCat.EChan(app.getTest());

        // Preferences are read before initSwitches because it chooses each icon from these fields.
        // Note the lowercase "v" in "messagevoiceState".
        SharedPreferences sp = SaveSharedPreferences.getMySharedPreferences(SystemSetActivity.this);
        voiceState = sp.getBoolean("voiceState", true);
        vibrateState = sp.getBoolean("vibrateState", true);
        messageVoiceState = sp.getBoolean("messagevoiceState", true);

        initSwitches();
    }

    /**
     * Each switch button gets the on or off icon for its loaded state in its right-hand compound
     * slot. The bounds are set first because setCompoundDrawables draws with the drawable's
     * existing bounds.
     */
    private void initSwitches() {
        initTitleBar();
        toastHelper = new CustomToast(this);
        voiceButton = (Button) findViewById(R.id.voice_button);
        if (voiceState) {
            Drawable drawable = getResources().getDrawable(R.drawable.setting_switch_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.setting_switch_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceButton.setCompoundDrawables(null, null, drawable, null);
        }
        voiceButton.setOnClickListener(new SystemSetClickListener(this));
        vibrateButton = (Button) findViewById(R.id.vibrate_button);
        if (vibrateState) {
            Drawable drawable = getResources().getDrawable(R.drawable.setting_switch_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vibrateButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.setting_switch_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vibrateButton.setCompoundDrawables(null, null, drawable, null);
        }

        vibrateButton.setOnClickListener(new SystemSetClickListener(this));
        messageVoiceButton = (Button) findViewById(R.id.message_voice_button);
        if (messageVoiceState) {
            Drawable drawable = getResources().getDrawable(R.drawable.setting_switch_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            messageVoiceButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.setting_switch_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            messageVoiceButton.setCompoundDrawables(null, null, drawable, null);
        }
        messageVoiceButton.setOnClickListener(new SystemSetClickListener(this));
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (Button) titleBar.findViewById(R.id.left_button);
        rightButton = (Button) titleBar.findViewById(R.id.right_button);
        backButton.setOnClickListener(new SystemSetClickListener(this));
        rightButton.setOnClickListener(new SystemSetClickListener(this));
        // The right button is hidden but keeps its layout space; SystemSetClickListener has no
        // case for it.
        rightButton.setVisibility(View.INVISIBLE);
        titleText = (TextView) titleBar.findViewById(R.id.title_text);
        titleText.setText(R.string.main_more_set);
    }

    /**
     * Logs the exit message through app before removing this activity from the application's list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.setTest("退出SystemSetActivity系统设置界面");
        LogCat.EChan(app.getTest());
        app.removeActivity(this);
    }

}
