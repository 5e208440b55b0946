/*
 * Robolectric tests of the labor hub screen. A member logs in, and other members act on the server
 * directly through LaborTestBase. The hub activity is then built, and the tests check its texts,
 * the sign-in toasts and the points the server stores. The second test clicks each link in turn
 * and checks which activity the click starts and what "tasktype" extra it carries.
 */
package com.allaria.member.home.larbor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.larbor.incomedetail.IncomeDetailActivity;
import com.allaria.member.home.larbor.publishrewardtask.PublishRewardTaskActivity;
import com.allaria.member.home.larbor.rewardtasklist.RewardTaskListlActivity;
import com.allaria.member.home.larbor.rewardtaskquestionlist.RewardTaskQuestionListActivity;
import com.allaria.member.home.more.rewardinvite.InviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LarborTest extends LaborTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The toast count is read before the click so the wait ends on a toast raised by this click,
     * not on one shown earlier.
     */
    private static void clickAndWaitToast(Activity a, int id) {
        int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void hubShowsWhatTheMemberEarnedAndSignsInOnceADay() throws Exception {
        loggedIn("lily", "secret12");
        // lily answered one question right: 2 points from bob's question
        JSONObject bob = member("bob", "10");
        // Bob offers 4 points for 2 right answers, so each right answer is worth 4 / 2 = 2 points,
        // which is the 2EGD the hub later shows.
        String q = publishQuestion(bob, "1+1=?", "1~2", 2, "4", "2");
        post(memberNamed("lily"), "Labor/QuestionOperating", "adid", q, "answeerid", "2");

        Larbor hub = Robolectric.buildActivity(Larbor.class).setup().get();
        // The hub fills its texts after a server reply, so the assertions below would race without
        // this wait.
        waitFor(() -> text(hub, R.id.answer_regtime_text).length() > 0);
        assertEquals("已答题数：1", text(hub, R.id.answer_regtime_text));
        assertEquals("0EGD", text(hub, R.id.todaysign_egd_text));
        assertEquals("2EGD", text(hub, R.id.accumulate_egd_text));

        clickAndWaitToast(hub, R.id.sign_in_layout);
        assertEquals("签到成功", toast());
        // Lily holds 3 points: the 2 points from the answer plus 1 for signing in, which the
        // reopened hub shows as 1EGD for today.
        assertEquals("3", points("lily"));
        // a second sign-in the same day is refused and pays nothing
        clickAndWaitToast(hub, R.id.sign_in_layout);
        assertEquals("操作失败", toast());
        assertEquals("3", points("lily"));

        // A fresh hub reads today's sign-in from the server again, so the wait is for the exact
        // value and not just any text.
        Larbor again = Robolectric.buildActivity(Larbor.class).setup().get();
        waitFor(() -> text(again, R.id.todaysign_egd_text).equals("1EGD"));
    }

    @Test
    public void hubLinksOpenTheirScreens() {
        loggedIn("lily", "secret12");
        Larbor hub = Robolectric.buildActivity(Larbor.class).setup().get();
        // Each row holds the view to click, the activity it should start, and the "tasktype" extra
        // expected, or null when none is sent.
        Object[][] links = {
                {R.id.invite_friend_layout, InviteActivity.class, null},
                {R.id.publish_task_layout, PublishRewardTaskActivity.class, null},
                {R.id.question_list_layout, RewardTaskQuestionListActivity.class, null},
                {R.id.task_list_layout_all, RewardTaskListlActivity.class, "3"},
                {R.id.task_list_layout_type2, RewardTaskListlActivity.class, "2"},
                {R.id.task_list_layout_type1, RewardTaskListlActivity.class, "1"},
                {R.id.titlebar_nextpage_button, IncomeDetailActivity.class, null},
        };
        for (Object[] link : links) {
            hub.findViewById((Integer) link[0]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent from its own click.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
            assertEquals(link[2], next.getStringExtra("tasktype"));
        }
        hub.findViewById(R.id.help_others_layout).performClick();
        assertEquals("敬请期待", toast());
        // The loop emptied the queue, so null here means the help link started nothing.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}
