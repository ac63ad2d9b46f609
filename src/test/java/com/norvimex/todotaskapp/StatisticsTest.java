/*
 * Checks the statistics screens against data set up through the server helpers. groupWithTasks
 * creates a group of daily tasks for the logged-in user and uploads one photo to the first task's
 * check-in today, so such a group has exactly one completed check-in today. Tests open
 * MainActivity's statistics tab or the grid and history activities, poll until list rows or texts
 * show the expected values, and follow the intents these screens start. taskId holds the first
 * task a test creates, and openHistory opens that task.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norvimex.todotaskapp.activity.CheckInHistoryActivity;
import com.norvimex.todotaskapp.activity.GroupTaskDetailsStatsActivity;
import com.norvimex.todotaskapp.activity.MediaPreviewActivity;
import com.norvimex.todotaskapp.activity.StatisticsAllCheckInHistoryActivity;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.datadto.UserUpdateRequest;
import com.norvimex.todotaskapp.fragment.StatisticsFragment;
import com.norvimex.todotaskapp.model.MediaItem;
import com.norvimex.todotaskapp.network.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;

/**
 * 统计：按日、周、月查看并前后切换；群组完成情况；查看全部打卡记录（分页）；群组的七日完成格；
 * 任务的打卡历史（统计、分页、导出到邮箱）；附件预览
 */
public class StatisticsTest extends AppTestBase {

    /**
     * Id of the first task created in this test, 0 while none exists. JUnit 4 makes a new instance
     * for each test, so every test starts at 0.
     */
    private int taskId;

    /** 已登录的用户建群，建每天的群任务（第一个任务今天已上传一张照片），返回群ID */
    private int groupWithTasks(String groupName, String... taskNames) throws Exception {
        int groupId = createGroup(groupName, false).getId();
        for (String name : taskNames) {
            TaskResponse.TaskDetail task = createTaskInGroup(groupId, dailyTask(name, null, null, 0));
            // Only the first task of the first group is kept.
            if (taskId == 0) {
                taskId = task.getId();
            }
        }
        File file = new File(context.getCacheDir(), "stats.jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7, 7});
        // Only the first name's check-in gets the upload; the rest stay open, giving 1 completed
        // of N.
        assertNull(uploadPhoto(todayCheckIn(taskNames[0]).getId(), file).error);
        return groupId;
    }

    /** 打开下一屏的那一屏（应用里它从一个 Activity 启动） */
    private static Activity host() {
        // A plain resumed Activity from which the screens' start helpers can be called.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 第一个任务的打卡历史 */
    private CheckInHistoryActivity openHistory(String taskName) {
        // start picks the task by the stored taskId; the name is passed along with it.
        CheckInHistoryActivity.start(host(), taskId, taskName);
        return launch(CheckInHistoryActivity.class, nextStarted()).get();
    }

    /** 打开主界面，切到统计标签 */
    private View openStatisticsTab() {
        return openTab(launch(MainActivity.class, null), R.id.nav_statistics, StatisticsFragment.class).requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void waitForText(String what, View root, int id, String expected) {
        // Polls until the view's text equals expected; the wait label includes that value.
        waitFor(what + "：" + expected, () -> expected.equals(text(root, id)));
    }

    private View waitForRow(String what, RecyclerView list, int id, String name) {
        waitFor(what, () -> rowWithText(list, id, name) != null);
        // Looked up again after the wait, since the condition keeps no reference to the row it
        // found.
        return rowWithText(list, id, name);
    }

    /** 滚到列表末尾，等分页加载到 count 行 */
    private void scrollUntil(RecyclerView list, int count) {
        // Each poll scrolls to the last item, prompting the next page, until the adapter holds
        // exactly count items.
        waitFor("列表载入到 " + count + " 行", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == count;
        });
    }

    /**
     * Two tasks with one done: today shows 2 tasks, 1 completed and 50%. Yesterday, next week and
     * last month show no tasks, since the tasks were only created today. The week label has the
     * form year plus week number.
     */
    @Test
    public void dayWeekAndMonthStatisticsMoveBetweenPeriods() throws Exception {
        loginAs("13600152001");
        groupWithTasks("早起群", "早起", "早睡");
        LocalDate today = LocalDate.now();

        View screen = openStatisticsTab();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                text(screen, R.id.tvCurrentPeriod));
        waitForText("今天的任务数", screen, R.id.tvTotalTasks, "2");
        assertEquals("1", text(screen, R.id.tvCompletedTasks));
        assertEquals("50%", text(screen, R.id.tvCompletionRate));

        // Yesterday comes before the tasks existed, so the total is 0 and the history shows its
        // empty view.
        switchPeriod(screen, R.id.btnPrevious, "昨天的任务数", "0");
        LocalDate yesterday = today.minusDays(1);
        assertEquals(yesterday.getYear() + "年" + yesterday.getMonthValue() + "月" + yesterday.getDayOfMonth() + "日",
                text(screen, R.id.tvCurrentPeriod));
        waitFor("昨天没有打卡记录", () -> screen.findViewById(R.id.layoutEmptyHistory).getVisibility() == View.VISIBLE);

        switchPeriod(screen, R.id.btnToday, "回到今天", "2");

        switchPeriod(screen, R.id.btnWeekStats, "本周的任务数", "2");
        assertTrue(text(screen, R.id.tvCurrentPeriod), text(screen, R.id.tvCurrentPeriod).matches(today.getYear() + "年第\\d+周"));
        switchPeriod(screen, R.id.btnNext, "下周的任务数", "0");
        switchPeriod(screen, R.id.btnPrevious, "本周的任务数", "2");

        switchPeriod(screen, R.id.btnMonthStats, "本月的任务数", "2");
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(screen, R.id.tvCurrentPeriod));
        assertEquals(today.getMonthValue() + "月打卡记录", text(screen, R.id.tvCheckInHistoryTitle));
        switchPeriod(screen, R.id.btnPrevious, "上月的任务数", "0");
    }

