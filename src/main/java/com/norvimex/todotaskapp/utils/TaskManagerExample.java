/*
 * Demonstrates driving TaskManager: each method passes a task or group id, plus a
 * CreateTaskRequest where one is needed, to a single TaskManager call along with an anonymous
 * TaskCallback. Outcomes arrive through onSuccess with a typed payload or through onError with a
 * message string. The examples only log these outcomes, so nothing returns to the caller. The only
 * state is the one TaskManager built in the constructor. The two creation examples show a
 * continuous task and a date-bounded scheduled task; the others cover listing, detail, the pin and
 * stop toggles, deletion and a partial update.
 */
package com.norvimex.todotaskapp.utils;

import android.content.Context;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.CreateTaskRequest;
import com.norvimex.todotaskapp.datadto.TaskListResponse;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.datadto.TaskStatusResponse;
import com.norvimex.todotaskapp.network.TaskManager;

import java.util.List;

/**
 * TaskManager使用示例类
 * 展示了任务管理的完整流程
 */
public class TaskManagerExample {
    private static final String TAG = "TaskManagerExample";
    /**
     * One TaskManager per example object; every method below routes its call through it.
     */
    private TaskManager taskManager;
    
    public TaskManagerExample(Context context) {
        // Hands the caller's context straight to TaskManager; this class never replaces that
        // manager afterwards.
        this.taskManager = new TaskManager(context);
    }
    
