package com.allaria.member.home.myprofile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppConfig;
import com.allaria.member.AppTestBase;

/** Helpers for the profile area's tests: the last toast's text, rows of a list, calls to the stand-in. */
public abstract class ProfileTestBase extends AppTestBase {

    /** The row views a list shows now. */
    protected static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** A finger pulls the list up past its end and lets go (loads the next page). */
    protected static void pullUp(View refreshView, ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int[] ys = {900, 860, 100};
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, ys[1], 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, ys[2], 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, ys[2], 0));
    }

    /** Calls a path of the stand-in as the app would (form POST with the logged-in member's source). */
    protected JSONObject call(String path, String... pairs) {
        String[] all = new String[pairs.length + 2];
        all[0] = "source";
        all[1] = AppConfig.SOURCE;
        System.arraycopy(pairs, 0, all, 2, pairs.length);
        return JSON.parseObject(postForm(path, all));
    }

    protected JSONObject member(String name) {
        return server.state.members.get(name);
    }
}