    /** 切换统计周期，等这一周期的统计返回（先清空，旧的数字不算） */
    private void switchPeriod(View screen, int button, String what, String expectedTotal) {
        ((TextView) screen.findViewById(R.id.tvTotalTasks)).setText("");
        // Blanking the total first stops the wait from passing on the old value when both periods
        // match. Going from today (2) to this week (2), the wait would succeed at once without it.
        screen.findViewById(button).performClick();
        waitForText(what, screen, R.id.tvTotalTasks, expectedTotal);
    }

    @Test
    public void weekRunsMondayToSundayAndMonthFromItsFirstToItsLastDay() throws Exception {
        loginAs("13600152002");
        View screen = openStatisticsTab();
        LocalDate today = LocalDate.now();

        screen.findViewById(R.id.btnWeekStats).performClick();
        screen.findViewById(R.id.tvViewAllHistory).performClick();
        Intent week = nextStarted();
        assertEquals(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString(), week.getStringExtra("start_date"));
        assertEquals(today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).toString(), week.getStringExtra("end_date"));

        screen.findViewById(R.id.btnMonthStats).performClick();
        screen.findViewById(R.id.tvViewAllHistory).performClick();
        Intent month = nextStarted();
        assertEquals(today.withDayOfMonth(1).toString(), month.getStringExtra("start_date"));
        assertEquals(today.with(TemporalAdjusters.lastDayOfMonth()).toString(), month.getStringExtra("end_date"));
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", month.getStringExtra("period_title"));
    }

    @Test
    public void groupCompletionIsListedPerGroup() throws Exception {
        loginAs("13600152003");
        groupWithTasks("书法群", "临帖", "读帖", "默写");

        View screen = openStatisticsTab();
        RecyclerView groups = screen.findViewById(R.id.rvGroupStats);
        View row = waitForRow("群组完成情况", groups, R.id.tvGroupName, "书法群");
        assertEquals("1/3", text(row, R.id.tvCompletedTasks));
        assertEquals("33.3%", text(row, R.id.tvCompletionRate));
        assertEquals("1人", text(row, R.id.tvMemberCount));
    }

    @Test
    public void viewAllPagesThroughThePeriodsCheckIns() throws Exception {
        loginAs("13600152004");
        String[] names = new String[11];
        for (int i = 0; i < names.length; i++) {
            names[i] = "任务" + (i + 1);
        }
        groupWithTasks("多任务群", names);

        View screen = openStatisticsTab();
        RecyclerView recent = screen.findViewById(R.id.rvCheckInHistory);
        waitFor("最近三条打卡记录", () -> recent.getAdapter().getItemCount() == 3);

        screen.findViewById(R.id.tvViewAllHistory).performClick();
        Intent started = nextStarted();
        assertEquals(StatisticsAllCheckInHistoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LocalDate.now().toString(), started.getStringExtra("start_date"));
        StatisticsAllCheckInHistoryActivity all = launch(StatisticsAllCheckInHistoryActivity.class, started).get();
        RecyclerView list = all.findViewById(R.id.recyclerView);
        waitFor("第一页", () -> list.getAdapter().getItemCount() == 10);
        scrollUntil(list, 11);
    }

    @Test
    public void aGroupOpensItsSevenDayGrid() throws Exception {
        loginAs("13600152005");
        groupWithTasks("七日群", "晨练", "冥想");

        View screen = openStatisticsTab();
        RecyclerView groups = screen.findViewById(R.id.rvGroupStats);
        waitForRow("群组完成情况", groups, R.id.tvGroupName, "七日群").performClick();
        Intent started = nextStarted();
        assertEquals(GroupTaskDetailsStatsActivity.class.getName(), started.getComponent().getClassName());

        GroupTaskDetailsStatsActivity grid = launch(GroupTaskDetailsStatsActivity.class, started).get();
        assertEquals("七日群", grid.getSupportActionBar().getTitle().toString());
        RecyclerView tasks = grid.findViewById(R.id.recyclerViewStats);
        waitForRow("任务完成格", tasks, R.id.tvTaskName, "冥想");
        LinearLayout header = grid.findViewById(R.id.weekHeader);
        assertEquals(7, header.getChildCount());
        LocalDate today = LocalDate.now();
        assertEquals(String.valueOf(today.minusDays(6).getDayOfMonth()), ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals(String.valueOf(today.getDayOfMonth()), ((TextView) header.getChildAt(6)).getText().toString());
        LocalDate start = today.minusDays(6);
        assertEquals(start.getYear() + "年" + start.getMonthValue() + "月", text(grid.findViewById(R.id.statsCard), R.id.tvMonth));

        LinearLayout done = rowWithText(tasks, R.id.tvTaskName, "晨练").findViewById(R.id.statusContainer);
        LinearLayout open = rowWithText(tasks, R.id.tvTaskName, "冥想").findViewById(R.id.statusContainer);
        assertEquals(7, done.getChildCount());
        assertEquals(View.VISIBLE, done.getChildAt(6).findViewById(R.id.ivCheckMark).getVisibility());
        assertEquals(View.GONE, done.getChildAt(5).findViewById(R.id.ivCheckMark).getVisibility());
        assertEquals(View.GONE, open.getChildAt(6).findViewById(R.id.ivCheckMark).getVisibility());
    }

    @Test
    public void aTaskOpensItsHistoryWithStatisticsPagingAndExport() throws Exception {
        loginAs("13600152006");
        int id = groupWithTasks("百人群", "背单词");
        String code = groupDetail(id).getInviteCode();
        for (int i = 10; i < 20; i++) {
            // i from 10 to 19 gives ten distinct eleven-digit phones.
            loginAs("136001520" + i);
            joinGroup(code);
        }
        loginAs("13600152006");
        // Sets the owner's email straight through the API with the stored token, so the export has
        // an address to send to.
        RetrofitManager.getInstance().getAPI().partialUpdateUserProfile("Bearer " + prefs().getString("userToken", null),
                UserUpdateRequest.forEmail("owner@example.com")).execute();

        GroupTaskDetailsStatsActivity.start(host(), id, "百人群");
        GroupTaskDetailsStatsActivity grid = launch(GroupTaskDetailsStatsActivity.class, nextStarted()).get();
        RecyclerView tasks = grid.findViewById(R.id.recyclerViewStats);
        waitForRow("任务完成格", tasks, R.id.tvTaskName, "背单词").findViewById(R.id.tvTaskName).performClick();
        Intent started = nextStarted();
        assertEquals(CheckInHistoryActivity.class.getName(), started.getComponent().getClassName());

        CheckInHistoryActivity history = launch(CheckInHistoryActivity.class, started).get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        waitFor("第一页", () -> list.getAdapter().getItemCount() == 11);
        View header = list.getChildAt(0);
        assertEquals("背单词", text(header, R.id.tvTaskTitle));
        assertEquals("1", text(header, R.id.tvCompletedNumber));
        assertEquals("11", text(header, R.id.tvTotalNumber));
        // 1 of 11 is 9.09%, shown as 9%.
        assertEquals("9%", text(header, R.id.tvCompletionRate));
        // 12 items are the header plus all 11 records.
        scrollUntil(list, 12);

        String mail = serverLogDuring(() -> {
            shadowOf(history).clickMenuItem(R.id.action_export);
            AlertDialog submitted = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog shown after export mentions the email.
            assertTrue(((TextView) submitted.findViewById(android.R.id.message)).getText().toString().contains("邮箱"));
            // Lets the export request finish inside the capture so the mail lines are logged.
            finishOpenCalls();
        });
        assertTrue(mail, mail.contains("[MAIL] To: owner@example.com"));
        assertTrue(mail, mail.contains("[MAIL] Subject: 任务「背单词」打卡明细"));
        assertTrue(mail, mail.contains("已完成"));
        assertTrue(mail, mail.contains(server.baseUrl() + "media/checkins/"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportWithoutAnEmailIsRefused() throws Exception {
        loginAs("13600152007");
        groupWithTasks("无邮箱群", "打拳");

        CheckInHistoryActivity history = openHistory("打拳");
        shadowOf(history).clickMenuItem(R.id.action_export);
        waitFor("导出被拒", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求参数错误或邮箱未设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAttachmentOpensThePreview() throws Exception {
        loginAs("13600152008");
        groupWithTasks("相册群", "拍照");

        CheckInHistoryActivity history = openHistory("拍照");
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Two rows: the header and the one check-in with its photo.
        waitFor("打卡记录", () -> list.getChildCount() == 2);
        RecyclerView attachments = list.getChildAt(1).findViewById(R.id.rvAttachments);
        waitFor("附件缩略图", () -> attachments.getChildCount() == 1);
        attachments.getChildAt(0).performClick();

        Intent started = nextStarted();
        assertEquals(MediaPreviewActivity.class.getName(), started.getComponent().getClassName());
        // The preview receives a list of one media item whose URL points under the check-in media
        // path, and its pager shows that one page.
        ArrayList<MediaItem> items = started.getParcelableArrayListExtra(MediaPreviewActivity.EXTRA_MEDIA_LIST);
        assertEquals(1, items.size());
        assertTrue(items.get(0).getUrl(), items.get(0).getUrl().contains("/media/checkins/"));
        MediaPreviewActivity preview = launch(MediaPreviewActivity.class, started).get();
        assertEquals(1, ((ViewPager2) preview.findViewById(R.id.viewPager)).getAdapter().getItemCount());
    }
}
