/*
 * Tests two labor screens: an income detail screen with income and expenses tabs, and a reward ad
 * grid of nine spaces, where the viewer publishes or edits an own space and only reads others'.
 * Server state is built by posting as other members' apps would; the screens are then built under
 * Robolectric. count() and cell() read the adapters directly, so checks do not depend on rows
 * being laid out. tap() and publishAd() drive the ad dialog and wait on the toast count, since
 * replies are asynchronous.
 */
package com.allaria.member.home.larbor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.home.larbor.incomedetail.IncomeDetailActivity;
import com.allaria.member.home.larbor.rewardtaskad.MyWeblActivity;
import com.allaria.member.home.larbor.rewardtaskad.RewardTaskAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IncomeAndAdsTest extends LaborTestBase {

    /**
     * A missing adapter counts as zero rows, so waitFor can poll before the first reply sets one.
     */
    private static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The text of a view in the row the list draws at a position. */
    private static String cell(AdapterView<?> list, int position, int id) {
        Adapter adapter = list.getAdapter();
        // A null convertView makes the adapter inflate a fresh row for the position.
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeAndPublishedTasksAreListedOnTheirTabs() throws Exception {
        loggedIn("ann", "secret12");
        JSONObject ann = memberNamed("ann");
        // ann is given EGD before publishing her task.
        ann.put("MyIntegral", "20");
        JSONObject bob = member("bob", "10");
        String mine = publish(ann, 3, "读新闻", "http://news.example.com/", "10", "2");
        // bob completes ann's task, so her expenses row later shows a finish count of 1.
        post(bob, "Labor/TypeOperating", "type", "3", "adid", mine, "contents", "http://news.example.com/");
        post(ann, "Labor/SignByUser");
        String his = publish(bob, 1, "分享活动", "http://event.example.com/", "10", "2");
        // ann completes bob's task, which becomes her first income row, 5 EGD of type "任务发布".
        post(ann, "Labor/TypeOperating", "type", "1", "adid", his, "contents", "http://event.example.com/");

        IncomeDetailActivity a = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
        ListView income = a.findViewById(R.id.us_recruit_income_listview);
        // The two income rows are the completed task and a "发放奖品" entry.
        waitFor(() -> count(income) == 2);
        // a pull with no network ends, and the next pull asks for page 2
        secondPageAfterAFailedPull(() -> RewardTaskListsTest.pullUp(a.findViewById(R.id.incomedetail_refresh_listview)),
                "/labor/incomedetail", "CurrentPage");
        assertEquals("分享活动", cell(income, 0, R.id.income_title));
        assertEquals("5", cell(income, 0, R.id.income_egd_num));
        assertEquals("任务发布", cell(income, 0, R.id.income_type));
        assertEquals("发放奖品", cell(income, 1, R.id.income_type));

        // Switching tabs swaps which of the two refresh lists is visible.
        a.findViewById(R.id.incomedetail_expenses_tab).performClick();
        ListView expenses = a.findViewById(R.id.apply_expenses_recruitment_listview);
        waitFor(() -> count(expenses) == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.incomedetail_expenses_refresh_listview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.incomedetail_refresh_listview).getVisibility());
        assertEquals("读新闻", cell(expenses, 0, R.id.taskname));
        assertEquals("10", cell(expenses, 0, R.id.task_egd_num));
        assertEquals("1", cell(expenses, 0, R.id.task_finish_num));
        assertEquals("发布任务", cell(expenses, 0, R.id.task_type));

        // cat has no records, so the list hides and the empty view shows.
        loggedIn("cat", "secret12");
        IncomeDetailActivity none = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.incomedetail_refresh_listview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyData).getVisibility());
    }

    private JSONArray spaces(JSONObject as) throws Exception {
        return post(as, "Labor/AdvertisingSpaces").getJSONArray("info");
    }

    private static RewardTaskAdActivity openAds() {
        RewardTaskAdActivity a = Robolectric.buildActivity(RewardTaskAdActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.grid);
        // The grid always shows nine spaces, free or taken.
        waitFor(() -> count(grid) == 9);
        return a;
    }

    private static Dialog tap(RewardTaskAdActivity a, int position) {
        GridView grid = a.findViewById(R.id.grid);
        grid.performItemClick(null, position, 0);
        return ShadowDialog.getLatestDialog();
    }

    private static String publishAd(Dialog d, String title, String message, String url) {
        ((EditText) d.findViewById(R.id.ad_title)).setText(title);
        ((EditText) d.findViewById(R.id.ad_message)).setText(message);
        ((EditText) d.findViewById(R.id.ad_url)).setText(url);
        // The count is taken before the click, so a new toast is caught even when its text repeats
        // an earlier one; both successful publishes toast "悬赏成功".
        int toasts = ShadowToast.shownToastCount();
        d.findViewById(R.id.ad_dialog_publish).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return toast();
    }

    @Test
    public void aMemberTakesAnAdSpaceEditsItAndOpensAnothersLink() throws Exception {
        JSONObject ann = member("ann", "0");
        post(ann, "Labor/Releaseadvertising", "title", "安的小店", "contents", "新品上架", "url", "shop.example.com/ann",
                "updatenum", "0");
        loggedIn("dan", "secret12");
        RewardTaskAdActivity a = openAds();
        GridView grid = a.findViewById(R.id.grid);
        // Cell 0 is the viewer's own space, ann's ad is in cell 1, and a free cell shows "虚位以待".
        assertEquals("安的小店", cell(grid, 1, R.id.titleVuew));
        assertEquals("虚位以待", cell(grid, 2, R.id.titleVuew));

        Dialog own = tap(a, 0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.ad_dialog_publish).getVisibility());
        // An empty message is refused with the incomplete-information toast.
        assertEquals("请输入完整信息", publishAd(own, "丹的广告", "", "dan.example.com"));
        assertEquals("悬赏成功", publishAd(own, "丹的广告", "欢迎光临", "dan.example.com"));
        // The loading dialog was the last one shown and is dismissed once the reply arrives.
        LoadingDialog2 submitting = (LoadingDialog2) ShadowDialog.getLatestDialog();
        assertEquals("正在提交…", submitting.getMessage());
        assertFalse(submitting.isShowing());
        // The space list is the same for every member, so dan's ad appears in ann's view at index
        // 1.
        assertEquals("丹的广告", spaces(ann).getJSONObject(1).getString("title"));

        RewardTaskAdActivity again = openAds();
        Dialog edit = tap(again, 0);
        // Reopening the grid fills the own-space dialog with the saved ad.
        assertEquals("欢迎光临", ((EditText) edit.findViewById(R.id.ad_message)).getText().toString());
        assertEquals("悬赏成功", publishAd(edit, "丹的新广告", "欢迎光临", "dan.example.com"));
        JSONObject mine = spaces(memberNamed("dan")).getJSONObject(0);
        assertEquals("丹的新广告", mine.getString("title"));
        // Editing does not take a new space, so only ann's and dan's are in use.
        assertEquals(2, spaces(ann).stream().filter(s -> ((JSONObject) s).getString("isUse").equals("1")).count());

        Dialog others = tap(again, 1);
        // Another member's space shows read-only, with no publish button.
        assertEquals(View.GONE, others.findViewById(R.id.ad_dialog_publish).getVisibility());
        assertFalse(others.findViewById(R.id.ad_title).isEnabled());
        others.findViewById(R.id.ad_url_hint).performClick();
        Intent link = shadowOf(again).getNextStartedActivity();
        assertEquals(MyWeblActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("shop.example.com/ann", link.getStringExtra("url"));

        MyWeblActivity web = Robolectric.buildActivity(MyWeblActivity.class, link).setup().get();
        assertEquals("http://shop.example.com/ann", shadowOf((WebView) web.findViewById(R.id.my_wv)).getLastLoadedUrl());
        MyWeblActivity secure = Robolectric.buildActivity(MyWeblActivity.class,
                new Intent(link).putExtra("url", "https://shop.example.com/ann")).setup().get();
        assertEquals("https://shop.example.com/ann", shadowOf((WebView) secure.findViewById(R.id.my_wv)).getLastLoadedUrl());
        web.findViewById(R.id.task_back_arrow).performClick();
        assertTrue(web.isFinishing());
        again.findViewById(R.id.task_back_arrow).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void noOwnSpaceWhenAllNineAreTaken() throws Exception {
        // Nine members take all nine spaces, so a tenth gets code -220.
        for (int i = 1; i <= 9; i++) {
            post(member("m" + i, "0"), "Labor/Releaseadvertising", "title", "广告" + i, "contents", "内容",
                    "url", "ad.example.com/" + i, "updatenum", "0");
        }
        assertEquals(-220, post(member("late", "0"), "Labor/Releaseadvertising", "title", "晚了", "contents",
                "内容", "url", "ad.example.com/late", "updatenum", "0").getIntValue("code"));
        loggedIn("dan", "secret12");
        RewardTaskAdActivity a = openAds();
        // With every space taken, tapping the own slot only toasts, and cell 1 shows the first
        // member's ad.
        tap(a, 0);
        assertEquals("该位置不能编辑", ShadowToast.getTextOfLatestToast());
        assertEquals("广告1", cell((GridView) a.findViewById(R.id.grid), 1, R.id.titleVuew));
    }
}
