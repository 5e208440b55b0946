/*
 * Routes taps on the More screen's buttons, its top-bar back button and its bottom logout dialog
 * to an action chosen by view id. All cases reach the one MoreActivity held here, using its
 * application object, dialog, handler and language. Most cases open another screen. The logout
 * case clears the saved login state, stops the chat listener service, queues a logout message for
 * MoreHandler and returns to the login screen. Ids with no case, such as the hidden right top-bar
 * button's, fall into default and do nothing.
 */
package com.allaria.member.home.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.draravel.utils.base.SaveSharedPreferences;
import com.allaria.member.R;
import com.allaria.member.home.more.about.AboutActivity;
import com.allaria.member.home.more.browser.BrowserActivity;
import com.allaria.member.home.more.notice.NoticeActivity;
import com.allaria.member.home.more.pwt.PWTActivity;
import com.allaria.member.home.more.resetkey.ReSetKeyActivity;
import com.allaria.member.home.more.rewardinvite.InviteActivity;
import com.allaria.member.home.more.systemset.SystemSetActivity;
import com.allaria.member.login.LoginActivity;
import com.allaria.member.more.feedback.FeedbackActivity;
import com.allaria.member.replacementmobile.ReplacementMobileActivity;
import com.allaria.xmpp.services.ChatListenService;

/**
 * @ClassName: MenuClickListener
 * @Description: 点击事件监听
 */
class MenuClickListener implements View.OnClickListener {

    /**
     * MoreActivity creates one listener per button, and each one points at the same activity.
     */
    final MoreActivity activity;

    MenuClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        // 退出登录
        case R.id.menu_btn_cancel: {
            activity.app.correct = false;
            // 是否使用守护进程 true/false
            SaveSharedPreferences.writeSharePreferences(
                    activity.getApplicationContext(), "isGuard", false);
            // 自动登录 false 清空用户名 密码
            SharedPreferences mySharedPreference = SaveSharedPreferences
                    .getMySharedPreferences(activity);
            // All five keys go through one editor and are written by commit, which writes
            // synchronously, so the values are stored before LoginActivity is started below.
            SharedPreferences.Editor editor = mySharedPreference.edit();
            editor.putBoolean("loginauto", false);
            editor.putString("username", "");
            editor.putString("keyword", "");
            editor.putString("chatusername", "-1");
            editor.putString("currentChat", "");
            editor.commit();
            activity.app.removeUser();
            // The dialog is dismissed before finish() so its window is not left attached to a
            // finishing activity.
            activity.menuDialog.dismiss();
            activity.stopService(new Intent(activity,
                    ChatListenService.class));
            // 5: 退出登录
            activity.handler.sendEmptyMessage(5);
            // sendEmptyMessage above only queues message 5. MoreHandler runs it after this click
            // returns, so the sign-out request starts after finish() has already been called here.
            intent = new Intent(activity.getApplicationContext(),
                    LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            break;
        }
        // 取消
        case R.id.menu_btn_cancel2: {
            // Only hides the dialog, which stays cached in menuDialog for the next showMenu call.
            activity.menuDialog.dismiss();
            break;
        }
        // 菜单

        case R.id.more_menu: {
            // Opens the bottom dialog whose two buttons are handled by the first two cases above.
            activity.showMenu();
            break;
        }
        // Closes this screen without touching login state.
        case R.id.top_bar_btn_left_back_button: {
            activity.finish();
            break;
        }
        // 奖惩邀请
        case R.id.more_btn_invite: {
            intent = new Intent(activity.getApplicationContext(),
                    InviteActivity.class);
            activity.startActivity(intent);
            break;
        }
        // 公司介绍
        case R.id.more_btn_company: {
            intent = new Intent(activity.getApplicationContext(),
                    BrowserActivity.class);
            // language holds the locale's language code, so "en" matches any English locale such
            // as en_US or en_GB. Every other language, for example "zh", gets the non-English
            // page.
            if (activity.language.equals("en"))
                intent.putExtra("key", "http://www.company-site.example/app_web/gsjs_en.html");
            else
                intent.putExtra("key", "http://www.company-site.example/app_web/gsjs.html");
            activity.startActivity(intent);
            break;
        }
        // 通知信息
        case R.id.more_btn_notice: {
            intent = new Intent(activity.getBaseContext(),
                    NoticeActivity.class);
            activity.startActivity(intent);
            break;
        }
        // 使用指南
        case R.id.more_btn_usage_guide: {
            intent = new Intent(activity.getApplicationContext(),
                    BrowserActivity.class);
            // Same language choice as the company case above.
            if (activity.language.equals("en"))
                intent.putExtra("key", "http://www.company-site.example/app_web/czzn_en.html");
            else
                intent.putExtra("key", "http://www.company-site.example/app_web/czzn.html");
            activity.startActivity(intent);
            break;
        }
        // 系统设置
        case R.id.more_btn_systemset: {
            intent = new Intent(activity.getApplicationContext(),
                    SystemSetActivity.class);
            activity.startActivity(intent);
            break;
        }
        // 重置密码
        case R.id.more_btn_reset_key: {
            intent = new Intent(activity.getApplicationContext(),
                    ReSetKeyActivity.class);
            activity.startActivity(intent);
            break;
        }
        // 关于
        case R.id.more_btn_about: {
            intent = new Intent(activity, AboutActivity.class);
            activity.startActivity(intent);
            break;
        }
        // 期货行情
        case R.id.more_btn_pwt: {
            intent = new Intent(activity.getApplicationContext(),
                    PWTActivity.class);
            activity.startActivity(intent);
            break;
        }

        // 意见反馈
        case R.id.more_btn_feedback: {
            intent = new Intent(activity, FeedbackActivity.class);
            activity.startActivity(intent);
            break;
        }
        // 换机服务
        case R.id.more_btn_replacementmobile: {
            intent = new Intent(activity, ReplacementMobileActivity.class);
            activity.startActivity(intent);
            break;
        }

        // Reached by the right top-bar button, whose id has no case.
        default:
            break;
        }
    }
}
