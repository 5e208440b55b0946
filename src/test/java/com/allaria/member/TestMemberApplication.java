package com.allaria.member;

import com.allaria.member.application.MyApplication;

/**
 * The app's own application for tests: Robolectric calls onTerminate after every test, where the
 * app ends the process (System.exit), which would end the test run too. Here it finishes the
 * activities as the app does, without ending the process.
 */
public class TestMemberApplication extends MyApplication {
    @Override
    public void onTerminate() {
        exit(false);
    }
}