    /**
     * 示例：创建持续任务
     */
    public void createContinuousTaskExample(int groupId) {
        CreateTaskRequest request = new CreateTaskRequest();
        request.setName("每日汇报");
        request.setDescription("每天下班前提交工作汇报");
        // Continuous task: no start or end date is set, only a daily time window given as HH:mm:ss
        // strings.
        request.setIs_continuous(true);
        request.setStart_time("09:00:00");
        request.setEnd_time("18:00:00");
        // Recurrence is a plain string; it and the skip flags are sent exactly as set here, with
        // no check on this side.
        request.setRecurrence("daily");
        request.setSkip_weekends(true);
        request.setSkip_holidays(true);
        request.setRequired_videos(1);
        request.setHigh_quality_required(true);
        request.setRequire_realtime(true);
        request.setIs_collaborative(true);
        request.setOrder(1);
        
        // The callback receives the created TaskDetail, so the id logged here comes from the
        // response, not from the request.
        taskManager.createTaskInGroup(groupId, request, new TaskManager.TaskCallback<TaskResponse.TaskDetail>() {
            @Override
            public void onSuccess(TaskResponse.TaskDetail task) {
                Log.d(TAG, "任务创建成功: " + task.getName() + ", ID: " + task.getId() +
                    ", 持续任务: " + task.isIs_continuous());
            }
            
            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "创建任务失败: " + errorMessage);
            }
        });
    }
    
    /**
     * 示例：创建定期任务
     */
    public void createScheduledTaskExample(int groupId) {
        CreateTaskRequest request = new CreateTaskRequest();
        request.setName("周报汇总");
        request.setDescription("每周五提交工作周报");
        // Unlike the continuous example, this one sets a date range as yyyy-MM-dd strings and
        // marks is_continuous false.
        request.setStart_date("2024-01-01");
        request.setEnd_date("2024-12-31");
        request.setIs_continuous(false);
        request.setStart_time("14:00:00");
        request.setEnd_time("17:00:00");
        // Pairs the custom recurrence with period 7; the success log prints the returned period
        // followed by the word for days.
        request.setRecurrence("custom");
        request.setPeriod(7);
        request.setRequired_photos(2);
        request.setRetention_days(90);
        request.setOrder(2);
        
        taskManager.createTaskInGroup(groupId, request, new TaskManager.TaskCallback<TaskResponse.TaskDetail>() {
            @Override
            public void onSuccess(TaskResponse.TaskDetail task) {
                Log.d(TAG, "定期任务创建成功: " + task.getName() + ", 周期: " + task.getPeriod() + "天");
            }
            
            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "创建定期任务失败: " + errorMessage);
            }
        });
    }
    
    /**
     * 示例：获取群组任务列表
     */
    public void getGroupTasksExample(int groupId) {
        // Passes true, 1 and 20 as fixed arguments after the group id; onSuccess gets the
        // TaskListItem list directly.
        taskManager.getGroupTasks(groupId, true, 1, 20, new TaskManager.TaskCallback<List<TaskListResponse.TaskListItem>>() {
            @Override
            public void onSuccess(List<TaskListResponse.TaskListItem> tasks) {
                // An empty list is still a success: it logs a count of 0, and the loop below does
                // nothing.
                Log.d(TAG, "获取到 " + tasks.size() + " 个任务");
                for (TaskListResponse.TaskListItem task : tasks) {
                    Log.d(TAG, "任务: " + task.getName() + ", 状态: " + 
                        (task.isIs_active() ? "活跃" : "非活跃") +
                        ", 置顶: " + (task.isIs_pinned() ? "是" : "否"));
                }
            }
            
            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "获取任务列表失败: " + errorMessage);
            }
        });
    }
    
    /**
     * 示例：获取任务详情
     */
    public void getTaskDetailExample(int taskId) {
        taskManager.getTaskDetail(taskId, new TaskManager.TaskCallback<TaskResponse.TaskDetail>() {
            @Override
            public void onSuccess(TaskResponse.TaskDetail task) {
                Log.d(TAG, "任务详情: " + task.getName());
                Log.d(TAG, "创建者: " + task.getCreator_username());
                Log.d(TAG, "群组: " + task.getGroup_name());
                Log.d(TAG, "持续任务: " + task.isIs_continuous());
                Log.d(TAG, "开始时间: " + task.getStart_time());
                Log.d(TAG, "结束时间: " + task.getEnd_time());
                Log.d(TAG, "重复类型: " + task.getRecurrence_display());
                Log.d(TAG, "永久保存: " + task.isIs_permanent_storage());
                Log.d(TAG, "活跃状态: " + task.isIs_active());
            }
            
            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "获取任务详情失败: " + errorMessage);
            }
        });
    }
    
    /**
     * 示例：切换任务置顶状态
     */
    public void toggleTaskPinExample(int taskId) {
        // The toggle sends only the task id, so the new pinned state is known only from the
        // returned TaskStatus; read it there rather than flipping a local copy.
        taskManager.toggleTaskPin(taskId, new TaskManager.TaskCallback<TaskStatusResponse.TaskStatus>() {
            @Override
            public void onSuccess(TaskStatusResponse.TaskStatus status) {
                Log.d(TAG, "任务置顶状态已切换: " + (status.isIs_pinned() ? "已置顶" : "取消置顶"));
            }
            
            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "切换置顶状态失败: " + errorMessage);
            }
        });
    }
    
    /**
     * 示例：切换任务状态（停止/继续）
     */
    public void toggleTaskStatusExample(int taskId) {
        taskManager.toggleTaskStatus(taskId, new TaskManager.TaskCallback<TaskStatusResponse.TaskStatus>() {
            @Override
            public void onSuccess(TaskStatusResponse.TaskStatus status) {
                // Reads both isStopped and is_active from the same response, because the toggle's
                // result exists only in this payload.
                Log.d(TAG, "任务状态已切换: " + (status.isStopped() ? "已停止" : "继续执行") +
                    ", 活跃状态: " + status.isIs_active());
            }
            
            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "切换任务状态失败: " + errorMessage);
            }
        });
    }
    
    /**
     * 示例：删除任务
     */
    public void deleteTaskExample(int taskId) {
        // Void payload: onSuccess carries no data, so reaching it is the only sign of success.
        taskManager.deleteTask(taskId, new TaskManager.TaskCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.d(TAG, "任务删除成功");
            }
            
            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "删除任务失败: " + errorMessage);
            }
        });
    }
    
    /**
     * 示例：更新任务
     */
    public void updateTaskExample(int taskId) {
        // Reuses CreateTaskRequest for an update but calls only four setters; every other field
        // keeps whatever CreateTaskRequest starts it with.
        CreateTaskRequest request = new CreateTaskRequest();
        request.setName("更新后的任务名称");
        request.setDescription("更新后的任务描述");
        request.setIs_pinned(true);
        request.setRequired_photos(3);
        
        // Logs the returned TaskDetail to confirm the pin flag and photo count the server now
        // reports.
        taskManager.updateTask(taskId, request, new TaskManager.TaskCallback<TaskResponse.TaskDetail>() {
            @Override
            public void onSuccess(TaskResponse.TaskDetail task) {
                Log.d(TAG, "任务更新成功: " + task.getName() + 
                    ", 置顶: " + task.isIs_pinned() +
                    ", 所需照片: " + task.getRequired_photos());
            }
            
            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "更新任务失败: " + errorMessage);
            }
        });
    }
}
