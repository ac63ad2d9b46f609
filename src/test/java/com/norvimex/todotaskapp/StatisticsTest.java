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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvimex.todotaskapp.activity.CheckInHistoryActivity;
import com.norvimex.todotaskapp.activity.GroupTaskDetailsStatsActivity;
import com.norvimex.todotaskapp.activity.MediaPreviewActivity;
import com.norvimex.todotaskapp.activity.StatisticsAllCheckInHistoryActivity;
import com.norvimex.todotaskapp.datadto.CheckInListItem;
import com.norvimex.todotaskapp.datadto.CreateTaskRequest;
import com.norvimex.todotaskapp.datadto.JoinGroupResponse;
import com.norvimex.todotaskapp.datadto.MediaUploadResponse;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.datadto.UserUpdateRequest;
import com.norvimex.todotaskapp.fragment.StatisticsFragment;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.model.MediaItem;
import com.norvimex.todotaskapp.network.CheckInManager;
import com.norvimex.todotaskapp.network.GroupManager;
import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.network.TaskManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计：按日、周、月查看并前后切换；群组完成情况；查看全部打卡记录（分页）；群组的七日完成格；
 * 任务的打卡历史（统计、分页、导出到邮箱）；附件预览
 */
public class StatisticsTest extends AppTestBase {

    private int groupId;
    private int taskId;

    /** 已登录的用户建群，建每天的群任务（第一个任务今天已上传一张照片），返回群ID */
    private int groupWithTasks(String groupName, String... taskNames) throws Exception {
        Group[] group = new Group[1];
        new GroupManager(context).createGroup(groupName, "", false, done(group));
        waitFor("建群", () -> group[0] != null);
        for (String name : taskNames) {
            CreateTaskRequest request = new CreateTaskRequest();
            request.setName(name);
            request.setRecurrence("daily");
            request.setRetention_days(-1);
            TaskResponse.TaskDetail[] task = new TaskResponse.TaskDetail[1];
            new TaskManager(context).createTaskInGroup(group[0].getId(), request, taskDone(task));
            waitFor("建任务 " + name, () -> task[0] != null);
            if (taskId == 0) {
                taskId = task[0].getId();
            }
        }
        groupId = group[0].getId();
        uploadPhoto(taskNames[0]);
        return groupId;
    }

