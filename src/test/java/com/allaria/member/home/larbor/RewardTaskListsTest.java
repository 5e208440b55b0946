/*
 * Tests of the three task-list screens: paging by pulling up, the empty view, clicks that open a
 * task screen with the list's bean, and publish buttons that carry the list's kind. pullUp plays a
 * drag on the refresh layout. It first scrolls the list to its end, then sends down, move and up
 * touch events with the finger moving upward. The tests wait on the adapter's count because each
 * list fills after a server reply.
 */
package com.allaria.member.home.larbor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.larbor.publishrewardtask.PublishRewardTaskActivity;
import com.allaria.member.home.larbor.rewardtaskquestionlist.RewardTaskListActivity;
import com.allaria.member.home.larbor.rewardtaskquestionlist.RewardTaskQuestionListActivity;
import com.allaria.member.home.larbor.rewardtaskquestionlist.rewardtaskdetail.RewardTaskDetailActivity;
import com.allaria.member.home.larbor.rewardtaskread.RewardTaskReadlActivity;
import com.allaria.member.home.larbor.rewardtaskshare.RewardTaskShareActivity;
import com.allaria.member.home.larbor.rewardtasklist.RewardTaskListlActivity;
import com.allaria.member.home.larbor.rewardtasklist.RewardtaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardTaskListsTest extends LaborTestBase {

    private static int count(ListView list) {
        // Before the first reply the list has no adapter, so the count reads 0 instead of
        // throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** A finger drags the list up past its end and lets go. */
    static void pullUp(View refresh) {
        // a user pulls up once the list shows its last row
        ListView list = (ListView) ((ViewGroup) refresh).getChildAt(1);
        list.setSelection(list.getCount() - 1);
        // Scrolls at most 20 times and stops once the list can't scroll further down. Idling 50 ms
        // after each scroll lets the list lay out its new rows.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            list.scrollListBy(list.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        long t = SystemClock.uptimeMillis();
        // Y falls from 400 to 100, so the finger moves up 300 px over the gesture.
        int[] ys = {400, 300, 100};
        // All events share the down time t: the moves come 10 ms apart and the lift comes at t+50.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
    }

    private static RewardtaskBean taskOf(Intent next) {
        return (RewardtaskBean) next.getSerializableExtra("taskInfo");
    }

    @Test
    public void taskListPagesThroughTasksOfItsKindAndOpensThem() throws Exception {
        loggedIn("dan", "secret12");
        JSONObject ann = member("ann", "100");
        // 21 share tasks is one more than a page of 20. The photo task must not show in the share
        // list, which lists the newest first.
        for (int i = 1; i <= 21; i++) {
            publish(ann, 1, "分享" + i, "http://example.com/" + i, "2", "2");
        }
        publish(ann, 2, "拍照", "照一张", "2", "1");

        Intent in = new Intent(app(), RewardTaskListlActivity.class).putExtra("tasktype", "1");
        RewardTaskListlActivity a = Robolectric.buildActivity(RewardTaskListlActivity.class, in).setup().get();
        assertEquals("发布分享任务", ((TextView) a.findViewById(R.id.textview)).getText().toString());
        ListView list = a.findViewById(R.id.reward_listview_lv);
        waitFor(() -> count(list) == 20);
        assertEquals("分享21", ((RewardtaskBean) list.getAdapter().getItem(0)).getTitle());

        // with no network the pull ends, and the next one asks for the same page
        pullWithoutNetwork(() -> pullUp(a.findViewById(R.id.reward_refresh_layout)));
        assertEquals("网络不通，请检查网络", toast());
        pullUp(a.findViewById(R.id.reward_refresh_layout));
        waitFor(() -> count(list) == 21);
        // A third pull finds no more tasks and leaves the 21 rows as they are.
        int toasts = ShadowToast.shownToastCount();
        pullUp(a.findViewById(R.id.reward_refresh_layout));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("没有更多数据了", toast());
        assertEquals(21, count(list));

        // Position 20 is the last row, which holds the oldest task, "分享1".
        list.performItemClick(null, 20, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RewardTaskShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("分享1", taskOf(next).getTitle());
        assertEquals("http://example.com/1", taskOf(next).getContents());
        assertEquals("1", taskOf(next).getLaborType());

        a.findViewById(R.id.titlebar_publish_btn).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishRewardTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("taskType"));
    }

    @Test
    public void questionListShowsUnansweredQuestionsAndOpensThem() throws Exception {
        loggedIn("dan", "secret12");
        JSONObject ann = member("ann", "100");
        String done = publishQuestion(ann, "2+2=?", "3~4", 2, "10", "5");
        // Dan answered this question wrongly, yet it still drops out of his list, so the second
        // question is the only row.
        post(memberNamed("dan"), "Labor/QuestionOperating", "adid", done, "answeerid", "1");
        publishQuestion(ann, "1+1=?", "1~2", 2, "10", "5");

        RewardTaskQuestionListActivity a = Robolectric.buildActivity(RewardTaskQuestionListActivity.class)
                .setup().get();
        ListView list = a.findViewById(R.id.rewardtasklistlist);
        waitFor(() -> count(list) == 1);
        secondPageAfterAFailedPull(() -> pullUp(a.findViewById(R.id.main_pull_refresh_view)), "/labor/questionlist", "CurrentPage");
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RewardTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1+1=?", taskOf(next).getTitle());
        assertEquals("1~2", taskOf(next).getContents());

        // The question list's publish button opens the publish screen on the question kind, "4".
        a.findViewById(R.id.public_title_bar_rightbutton).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishRewardTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("taskType"));
        a.findViewById(R.id.public_title_bar_leftbutton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void questionTaskListShowsEmptyThenTheTasksOfItsKind() throws Exception {
        loggedIn("dan", "secret12");
        JSONObject ann = member("ann", "100");
        publishQuestion(ann, "1+1=?", "1~2", 2, "10", "5");
        Intent in = new Intent(app(), RewardTaskListActivity.class).putExtra("tasktype", "3");
        Activity empty = Robolectric.buildActivity(RewardTaskListActivity.class, in).setup().get();
        // The question published above does not count as a read task, so the list is hidden and
        // the empty view shows.
        waitFor(() -> empty.findViewById(R.id.main_pull_refresh_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rewardtasklistEmpty).getVisibility());

        publish(ann, 3, "读一篇", "http://example.com/read", "2", "2");
        publish(ann, 1, "分享", "http://example.com/share", "2", "2");
        Activity a = Robolectric.buildActivity(RewardTaskListActivity.class, in).setup().get();
        ListView list = a.findViewById(R.id.rewardtasklistlist);
        // Of the read and share tasks just published, only the read task is listed under kind "3".
        waitFor(() -> count(list) == 1);
        secondPageAfterAFailedPull(() -> pullUp(a.findViewById(R.id.main_pull_refresh_view)), "/labor/typelist", "CurrentPage");
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RewardTaskReadlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("读一篇", taskOf(next).getTitle());
    }
}
