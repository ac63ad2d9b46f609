/*
 * Three Robolectric tests of group tasks. Each logs in, creates its own group, opens its detail
 * screen and then works AddTaskActivity through its views. Results are checked on the group's task
 * list and, in two tests, by reading back through TaskManager. Private helpers find a row by task
 * name, open it in edit mode and return to the list so onResume reloads it, and every asynchronous
 * step is awaited with waitFor.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.norvimex.todotaskapp.activity.AddTaskActivity;
import com.norvimex.todotaskapp.activity.GroupDetailActivity;
import com.norvimex.todotaskapp.datadto.CreateTaskRequest;
import com.norvimex.todotaskapp.datadto.TaskListResponse;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.network.TaskManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/**
 * 群组任务：群主在群组详情页新建每周任务、编辑、删除；名称过短时不提交
 */
public class AddTaskTest extends AppTestBase {

    /** 返回群组详情页：onResume 重新加载任务列表 */
    private void backTo(ActivityController<GroupDetailActivity> controller) {
        // pause then resume drives the screen's onResume reload; waiting for it makes later row
        // lookups read the refreshed list, not the old one.
        controller.pause().resume();
        waitGroupDetailLoaded(controller.get());
    }

    /** 群组详情页"更多"菜单中的添加任务 */
    private Intent openAddTask(GroupDetailActivity screen) {
        // Chooses the add-task item of the More popup; the returned intent is what the test then
        // launches as AddTaskActivity.
        return chooseFromPopupMenu(screen.findViewById(R.id.btnMore), R.id.menu_add_task, AddTaskActivity.class);
    }

    /** 任务列表中名称为 name 的行，没有时为 null */
    private View taskRow(GroupDetailActivity screen, String name) {
        return rowWithText(screen.findViewById(R.id.recyclerViewTasks), R.id.tvTaskName, name);
    }

    private Intent openRow(GroupDetailActivity screen, String name) {
        // The list fills asynchronously, so the row is awaited before it is looked up again and
        // clicked.
        waitFor("列表中的任务 " + name, () -> taskRow(screen, name) != null);
        taskRow(screen, name).performClick();
        Intent started = nextStarted();
        assertEquals(AddTaskActivity.class.getName(), started.getComponent().getClassName());
        // A row click must open AddTaskActivity in edit mode, which is how both editing and
        // deleting are reached.
        assertTrue(started.getBooleanExtra("is_edit_mode", false));
        return started;
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((Chip) activity.findViewById(id)).isChecked();
    }