    private void uploadPhoto(String taskName) throws Exception {
        List<CheckInListItem>[] today = new List[1];
        new CheckInManager(context).getTodayCheckIns(checkInDone(today));
        waitFor("今日打卡", () -> today[0] != null);
        for (CheckInListItem item : today[0]) {
            if (taskName.equals(item.getTaskName())) {
                File file = new File(context.getCacheDir(), "stats.jpg");
                Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7, 7});
                MediaUploadResponse.MediaData[] uploaded = new MediaUploadResponse.MediaData[1];
                new CheckInManager(context).uploadMediaAttachments(item.getId(), file, true, 1, checkInDone(uploaded));
                waitFor("上传照片", () -> uploaded[0] != null);
                return;
            }
        }
        throw new AssertionError("今日打卡里没有 " + taskName);
    }

    private void joinAs(String phone, String inviteCode) throws Exception {
        loginAs(phone);
        JoinGroupResponse[] joined = new JoinGroupResponse[1];
        new GroupManager(context).joinGroupByInviteCode(inviteCode, new GroupManager.JoinGroupCallback() {
            @Override
            public void onSuccess(JoinGroupResponse response) {
                joined[0] = response;
            }

            @Override
            public void onError(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        waitFor("入群", () -> joined[0] != null);
    }

    private String inviteCode(int id) {
        Group[] group = new Group[1];
        new GroupManager(context).getGroupDetail(id, done(group));
        waitFor("群详情", () -> group[0] != null);
        return group[0].getInviteCode();
    }

    private static <T> GroupManager.GroupCallback<T> done(T[] slot) {
        return new GroupManager.GroupCallback<T>() {
            @Override
            public void onSuccess(T data) {
                slot[0] = data;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        };
    }

    private static <T> TaskManager.TaskCallback<T> taskDone(T[] slot) {
        return new TaskManager.TaskCallback<T>() {
            @Override
            public void onSuccess(T data) {
                slot[0] = data;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        };
    }

    private static <T> CheckInManager.CheckInCallback<T> checkInDone(T[] slot) {
        return new CheckInManager.CheckInCallback<T>() {
            @Override
            public void onSuccess(T result) {
                slot[0] = result;
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        };
    }

    /** 打开下一屏的那一屏（应用里它从一个 Activity 启动） */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 主界面切到统计标签 */
    private StatisticsFragment openStatisticsTab(ActivityController<MainActivity> main) {
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_statistics);
        waitFor("统计标签", () -> main.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment) instanceof StatisticsFragment);
        return (StatisticsFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void waitForText(String what, View root, int id, String expected) {
        waitFor(what + "：" + expected, () -> expected.equals(text(root, id)));
    }

    /** 列表中任务名为 name 的行 */
    private static View rowNamed(RecyclerView list, int id, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(id);
            if (label != null && name.equals(label.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** 滚到列表末尾，等分页加载到 count 行 */
    private void scrollUntil(RecyclerView list, int count) {
        waitFor("列表载入到 " + count + " 行", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == count;
        });
    }

    @Test
    public void dayWeekAndMonthStatisticsMoveBetweenPeriods() throws Exception {
        loginAs("13600152001");
        groupWithTasks("早起群", "早起", "早睡");
        LocalDate today = LocalDate.now();

        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        View screen = openStatisticsTab(main).requireView();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                text(screen, R.id.tvCurrentPeriod));
        waitForText("今天的任务数", screen, R.id.tvTotalTasks, "2");
        assertEquals("1", text(screen, R.id.tvCompletedTasks));
        assertEquals("50%", text(screen, R.id.tvCompletionRate));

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
        screen.findViewById(button).performClick();
        waitForText(what, screen, R.id.tvTotalTasks, expectedTotal);
    }

    @Test
    public void weekRunsMondayToSundayAndMonthFromItsFirstToItsLastDay() throws Exception {
        loginAs("13600152002");
        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        View screen = openStatisticsTab(main).requireView();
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

        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        View screen = openStatisticsTab(main).requireView();
        RecyclerView groups = screen.findViewById(R.id.rvGroupStats);
        waitFor("群组完成情况", () -> rowNamed(groups, R.id.tvGroupName, "书法群") != null);
        View row = rowNamed(groups, R.id.tvGroupName, "书法群");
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

        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        View screen = openStatisticsTab(main).requireView();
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

        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        View screen = openStatisticsTab(main).requireView();
        RecyclerView groups = screen.findViewById(R.id.rvGroupStats);
        waitFor("群组完成情况", () -> rowNamed(groups, R.id.tvGroupName, "七日群") != null);
        rowNamed(groups, R.id.tvGroupName, "七日群").performClick();
        Intent started = nextStarted();
        assertEquals(GroupTaskDetailsStatsActivity.class.getName(), started.getComponent().getClassName());

        GroupTaskDetailsStatsActivity grid = launch(GroupTaskDetailsStatsActivity.class, started).get();
        assertEquals("七日群", grid.getSupportActionBar().getTitle().toString());
        RecyclerView tasks = grid.findViewById(R.id.recyclerViewStats);
        waitFor("任务完成格", () -> rowNamed(tasks, R.id.tvTaskName, "冥想") != null);
        LinearLayout header = grid.findViewById(R.id.weekHeader);
        assertEquals(7, header.getChildCount());
        LocalDate today = LocalDate.now();
        assertEquals(String.valueOf(today.minusDays(6).getDayOfMonth()), ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals(String.valueOf(today.getDayOfMonth()), ((TextView) header.getChildAt(6)).getText().toString());
        LocalDate start = today.minusDays(6);
        assertEquals(start.getYear() + "年" + start.getMonthValue() + "月", text(grid.findViewById(R.id.statsCard), R.id.tvMonth));

        LinearLayout done = rowNamed(tasks, R.id.tvTaskName, "晨练").findViewById(R.id.statusContainer);
        LinearLayout open = rowNamed(tasks, R.id.tvTaskName, "冥想").findViewById(R.id.statusContainer);
        assertEquals(7, done.getChildCount());
        assertEquals(View.VISIBLE, done.getChildAt(6).findViewById(R.id.ivCheckMark).getVisibility());
        assertEquals(View.GONE, done.getChildAt(5).findViewById(R.id.ivCheckMark).getVisibility());
        assertEquals(View.GONE, open.getChildAt(6).findViewById(R.id.ivCheckMark).getVisibility());
    }

    @Test
    public void aTaskOpensItsHistoryWithStatisticsPagingAndExport() throws Exception {
        loginAs("13600152006");
        int id = groupWithTasks("百人群", "背单词");
        String code = inviteCode(id);
        for (int i = 10; i < 20; i++) {
            joinAs("136001520" + i, code);
        }
        loginAs("13600152006");
        RetrofitManager.getInstance().getAPI().partialUpdateUserProfile("Bearer " + context
                .getSharedPreferences("TodoTaskAppPrefs", 0).getString("userToken", null),
                UserUpdateRequest.forEmail("owner@example.com")).execute();

        GroupTaskDetailsStatsActivity.start(host(), id, "百人群");
        GroupTaskDetailsStatsActivity grid = launch(GroupTaskDetailsStatsActivity.class, nextStarted()).get();
        RecyclerView tasks = grid.findViewById(R.id.recyclerViewStats);
        waitFor("任务完成格", () -> rowNamed(tasks, R.id.tvTaskName, "背单词") != null);
        rowNamed(tasks, R.id.tvTaskName, "背单词").findViewById(R.id.tvTaskName).performClick();
        Intent started = nextStarted();
        assertEquals(CheckInHistoryActivity.class.getName(), started.getComponent().getClassName());

        CheckInHistoryActivity history = launch(CheckInHistoryActivity.class, started).get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        waitFor("第一页", () -> list.getAdapter().getItemCount() == 11);
        View header = list.getChildAt(0);
        assertEquals("背单词", text(header, R.id.tvTaskTitle));
        assertEquals("1", text(header, R.id.tvCompletedNumber));
        assertEquals("11", text(header, R.id.tvTotalNumber));
        assertEquals("9%", text(header, R.id.tvCompletionRate));
        scrollUntil(list, 12);

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            shadowOf(history).clickMenuItem(R.id.action_export);
            AlertDialog submitted = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(((TextView) submitted.findViewById(android.R.id.message)).getText().toString().contains("邮箱"));
            waitFor("服务器发出邮件", () -> log.toString(StandardCharsets.UTF_8).contains("[MAIL] To: owner@example.com"));
        } finally {
            System.setOut(out);
        }
        String mail = log.toString(StandardCharsets.UTF_8);
        assertTrue(mail, mail.contains("[MAIL] Subject: 任务「背单词」打卡明细"));
        assertTrue(mail, mail.contains("已完成"));
        assertTrue(mail, mail.contains(server.baseUrl() + "media/checkins/"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportWithoutAnEmailIsRefused() throws Exception {
        loginAs("13600152007");
        groupWithTasks("无邮箱群", "打拳");

        CheckInHistoryActivity.start(host(), taskId, "打拳");
        CheckInHistoryActivity history = launch(CheckInHistoryActivity.class, nextStarted()).get();
        shadowOf(history).clickMenuItem(R.id.action_export);
        waitFor("导出被拒", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求参数错误或邮箱未设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAttachmentOpensThePreview() throws Exception {
        loginAs("13600152008");
        groupWithTasks("相册群", "拍照");

        CheckInHistoryActivity.start(host(), taskId, "拍照");
        CheckInHistoryActivity history = launch(CheckInHistoryActivity.class, nextStarted()).get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        waitFor("打卡记录", () -> list.getChildCount() == 2);
        RecyclerView attachments = list.getChildAt(1).findViewById(R.id.rvAttachments);
        waitFor("附件缩略图", () -> attachments.getChildCount() == 1);
        attachments.getChildAt(0).performClick();

        Intent started = nextStarted();
        assertEquals(MediaPreviewActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<MediaItem> items = started.getParcelableArrayListExtra(MediaPreviewActivity.EXTRA_MEDIA_LIST);
        assertEquals(1, items.size());
        assertTrue(items.get(0).getUrl(), items.get(0).getUrl().contains("/media/checkins/"));
        MediaPreviewActivity preview = launch(MediaPreviewActivity.class, started).get();
        assertEquals(1, ((ViewPager2) preview.findViewById(R.id.viewPager)).getAdapter().getItemCount());
    }
}
