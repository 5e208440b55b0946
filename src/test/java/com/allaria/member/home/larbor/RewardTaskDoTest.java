/*
 * Tests of the screens where the logged-in member carries out a task: a question, a page to read,
 * a page to share and a photo. In each test another member publishes through the server. The test
 * then takes the first task of a list, parsed the same way the list screens parse it, and opens
 * the task screen with that bean as the "taskInfo" extra. It clicks through the screen and checks
 * the toasts and the points the server stores. The photo test also plays back the camera and crop
 * results and reads the uploaded file back from its URL.
 */
package com.allaria.member.home.larbor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.BuyerTest;
import com.allaria.member.home.larbor.rewardtasklist.RewardtaskBean;
import com.allaria.member.home.larbor.rewardtaskquestionlist.rewardtaskdetail.RewardTaskDetailActivity;
import com.allaria.member.home.larbor.rewardtaskread.RewardTaskReadlActivity;
import com.allaria.member.home.larbor.rewardtaskshare.RewardTaskShareActivity;
import com.allaria.member.home.larbor.rewardtasktakepic.RewardTaskTakepiclActivity;
import com.draravel.utils.jsontoobj.JsonToObjFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardTaskDoTest extends LaborTestBase {

    /** The first task of a list, as the list screen hands it on. */
    private RewardtaskBean first(String path, String type) throws Exception {
        // Lists are requested as the app's current user, at page size 20, page 1.
        JSONObject reply = post(memberNamed(app().getUserobj().getUserName()), path, "type", type,
                "Pagesize", "20", "CurrentPage", "1");
        // Question lists and typed lists are parsed by different factory methods, chosen by the
        // path's suffix.
        List<?> tasks = path.endsWith("QuestionList")
                ? JsonToObjFactory.getRewardTaskQuestionList(reply.getString("info"))
                : JsonToObjFactory.getRewardTaskList(reply.getString("info"));
        // Fails with an index error when the list is empty.
        return (RewardtaskBean) tasks.get(0);
    }

    private static <T extends Activity> T open(Class<T> screen, RewardtaskBean task) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("taskInfo", task);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    private static String click(Activity a, int id) {
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return toast();
    }

    /** The app's user answers the question with option n (from 1); the toast it sees. */
    private String answer(RewardtaskBean task, int n) {
        RewardTaskDetailActivity a = open(RewardTaskDetailActivity.class, task);
        RadioGroup options = a.findViewById(R.id.options_id);
        // Options are counted from 1 and radio children from 0.
        options.getChildAt(n - 1).performClick();
        return click(a, R.id.submit_button_id);
    }

    @Test
    public void aRightAnswerEarnsARewardShareOncePerMemberUntilAllArePaid() throws Exception {
        JSONObject ann = member("ann", "10");
        // 4 points for 2 right answers pays 2 each. Ann's 10 points drop to 6 because publishing
        // takes the 4.
        publishQuestion(ann, "1+1=?", "1~2", 2, "4", "2");
        loggedIn("dan", "secret12");
        RewardtaskBean task = first("Labor/QuestionList", "4");

        RewardTaskDetailActivity a = open(RewardTaskDetailActivity.class, task);
        assertEquals("1+1=?", ((TextView) a.findViewById(R.id.title_id)).getText().toString());
        RadioGroup options = a.findViewById(R.id.options_id);
        assertEquals("2", ((RadioButton) options.getChildAt(1)).getText().toString());
        // Submitting with no option picked is refused before anything is paid.
        assertEquals("请选择答案", click(a, R.id.submit_button_id));
        options.getChildAt(1).performClick();
        assertEquals("答题成功", click(a, R.id.submit_button_id));
        assertTrue(a.isFinishing());
        assertEquals("2", points("dan"));
        assertEquals("6", points("ann"));

        // A second answer by the same member is refused and pays nothing.
        assertEquals("您已完成此任务", answer(task, 2));
        assertEquals("2", points("dan"));

        loggedIn("eve", "secret12");
        // A wrong answer still shows the success toast, but it pays nothing and leaves a share
        // open, since only gus, after fay, finds the task ended.
        assertEquals("答题成功", answer(task, 1));
        assertEquals("0", points("eve"));
        loggedIn("fay", "secret12");
        assertEquals("答题成功", answer(task, 2));
        assertEquals("2", points("fay"));
        loggedIn("gus", "secret12");
        assertEquals("任务已结束", answer(task, 2));
        assertEquals("0", points("gus"));
        JSONObject row = post(ann, "Labor/PublishedTaskList", "Pagesize", "20", "CurrentPage", "1")
                .getJSONArray("info").getJSONObject(0);
        // finishnum counts only the two paid answers.
        assertEquals("2", row.getString("finishnum"));
    }

    @Test
    public void readingATaskPageCompletesItOnce() throws Exception {
        // 9 points over 3 readers pays 3 each.
        publish(member("ann", "9"), 3, "读一篇新闻", "http://news.example.com/1", "9", "3");
        loggedIn("dan", "secret12");
        RewardTaskReadlActivity a = open(RewardTaskReadlActivity.class, first("Labor/TypeList", "3"));
        WebView page = a.findViewById(R.id.web_task_read);
        assertEquals("http://news.example.com/1", shadowOf(page).getLastLoadedUrl());

        assertEquals("任务完成", click(a, R.id.bt_task_read_complete));
        assertEquals("3", points("dan"));
        // The toast from a repeat completion is not checked; the point is that nothing more is
        // paid.
        click(a, R.id.bt_task_read_complete);
        assertEquals("3", points("dan"));
    }

    @Test
    public void sharingATaskCompletesIt() throws Exception {
        publish(member("ann", "9"), 1, "分享活动", "http://event.example.com/", "9", "3");
        loggedIn("dan", "secret12");
        RewardtaskBean task = first("Labor/TypeList", "1");
        // The ActivityManager is set to report the share screen as the top activity of its only
        // running task before that screen opens.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app(), RewardTaskShareActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));

        RewardTaskShareActivity a = open(RewardTaskShareActivity.class, task);
        WebView page = a.findViewById(R.id.web_task_share_content);
        assertEquals("http://event.example.com/", shadowOf(page).getLastLoadedUrl());
        assertEquals("任务完成", click(a, R.id.bt_task_share));
        assertEquals("3", points("dan"));
        // The server refuses a second share by the same member.
        assertEquals("您已完成此任务", click(a, R.id.bt_task_share));
        assertEquals("3", points("dan"));
    }

    @Test
    public void aPhotoFromTheCameraIsCroppedUploadedAndCompletesTheTask() throws Exception {
        publish(member("ann", "9"), 2, "拍门店", "拍一张门店的照片", "9", "3");
        loggedIn("dan", "secret12");
        // The photo path needs mounted external storage and a media provider, which BuyerTest's
        // MediaScanner supplies.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(BuyerTest.MediaScanner.class, MediaStore.AUTHORITY);
        RewardTaskTakepiclActivity a = open(RewardTaskTakepiclActivity.class, first("Labor/TypeList", "2"));
        // The photo task's contents are loaded into the web view as given, so the last loaded
        // "URL" is the description text.
        assertEquals("拍一张门店的照片", shadowOf((WebView) a.findViewById(R.id.webview_contents)).getLastLoadedUrl());
        ShadowActivity screen = shadowOf(a);

        a.findViewById(R.id.bt_zhaopian).performClick();
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs, so the test writes 3 bytes to the path the screen asked the camera to
        // fill.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shot.getParentFile().mkdirs();
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        // The camera returns OK with no data, and the screen then asks to crop that same file.
        screen.receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(shot), crop.getData());
        assertEquals(150, crop.getIntExtra("outputX", 0));
        int toasts = ShadowToast.shownToastCount();
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop returns a 150×150 bitmap in "data", which matches the requested outputX.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("提交完成", toast());
        assertEquals("3", points("dan"));

        // The upload line in the log ends with "-> " and the stored file's URL.
        String upload = server.log.stream().filter(l -> l.startsWith("upload ")).findFirst().orElseThrow();
        String url = upload.substring(upload.indexOf("-> ") + 3);
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            in.transferTo(got);
            // The bytes uploaded are the camera file's bytes, not the cropped bitmap.
            assertArrayEquals(Files.readAllBytes(shot.toPath()), got.toByteArray());
        }
    }
}
