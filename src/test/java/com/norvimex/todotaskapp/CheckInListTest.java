/*
 * Tests today's check-in tab against data created on the server through the app's managers. One
 * test covers the status filter buttons, the group choice dialog, clearing filters and keyword
 * search. Another checks that a plain member who taps an overdue item gets neither a dialog nor a
 * new screen. A third checks that with only a personal task the group filter shows a toast and no
 * dialog. Every test here runs with a 900dp screen-height qualifier.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.fragment.CheckInFragment;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.TaskManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Set;
import java.util.TreeSet;

/**
 * 今日打卡列表：按状态、群组和关键字筛选；超时的打卡只有群组的管理者能允许延时；
 * 没有群组可选时不弹出群组筛选
 */
@Config(qualifiers = "h900dp")
public class CheckInListTest extends AppTestBase {

    /** 主界面的打卡标签 */
    private View openCheckInTab() {
        // Starts MainActivity with no intent and returns the root view of the check-in fragment
        // once it has replaced the previous tab.
        return openTab(launch(MainActivity.class, null), R.id.nav_checkin, CheckInFragment.class).requireView();
    }

    /** 当前筛选下列表显示的任务名 */
    private static Set<String> shown(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerViewCheckIns);
        // A TreeSet ignores row order, so the comparison in waitForShown depends only on which
        // task names are shown.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTaskTitle)).getText().toString());
        }
        return names;
    }

    private void waitForShown(View screen, String... names) {
        // Set.of throws on a duplicate name, so each expected name must be given only once.
        Set<String> expected = new TreeSet<>(Set.of(names));
        waitFor("列表显示 " + expected, () -> expected.equals(shown(screen)));
    }

    /** 临近结束或刚过零点时，先等到时段可以成立 */
    private static void waitForTimeBetween(LocalTime from, LocalTime to) throws InterruptedException {
        // Polls once a second until the current time falls within the given bounds, both ends
        // included.
        while (LocalTime.now().isBefore(from) || LocalTime.now().isAfter(to)) {
            Thread.sleep(1000);
        }
    }

    @Test
    public void todaysCheckInsAreFilteredByStatusGroupAndKeyword() throws Exception {
        // The night task's window, 23:59:00 to 23:59:59, must still lie ahead so that it counts as
        // not started. Stopping at 23:58 leaves a minute for the rest of the test.
        waitForTimeBetween(LocalTime.MIN, LocalTime.of(23, 58));
        loginAs("13600151001");
        int reading = createGroup("读书组", false).getId();
        createTaskInGroup(reading, dailyTask("晨读", null, null, 0));
        createTaskInGroup(reading, dailyTask("夜读", "23:59:00", "23:59:59", 0));
        createTaskInGroup(createGroup("跑步组", false).getId(), dailyTask("晨跑", null, null, 0));

        View screen = openCheckInTab();
        // 默认只显示进行中的
        waitForShown(screen, "晨读", "晨跑");
        // Under the not-started filter only the night task is listed; the other two have no time
        // window.
        screen.findViewById(R.id.btnFilterNotStarted).performClick();
        waitForShown(screen, "夜读");
        screen.findViewById(R.id.btnFilterAll).performClick();
        waitForShown(screen, "晨读", "晨跑", "夜读");

        screen.findViewById(R.id.btnGroupFilter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView groups = dialog.getListView();
        // Clicks the row whose label equals the group name, which selects it in the dialog's list;
        // the positive button then applies the choice.
        for (int i = 0; i < groups.getCount(); i++) {
            if ("跑步组".equals(groups.getItemAtPosition(i).toString())) {
                groups.performItemClick(groups.getAdapter().getView(i, null, groups), i, i);
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForShown(screen, "晨跑");
        // The info bar shows the group chosen as the filter.
        assertEquals("群组: 跑步组", ((TextView) screen.findViewById(R.id.tvFilterInfo)).getText().toString());

        screen.findViewById(R.id.btnClearFilters).performClick();
        waitForShown(screen, "晨读", "晨跑", "夜读");
        // Clearing filters lists all three tasks again and hides the whole info bar.
        assertEquals(View.GONE, screen.findViewById(R.id.llFilterInfo).getVisibility());

        screen.findViewById(R.id.btnSearch).performClick();
        ((EditText) screen.findViewById(R.id.etSearch)).setText("读");
        // The keyword matches both task names that contain it, across both groups.
        waitForShown(screen, "晨读", "夜读");
        assertEquals("搜索: 读", ((TextView) screen.findViewById(R.id.tvFilterInfo)).getText().toString());
    }

    @Test
    public void aMemberGetsNoAllowDialogForAnOverdueCheckIn() throws Exception {
        // Starting no earlier than 00:02 makes the end time, one minute before now, at least
        // 00:01, so the window from 00:00:00 is already over.
        waitForTimeBetween(LocalTime.of(0, 2), LocalTime.MAX);
        String end = LocalTime.now().minusMinutes(1).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        loginAs("13600151002");
        Group group = createGroup("值守组", false);
        createTaskInGroup(group.getId(), dailyTask("值守", "00:00:00", end, 0));
        // The second user joins through the invite code and so is a member, not the group's
        // creator.
        loginAs("13600151003");
        joinGroup(group.getInviteCode());

        View screen = openCheckInTab();
        screen.findViewById(R.id.btnFilterOverdue).performClick();
        waitForShown(screen, "值守");
        ((RecyclerView) screen.findViewById(R.id.recyclerViewCheckIns)).getChildAt(0).performClick();
        // Tapping the overdue row neither opens a dialog nor starts an activity.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void withOnlyPersonalTasksThereIsNoGroupToFilterBy() throws Exception {
        loginAs("13600151004");
        Outcome<TaskResponse.TaskDetail> personal = new Outcome<>();
        // A personal task belongs to no group, so the group filter has nothing to offer.
        new TaskManager(context).createPersonalTask(dailyTask("喝水", null, null, 0), personal);
        awaitSuccess("建个人任务", personal);

        View screen = openCheckInTab();
        waitForShown(screen, "喝水");
        screen.findViewById(R.id.btnGroupFilter).performClick();
        // No dialog is opened; a toast explains instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("暂无可过滤的群组", ShadowToast.getTextOfLatestToast());
    }
}
