/*
 * Posted by scheduleLoginPage to run after the splash delay; opens the login page and finishes the
 * welcome screen so it leaves the back stack.
 */
package com.allaria.member;

import android.content.Intent;

import com.allaria.member.login.LoginActivity;

class OpenLoginTask implements Runnable {
        final WelcomeActivity activity;

        OpenLoginTask(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();

        }
}
