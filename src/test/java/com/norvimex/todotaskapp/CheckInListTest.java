package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvimex.todotaskapp.datadto.CreateTaskRequest;
import com.norvimex.todotaskapp.datadto.JoinGroupResponse;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.fragment.CheckInFragment;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.GroupManager;
import com.norvimex.todotaskapp.network.TaskManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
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

    /** AndroidViewModelFactory 在静态字段里留着上一个测试的 Application */
    @Before
    public void forgetViewModelFactory() throws Exception {
        Field field = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    private Group createGroup(String name) {
        Group[] group = new Group[1];
        new GroupManager(context).createGroup(name, "", false, new GroupManager.GroupCallback<Group>() {
            @Override
            public void onSuccess(Group data) {
                group[0] = data;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor("建群 " + name, () -> group[0] != null);
        return group[0];
    }

    /** 每天的任务；groupId 为 0 时是个人任务 */
    private void createTask(int groupId, String name, String start, String end) {
        CreateTaskRequest request = new CreateTaskRequest();
        request.setName(name);
        request.setRecurrence("daily");
        request.setStart_time(start);
        request.setEnd_time(end);
        request.setRetention_days(-1);
        TaskResponse.TaskDetail[] task = new TaskResponse.TaskDetail[1];
        TaskManager.TaskCallback<TaskResponse.TaskDetail> callback = new TaskManager.TaskCallback<TaskResponse.TaskDetail>() {
            @Override
            public void onSuccess(TaskResponse.TaskDetail data) {
                task[0] = data;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        };
        if (groupId == 0) {
            new TaskManager(context).createPersonalTask(request, callback);
        } else {
            new TaskManager(context).createTaskInGroup(groupId, request, callback);
        }
        waitFor("建任务 " + name, () -> task[0] != null);
    }

    private CheckInFragment openCheckInTab(ActivityController<MainActivity> main) {
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_checkin);
        waitFor("打卡标签", () -> main.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment) instanceof CheckInFragment);
        return (CheckInFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** 当前筛选下列表显示的任务名 */
    private static Set<String> shown(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerViewCheckIns);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTaskTitle)).getText().toString());
        }
        return names;
    }

    private void waitForShown(View screen, String... names) {
        Set<String> expected = new TreeSet<>(Set.of(names));
        waitFor("列表显示 " + expected, () -> expected.equals(shown(screen)));
    }

    /** 临近结束或刚过零点时，先等到时段可以成立 */
    private static void waitForTimeBetween(LocalTime from, LocalTime to) throws InterruptedException {
        while (LocalTime.now().isBefore(from) || LocalTime.now().isAfter(to)) {
            Thread.sleep(1000);
        }
    }

    @Test
    public void todaysCheckInsAreFilteredByStatusGroupAndKeyword() throws Exception {
        waitForTimeBetween(LocalTime.MIN, LocalTime.of(23, 58));
        loginAs("13600151001");
        int reading = createGroup("读书组").getId();
        createTask(reading, "晨读", null, null);
        createTask(reading, "夜读", "23:59:00", "23:59:59");
        createTask(createGroup("跑步组").getId(), "晨跑", null, null);

        View screen = openCheckInTab(launch(MainActivity.class, null)).requireView();
        // 默认只显示进行中的
        waitForShown(screen, "晨读", "晨跑");
        screen.findViewById(R.id.btnFilterNotStarted).performClick();
        waitForShown(screen, "夜读");
        screen.findViewById(R.id.btnFilterAll).performClick();
        waitForShown(screen, "晨读", "晨跑", "夜读");

        screen.findViewById(R.id.btnGroupFilter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView groups = dialog.getListView();
        for (int i = 0; i < groups.getCount(); i++) {
            if ("跑步组".equals(groups.getItemAtPosition(i).toString())) {
                groups.performItemClick(groups.getAdapter().getView(i, null, groups), i, i);
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForShown(screen, "晨跑");
        assertEquals("群组: 跑步组", ((TextView) screen.findViewById(R.id.tvFilterInfo)).getText().toString());

        screen.findViewById(R.id.btnClearFilters).performClick();
        waitForShown(screen, "晨读", "晨跑", "夜读");
        assertEquals(View.GONE, screen.findViewById(R.id.llFilterInfo).getVisibility());

        screen.findViewById(R.id.btnSearch).performClick();
        ((EditText) screen.findViewById(R.id.etSearch)).setText("读");
        waitForShown(screen, "晨读", "夜读");
        assertEquals("搜索: 读", ((TextView) screen.findViewById(R.id.tvFilterInfo)).getText().toString());
    }

    @Test
    public void aMemberGetsNoAllowDialogForAnOverdueCheckIn() throws Exception {
        waitForTimeBetween(LocalTime.of(0, 2), LocalTime.MAX);
        String end = LocalTime.now().minusMinutes(1).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        loginAs("13600151002");
        Group group = createGroup("值守组");
        createTask(group.getId(), "值守", "00:00:00", end);
        loginAs("13600151003");
        JoinGroupResponse[] joined = new JoinGroupResponse[1];
        new GroupManager(context).joinGroupByInviteCode(group.getInviteCode(), new GroupManager.JoinGroupCallback() {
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

        View screen = openCheckInTab(launch(MainActivity.class, null)).requireView();
        screen.findViewById(R.id.btnFilterOverdue).performClick();
        waitForShown(screen, "值守");
        ((RecyclerView) screen.findViewById(R.id.recyclerViewCheckIns)).getChildAt(0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void withOnlyPersonalTasksThereIsNoGroupToFilterBy() throws Exception {
        loginAs("13600151004");
        createTask(0, "喝水", null, null);

        View screen = openCheckInTab(launch(MainActivity.class, null)).requireView();
        waitForShown(screen, "喝水");
        screen.findViewById(R.id.btnGroupFilter).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("暂无可过滤的群组", ShadowToast.getTextOfLatestToast());
    }
}
