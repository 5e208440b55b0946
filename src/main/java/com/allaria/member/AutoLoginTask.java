/*
 * Runs after the splash delay: when the saved username and password pass validation it asks the
 * handler to submit the login, otherwise it opens the login page 1.5 s later.
 */
package com.allaria.member;

import android.os.SystemClock;

import com.draravel.utils.base.LogCat;

class AutoLoginTask implements Runnable {
        final WelcomeActivity activity;

        AutoLoginTask(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            LogCat.EChan("自动登录开始");
            if (activity.validateSavedCredentials().equals("ok")) {
                // 开始登录
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.postAtTime(new DelayedLoginTask(this), activity,
                        SystemClock.uptimeMillis() + 1500L);
            }
        }
}