    @Test
    public void ownerCreatesWeeklyTaskEditsAndDeletesIt() throws Exception {
        // Each test logs in with its own phone number and creates a fresh group, so the group's
        // list holds only what this test adds.
        loginAs("13800011001");
        int groupId = createGroup("晨跑小组", false).getId();
        ActivityController<GroupDetailActivity> group = openGroupDetail(groupId, "晨跑小组");

        // 新建：每周一、周三，需1张照片
        AddTaskActivity add = launch(AddTaskActivity.class, openAddTask(group.get())).get();
        ((EditText) add.findViewById(R.id.etTaskName)).setText("晨跑打卡");
        add.findViewById(R.id.chipWeekly).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.layoutWeeklyOptions).getVisibility());
        add.findViewById(R.id.chipMonday).performClick();
        add.findViewById(R.id.chipWednesday).performClick();
        // One press of the increase button is expected to give a photo count of 1, checked below
        // as "📷1" on the row and "1" in edit mode.
        add.findViewById(R.id.btnIncreasePhotos).performClick();
        add.findViewById(R.id.btnSubmit).performClick();
        // Saving is asynchronous; the screen finishing with RESULT_OK marks a successful save.
        waitFor("任务创建完成", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        backTo(group);
        waitFor("列表显示新任务", () -> taskRow(group.get(), "晨跑打卡") != null);
        View row = taskRow(group.get(), "晨跑打卡");
        // Monday and Wednesday appear as the short weekly label, so the chosen weekdays reached
        // the server and came back.
        assertEquals("每周一、三", ((TextView) row.findViewById(R.id.tvRecurrence)).getText().toString());
        assertEquals("📷1", ((TextView) row.findViewById(R.id.tvMediaRequirement)).getText().toString());

        // 编辑：载入原有设置后改名
        AddTaskActivity edit = launch(AddTaskActivity.class, openRow(group.get(), "晨跑打卡")).get();
        // Edit mode loads the task asynchronously; the name field filling in signals that loading
        // has finished.
        waitFor("载入任务", () -> "晨跑打卡".equals(text(edit, R.id.etTaskName)));
        assertTrue(checked(edit, R.id.chipWeekly));
        assertTrue(checked(edit, R.id.chipMonday));
        assertTrue(checked(edit, R.id.chipWednesday));
        assertFalse(checked(edit, R.id.chipTuesday));
        assertEquals("1", text(edit, R.id.etPhotosCount));
        ((EditText) edit.findViewById(R.id.etTaskName)).setText("晨跑打卡（六点）");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitFor("任务保存完成", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        backTo(group);
        waitFor("列表显示新名称", () -> taskRow(group.get(), "晨跑打卡（六点）") != null);
        // The old name is gone, so saving in edit mode renamed the task instead of adding a second
        // one.
        assertNull(taskRow(group.get(), "晨跑打卡"));
        assertEquals("每周一、三", ((TextView) taskRow(group.get(), "晨跑打卡（六点）")
                .findViewById(R.id.tvRecurrence)).getText().toString());

        // 删除：更多菜单 → 删除任务 → 确认
        AddTaskActivity delete = launch(AddTaskActivity.class, openRow(group.get(), "晨跑打卡（六点）")).get();
        waitFor("载入任务", () -> "晨跑打卡（六点）".equals(text(delete, R.id.etTaskName)));
        delete.findViewById(R.id.btnMore).performClick();
        latestPopupContent().findViewById(R.id.menu_delete_task).performClick();
        // Deleting asks for confirmation, and the positive button of the latest dialog confirms
        // it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("任务删除完成", delete::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());

        backTo(group);
        waitFor("任务列表为空", () -> group.get().findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertNull(taskRow(group.get(), "晨跑打卡（六点）"));
    }

    @Test
    public void editingDropsTheTimeWindowAndTheEndDate() throws Exception {
        loginAs("13800011003");
        int groupId = createGroup("早起小组", false).getId();
        // The task is set up through the API instead of the screen: a daily task limited to 06:00
        // to 08:30, with an end date 30 days ahead in ISO yyyy-MM-dd form.
        CreateTaskRequest request = dailyTask("早起打卡", "06:00:00", "08:30:00", 0);
        request.setEnd_date(LocalDate.now().plusDays(30).toString());
        int taskId = createTaskInGroup(groupId, request).getId();
        ActivityController<GroupDetailActivity> group = openGroupDetail(groupId, "早起小组");
        waitFor("列表中的任务", () -> taskRow(group.get(), "早起打卡") != null);
        // The row shows the window without seconds, as 06:00 - 08:30.
        assertEquals("限时:06:00 - 08:30", timeInfo(group.get(), "早起打卡"));

        AddTaskActivity edit = launch(AddTaskActivity.class, openRow(group.get(), "早起打卡")).get();
        CompoundButton timeRange = edit.findViewById(R.id.switchTimeRange);
        // The time-range switch turning on shows that the stored window was loaded into the form.
        waitFor("载入任务", timeRange::isChecked);
        timeRange.performClick();
        ((CompoundButton) edit.findViewById(R.id.switchContinuous)).setChecked(true);
        // With the window switched off and the continuous switch on, the saved task is expected to
        // lose its start time, end time and end date.
        edit.findViewById(R.id.btnSubmit).performClick();
        waitFor("任务保存完成", edit::isFinishing);

        Outcome<TaskResponse.TaskDetail> saved = new Outcome<>();
        // Reads the task back from the server rather than the screen; awaitSuccess returns the
        // detail delivered to the Outcome.
        new TaskManager(context).getTaskDetail(taskId, saved);
        TaskResponse.TaskDetail task = awaitSuccess("任务详情", saved);
        assertNull(task.getStart_time());
        assertNull(task.getEnd_time());
        assertNull(task.getEnd_date());
        backTo(group);
        waitFor("列表不再显示时间段", () -> timeInfo(group.get(), "早起打卡").isEmpty());
    }

    /**
     * Throws NullPointerException when no row has that name, so callers wait for the row first.
     */
    private String timeInfo(GroupDetailActivity screen, String name) {
        return ((TextView) taskRow(screen, name).findViewById(R.id.tvTimeInfo)).getText().toString();
    }

    @Test
    public void oneCharacterNameIsRefusedAndNothingSent() throws Exception {
        loginAs("13800011002");
        int groupId = createGroup("读书小组", false).getId();
        ActivityController<GroupDetailActivity> group = openGroupDetail(groupId, "读书小组");

        AddTaskActivity add = launch(AddTaskActivity.class, openAddTask(group.get())).get();
        ((EditText) add.findViewById(R.id.etTaskName)).setText("读");
        add.findViewById(R.id.btnSubmit).performClick();

        TextInputLayout name = add.findViewById(R.id.tilTaskName);
        // String.valueOf turns a missing error into "null", so a failing assertion still shows a
        // readable value.
        assertEquals("任务名称至少2个字符", String.valueOf(name.getError()));
        assertFalse(add.isFinishing());

        // 服务器上该群没有任务
        Outcome<List<TaskListResponse.TaskListItem>> tasks = new Outcome<>();
        // Queries the group's tasks on the server; an empty list shows that the refused form
        // created nothing.
        new TaskManager(context).getGroupTasks(groupId, true, 1, 20, tasks);
        assertTrue(awaitSuccess("查询群任务", tasks).isEmpty());
    }
}
