/*
 * Opens the login page and finishes the welcome screen, reaching the activity through the
 * AutoLoginTask that posted it after saved credentials failed validation.
 */
package com.allaria.member;

import android.content.Intent;

import com.allaria.member.login.LoginActivity;

class DelayedLoginTask implements Runnable {
        final AutoLoginTask autoLoginTask;

        DelayedLoginTask(AutoLoginTask autoLoginTask) {
            this.autoLoginTask = autoLoginTask;
        }

        @Override
        public void run() {
            Intent intent = new Intent(autoLoginTask.activity,
                    LoginActivity.class);
            autoLoginTask.activity.startActivity(intent);
            autoLoginTask.activity.finish();
        }
}
