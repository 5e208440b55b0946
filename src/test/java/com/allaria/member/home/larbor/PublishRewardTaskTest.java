/*
 * Tests of the publish-task screen, driven through its own views. Each test types into the fields,
 * then presses publish in the title bar and OK in the confirm dialog, and reads the toast that
 * follows. The server's points and its request log are checked afterwards. The tests cover a photo
 * task, a question task with extra answer rows, the order in which each field is validated
 * (including the date and time pickers), the rules for adding and deleting answer rows, and the
 * live total computed from the reward and the exchange rates.
 */
package com.allaria.member.home.larbor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.application.DateTimeButton;
import com.allaria.member.home.larbor.publishrewardtask.PublishRewardTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PublishRewardTaskTest extends LaborTestBase {

    /**
     * With no extra, the screen opens on its default kind, which the validation test shows is
     * posted as type=1.
     */
    private PublishRewardTaskActivity open(String taskType) {
        Intent i = new Intent(app(), PublishRewardTaskActivity.class);
        if (taskType != null) {
            i.putExtra("taskType", taskType);
        }
        return Robolectric.buildActivity(PublishRewardTaskActivity.class, i).setup().get();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Publish in the title bar, then the confirm dialog's OK; the toast it leads to. */
    private static String publish(PublishRewardTaskActivity a) {
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.title_bar_right_menu).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog appears even when a field is empty; the validation toasts come only
        // after OK is pressed.
        assertEquals("确定发布该任务吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return toast();
    }

    /** Picks a date and time with the button's date picker and then its time picker. */
    private static void pick(DateTimeButton button, Calendar c) {
        button.performClick();
        // Pressing OK on the date dialog leads to the time dialog. Idling the main looper lets
        // that queued work run before the latest dialog is fetched again.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the current hour and minute and moves only the day, so a later day also means a later
     * time of day.
     */
    private static Calendar inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    @Test
    public void publishesAPhotoTaskPaidFromThePublishersPoints() throws Exception {
        loggedIn("pat", "secret12");
        // Pat starts with 100 points and offers 30 points for 3 takers, so publishing leaves 100 -
        // 30 = 70 points.
        memberNamed("pat").put("MyIntegral", "100");
        PublishRewardTaskActivity a = open("2");
        type(a.getWindow().getDecorView(), R.id.et_task_title_type_one, "拍一张门店照片");
        type(a.getWindow().getDecorView(), R.id.et_task_desc_type_one, "门口拍照");
        type(a.getWindow().getDecorView(), R.id.et_task_total_value, "30");
        type(a.getWindow().getDecorView(), R.id.et_task_take, "3");

        assertEquals("发布成功", publish(a));
        assertTrue(a.isFinishing());
        assertEquals("70", points("pat"));
        // The newest published task comes first, and none of its 3 shares has been taken yet.
        JSONObject row = post(memberNamed("pat"), "Labor/PublishedTaskList", "Pagesize", "20", "CurrentPage", "1")
                .getJSONArray("info").getJSONObject(0);
        assertEquals("拍一张门店照片", row.getString("Title"));
        assertEquals("30", row.getString("egdNum"));
        assertEquals("0", row.getString("finishnum"));
        // The request went to the type-publishing path with the photo kind the screen was opened
        // with.
        assertTrue(server.log.stream().anyMatch(l -> l.contains("/labor/releasetype") && l.contains("type=2")));
    }

    @Test
    public void publishesAQuestionWithAddedAnswers() throws Exception {
        loggedIn("pat", "secret12");
        memberNamed("pat").put("MyIntegral", "10");
        // Kind "4" opens the question form, and the plain-task layout is hidden.
        PublishRewardTaskActivity a = open("4");
        View screen = a.getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.normalLayout).getVisibility());
        type(screen, R.id.et_task_title_4, "1+3=?");
        type(screen, R.id.task_release_task_four_first_answer, "3");
        // The add button appends the row for option B; it is child 1 of detail_layout because row
        // A is child 0.
        screen.findViewById(R.id.ShadowActivity_Add).performClick();
        ViewGroup rows = screen.findViewById(R.id.detail_layout);
        View b = rows.getChildAt(1);
        ((EditText) b.findViewById(R.id.ShadowActivity_note)).setText("4");
        ((Spinner) screen.findViewById(R.id.normal_task_answer_count)).setSelection(1);
        type(screen, R.id.et_task_total_value, "10");
        type(screen, R.id.et_task_take, "5");

        assertEquals("发布成功", publish(a));
        // Pat offers all 10 of its points, so none are left.
        assertEquals("0", points("pat"));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("/labor/releasequestion")
                && l.contains("contents=3~4") && l.contains("answer=2")));
    }

    @Test
    public void checksEveryFieldBeforePublishing() {
        loggedIn("pat", "secret12");
        PublishRewardTaskActivity a = open(null);
        View s = a.getWindow().getDecorView();
        assertEquals("请输入任务标题", publish(a));
        // A failed check closes the confirm dialog instead of leaving it open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(s, R.id.et_task_title_type_one, "分享");
        assertEquals("请输入任务描述", publish(a));
        EditText desc = s.findViewById(R.id.et_task_desc_type_one);
        desc.setText("http://example.com/a");
        // A line break appended to the description does not stay in the field.
        desc.append("\n");
        assertEquals("http://example.com/a", desc.getText().toString());
        assertEquals("请输入奖励积分", publish(a));
        // 0.000001 passes the empty-reward check. With 100 takers the share is 0.00000001, which
        // trips the per-share check. A reward of 5 gives 0.05 per share and passes it.
        type(s, R.id.et_task_total_value, "0.000001");
        assertEquals("请输入奖励人数", publish(a));
        type(s, R.id.et_task_take, "100");
        assertEquals("每份奖励积分过低", publish(a));
        type(s, R.id.et_task_total_value, "5");

        DateTimeButton begin = s.findViewById(R.id.start_time);
        DateTimeButton end = s.findViewById(R.id.end_time);
        // Yesterday is refused as the start. A start of +1 day with an end of +3 days is then only
        // 2 days apart, short of the 7 days required.
        pick(begin, inDays(-1));
        assertEquals("开始时间不能早于当前时间", publish(a));
        pick(begin, inDays(1));
        pick(end, inDays(3));
        assertEquals("结束时间至少要比开始时间晚7天", publish(a));
        pick(begin, inDays(2));
        // the end follows the begin by a week; the stand-in then finds pat without points
        assertEquals("余额不足", publish(a));
        // A refused publish keeps the screen open, but the request was still sent with the default
        // kind, type=1.
        assertFalse(a.isFinishing());
        assertTrue(server.log.stream().anyMatch(l -> l.contains("/labor/releasetype") && l.contains("type=1")));
    }

    @Test
    public void checksTheQuestionAndItsAnswerRows() {
        loggedIn("pat", "secret12");
        PublishRewardTaskActivity a = open("4");
        View s = a.getWindow().getDecorView();
        assertEquals("请输入问题", publish(a));
        type(s, R.id.et_task_title_4, "哪个是偶数？");
        assertEquals("A选项不能为空", publish(a));
        EditText first = s.findViewById(R.id.task_release_task_four_first_answer);
        // "~" joins the options in the posted contents, so the field refuses it with a toast and
        // strips it.
        first.setText("1~");
        assertEquals("不能输入“~”", toast());
        assertEquals("1", first.getText().toString());

        View add = s.findViewById(R.id.ShadowActivity_Add);
        add.performClick();
        // The top add button hides after its first use; later rows are added with each row's own
        // add button.
        assertEquals(View.INVISIBLE, add.getVisibility());
        ViewGroup rows = s.findViewById(R.id.detail_layout);
        assertEquals("B选项不能为空", publish(a));
        for (int row = 1; row <= 2; row++) {
            rows.getChildAt(row).findViewById(R.id.ShadowActivity_Add).performClick();
        }
        // Rows 1 and 2 each added one more row, giving four rows A to D.
        assertEquals(4, rows.getChildCount());
        assertEquals("D", ((TextView) rows.getChildAt(3).findViewById(R.id.ShadowActivity_Textview))
                .getText().toString());
        // The test expects ShadowActivity_item to show only on the last row: it is hidden on B
        // while D exists, and shown again on C once D is gone.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.ShadowActivity_item).getVisibility());
        rows.getChildAt(3).findViewById(R.id.ShadowActivity_Add).performClick();
        // Past row A at most 3 more answers fit, so D's add button is refused.
        assertEquals("最多只能添加3个答案", toast());

        rows.getChildAt(3).findViewById(R.id.ShadowActivity_delete_btn).performClick();
        assertEquals(3, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.ShadowActivity_item).getVisibility());
        // The answer spinner keeps one entry for each remaining option, A to C.
        assertEquals(3, ((Spinner) s.findViewById(R.id.normal_task_answer_count)).getAdapter().getCount());
        rows.getChildAt(2).findViewById(R.id.ShadowActivity_delete_btn).performClick();
        rows.getChildAt(1).findViewById(R.id.ShadowActivity_delete_btn).performClick();
        // With only row A left, the top add button comes back, and the next row added is lettered
        // B again.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals("B", ((TextView) rows.getChildAt(1).findViewById(R.id.ShadowActivity_Textview))
                .getText().toString());
    }

    @Test
    public void aPointTypedFirstIntoTheRewardAndTheAmountIsTakenAsZero() {
        loggedIn("pat", "secret12");
        // The rates set here are the ones the live total is computed from.
        app().setRates(new String[] {"6.25", "1.01"}); // log-in loaded the exchange rates
        PublishRewardTaskActivity a = open(null);
        View s = a.getWindow().getDecorView();
        type(s, R.id.et_task_take, "3");
        EditText total = s.findViewById(R.id.et_task_total_value);
        EditText amount = s.findViewById(R.id.et_task_amount);
        // ".5" typed into both: first the point alone
        total.setText(".");
        amount.setText(".");
        // A lone point in both fields counts as zero, so the total shows 0.0 instead of failing to
        // parse.
        assertEquals("0.0", ((EditText) s.findViewById(R.id.et_mission_total)).getText().toString());
        total.append("5");
        amount.append("5");
        // With 0.5 in both fields and 3 takers, the total the test expects at these rates is
        // 3.625.
        assertEquals("3.625", ((EditText) s.findViewById(R.id.et_mission_total)).getText().toString());
    }
}
