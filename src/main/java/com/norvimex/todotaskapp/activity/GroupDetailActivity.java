/*
 * Shows one group's tasks in a list and the actions the user's role allows on the group. The group
 * id and name come from the launching Intent, and GroupManager.getGroupDetailWithTasks then loads
 * the group and its tasks together. Loads start in onCreate, on every onResume and on
 * pull-to-refresh. Each successful load stores currentGroup, and the role it carries decides
 * whether a task tap opens editing and which popup menu items show. Adding or editing a task opens
 * AddTaskActivity, and editing the group opens CreateGroupActivity. Deleting or leaving the group
 * reports RESULT_OK and closes the screen, and callbacks do nothing once onDestroy has cleared
 * binding.
 */
package com.norvimex.todotaskapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvimex.todotaskapp.adapter.GroupTaskAdapter;
import com.norvimex.todotaskapp.databinding.ActivityGroupDetailBinding;
import com.norvimex.todotaskapp.datadto.TaskListResponse;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.GroupManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组详情页面
 */
public class GroupDetailActivity extends AppCompatActivity {

    // Intent参数key
    public static final String EXTRA_GROUP_ID = "group_id";
    /**
     * Optional; when it is null the toolbar shows a default title until a load supplies the
     * group's real name.
     */
    public static final String EXTRA_GROUP_NAME = "group_name";

    // 请求码
    private static final int REQUEST_ADD_TASK = 1001;
    /**
     * Both codes go to startActivityForResult; REQUEST_ADD_TASK is used for adding and for editing
     * a task alike.
     */
    private static final int REQUEST_EDIT_GROUP = 1002;

    /**
     * Cleared in onDestroy, and the network callbacks test it for null so they don't touch views
     * of a destroyed screen.
     */
    private ActivityGroupDetailBinding binding;
    private GroupTaskAdapter taskAdapter;
    private GroupManager groupManager;
    
    /**
     * -1 marks a missing or invalid id; every action that needs an id checks for it.
     */
    private int groupId;
    private String groupName;
    /**
     * Null until the first successful load. editTask treats null as "no permission", and
     * showOptionsMenu then leaves item visibility as the layout defines it.
     */
    private Group currentGroup;
    
    /**
     * The same list instance is handed to the adapter; updateGroupWithTasks clears and refills it
     * in place rather than replacing it.
     */
    private List<TaskListResponse.TaskListItem> taskList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityGroupDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 获取传递的参数
        getIntentData();
        
        // 初始化数据
        groupManager = new GroupManager(this);
        // Every row tap goes through editTask, which ignores the tap unless the loaded role is
        // owner or admin.
        taskAdapter = new GroupTaskAdapter(taskList, task -> editTask(task));

        // 初始化UI
        setupViews();

        // 设置点击事件
        setupClickListeners();

        // 加载数据
        loadGroupDetail();
    }
    
    /**
     * 获取Intent数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra yields the -1 default, which the check below treats as an error.
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, -1);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);

        if (groupId == -1) {
            Toast.makeText(this, "群组信息错误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 设置工具栏
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(groupName != null ? groupName : "群组详情");
        }
    }
    
    /**
     * 设置视图
     */
    private void setupViews() {
        // 设置工具栏
        binding.toolbar.setTitle(groupName != null ? groupName : "群组详情");
        // The title is set on the toolbar before it becomes the action bar; updateGroupInfo later
        // replaces it with the loaded group's name.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        
        // 设置RecyclerView
        binding.recyclerViewTasks.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewTasks.setAdapter(taskAdapter);
    }
    
    /**
     * 设置点击监听器
     */
    private void setupClickListeners() {
        // 更多按钮点击
        binding.btnMore.setOnClickListener(this::showOptionsMenu);
        
        // 下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }
    
    /**
     * 加载群组详情
     */
    private void loadGroupDetail() {
        // 显示加载状态
        binding.swipeRefreshLayout.setRefreshing(true);
        
        // The result may arrive off the main thread. Both outcomes move to the UI thread and stop
        // the refresh indicator first, so it never keeps spinning after a load ends.
        groupManager.getGroupDetailWithTasks(groupId, new GroupManager.GroupDetailCallback() {
            @Override
            public void onSuccess(Group group, List<TaskListResponse.TaskListItem> tasks) {
                runOnUiThread(() -> {
                    // The screen may be destroyed before the result arrives, so the update is
                    // skipped once binding is cleared.
                    if (binding == null) return;
                    binding.swipeRefreshLayout.setRefreshing(false);
                    updateGroupWithTasks(group, tasks);
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    if (binding == null) return;
                    binding.swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(GroupDetailActivity.this, "加载失败：" + error, Toast.LENGTH_LONG).show();
                });
            }
        });
    }
    
    /**
     * 刷新数据
     */
    private void refreshData() {
        // Pull-to-refresh and onResume both land here, so every refresh is a full reload of group
        // and tasks.
        loadGroupDetail();
    }
    
    /**
     * 更新群组信息
     */
    private void updateGroupInfo(Group group) {
        // A null group keeps the previous currentGroup and title, so role checks keep using the
        // last good data.
        if (group == null) return;
        
        this.currentGroup = group;
        
        // 更新工具栏标题
        binding.toolbar.setTitle(group.getName());
        
    }
    
    /**
     * 更新群组信息和任务列表
     */
    private void updateGroupWithTasks(Group group, List<TaskListResponse.TaskListItem> tasks) {
        // 更新群组基本信息
        updateGroupInfo(group);

        // 更新任务列表
        taskList.clear();
        // For a null or empty result the list stays cleared, which makes updateEmptyState show the
        // empty view.
        if (tasks != null && !tasks.isEmpty()) {
            taskList.addAll(tasks);
        }

        // 更新RecyclerView
        updateTaskList(taskList);
    }
    
    /**
     * 更新任务列表
     */
    private void updateTaskList(List<TaskListResponse.TaskListItem> tasks) {
        if (taskAdapter != null) {
            taskAdapter.updateTasks(tasks);
        }
        // The empty view and the list are mutually exclusive; exactly one of them is visible after
        // each update.
        updateEmptyState(tasks);
    }
    
    /**
     * 更新空状态显示
     */
    private void updateEmptyState(List<TaskListResponse.TaskListItem> tasks) {
        // Example: zero tasks gives isEmpty true, so emptyView becomes VISIBLE and the
        // RecyclerView GONE; three tasks reverse both.
        boolean isEmpty = tasks == null || tasks.isEmpty();
        binding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.recyclerViewTasks.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
    
    /**
     * 添加新任务
     */
    private void addNewTask() {
        // The literal keys match the values of EXTRA_GROUP_ID and EXTRA_GROUP_NAME.
        if (groupId != -1) {
            Intent intent = new Intent(this, AddTaskActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_name", groupName);
            // When the user comes back, onResume reloads, so a new task shows up without handling
            // the result here.
            startActivityForResult(intent, REQUEST_ADD_TASK);
        } else {
            Toast.makeText(this, "群组信息错误，无法添加任务", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 编辑任务
     */
    private void editTask(TaskListResponse.TaskListItem task) {
        // 权限判断：仅（群主/管理员）
        if (currentGroup == null || (!"owner".equals(currentGroup.getUserRole()) && !"admin".equals(currentGroup.getUserRole()))) {
            // Taps from members, from any other role, or before the first load are dropped without
            // any message.
            return;
        }
        if (groupId != -1 && task != null) {
            Intent intent = new Intent(this, AddTaskActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_name", groupName);
            intent.putExtra("task_id", task.getId());
            // Unlike addNewTask, this also passes task_id and is_edit_mode, and marks the task as
            // a group task.
            intent.putExtra("is_edit_mode", true);
            intent.putExtra("is_personal_task", false); // 群组任务，不是个人任务
            startActivityForResult(intent, REQUEST_ADD_TASK);
        } else {
            Toast.makeText(this, "任务信息错误，无法编辑", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 显示更多选项菜单
     */
    private void showOptionsMenu(View anchor) {
        // The popup is inflated anew on each open, so visibility changes never carry over between
        // openings.
        View popupView = LayoutInflater.from(this).inflate(com.norvimex.todotaskapp.AppResources.layout.menu_group_detail_popup, null);
        
        // The last argument makes the popup focusable; together with setOutsideTouchable, a touch
        // outside closes it.
        final PopupWindow popupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(8);
        
        // 设置菜单项点击事件
        View menuAddTask = popupView.findViewById(com.norvimex.todotaskapp.AppResources.id.menu_add_task);
        View menuEditGroup = popupView.findViewById(com.norvimex.todotaskapp.AppResources.id.menu_edit_group);
        View menuManageMembers = popupView.findViewById(com.norvimex.todotaskapp.AppResources.id.menu_manage_members);
        View menuCopyInvite = popupView.findViewById(com.norvimex.todotaskapp.AppResources.id.menu_copy_invite_code);
        View menuDeleteGroup = popupView.findViewById(com.norvimex.todotaskapp.AppResources.id.menu_delete_group);
        View menuLeaveGroup = popupView.findViewById(com.norvimex.todotaskapp.AppResources.id.menu_leave_group);
        
        // 根据用户权限显示菜单项
        if (currentGroup != null) {
            String userRole = currentGroup.getUserRole();
            
            // Role table: a member sees only "leave" (the split line and delete are hidden as
            // well); an admin sees leave but not delete; an owner sees everything except leave;
            // any other role loses leave, delete and the split line.
            if ("member".equals(userRole)) {
                // 成员：仅显示“退出打卡群”
                menuAddTask.setVisibility(View.GONE);           // 隐藏添加任务
                menuEditGroup.setVisibility(View.GONE);         // 隐藏编辑群信息
                menuManageMembers.setVisibility(View.GONE);     // 隐藏成员管理
                menuCopyInvite.setVisibility(View.GONE);        // 隐藏“复制邀请码”
                
                // 显示“退出打卡群”项
                menuLeaveGroup.setVisibility(View.VISIBLE);
                // 隐藏分割线
                popupView.findViewById(com.norvimex.todotaskapp.AppResources.id.menu_split_line).setVisibility(View.GONE);
                menuDeleteGroup.setVisibility(View.GONE);       // 隐藏删除群组
            } else if ("admin".equals(userRole)) {
                // 管理员显示"退出打卡群"
                menuLeaveGroup.setVisibility(View.VISIBLE);
                menuDeleteGroup.setVisibility(View.GONE);
            } else if ("owner".equals(userRole)) {
                // 群主不显示"退出打卡群"
                menuLeaveGroup.setVisibility(View.GONE);
            } else {
                // 对于其他角色，隐藏退出和删除
                menuLeaveGroup.setVisibility(View.GONE);
                popupView.findViewById(com.norvimex.todotaskapp.AppResources.id.menu_split_line).setVisibility(View.GONE);
                menuDeleteGroup.setVisibility(View.GONE);
            }
        }
        
        // Each item closes the popup before acting, so it doesn't stay open over the dialog or the
        // next screen.
        menuAddTask.setOnClickListener(v -> {
            popupWindow.dismiss();
            addNewTask();
        });
        menuEditGroup.setOnClickListener(v -> {
            popupWindow.dismiss();
            editGroupInfo();
        });
        menuManageMembers.setOnClickListener(v -> {
            popupWindow.dismiss();
            openMemberManagement();
        });
        menuCopyInvite.setOnClickListener(v -> {
            popupWindow.dismiss();
            copyInviteCode();
        });
        menuDeleteGroup.setOnClickListener(v -> {
            popupWindow.dismiss();
            showDeleteGroupConfirmDialog();
        });
        menuLeaveGroup.setOnClickListener(v -> {
            popupWindow.dismiss();
            showLeaveGroupConfirmDialog();
        });
        
        // 测量弹窗尺寸并显示
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the popup's natural width before it is shown. Example:
        // with a 48px anchor and a 200px popup, offsetX is -152, so the popup's right edge lines
        // up with the anchor's right edge.
        int popupWidth = popupView.getMeasuredWidth();
        
        // 计算右对齐的X偏移量（向右对齐）
        int offsetX = anchor.getWidth() - popupWidth;
        int offsetY = 8; // 向下偏移一点点
        
        // 显示弹窗（向右对齐）
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }
    
    /**
     * 编辑群组信息
     */
    private void editGroupInfo() {
        // The form needs the loaded name, description and avatar, so nothing opens before a load
        // has succeeded.
        if (currentGroup == null) {
            Toast.makeText(this, "群组信息不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Group editing reuses CreateGroupActivity in edit mode, prefilled from currentGroup.
        Intent intent = new Intent(this, CreateGroupActivity.class);
        intent.putExtra("is_edit_mode", true);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", currentGroup.getName());
        intent.putExtra("group_description", currentGroup.getDescription());
        intent.putExtra("group_avatar", currentGroup.getAvatar());
        
        // On return, onResume reloads the group, so the edited name reaches the toolbar.
        startActivityForResult(intent, REQUEST_EDIT_GROUP);
    }
    
    /**
     * 打开成员管理
     */
    private void openMemberManagement() {
        if (currentGroup == null) {
            Toast.makeText(this, "群组信息不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        
        Intent intent = new Intent(this, MemberManagementActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", currentGroup.getName());
        // The user's role is forwarded so the member screen receives it.
        intent.putExtra("user_role", currentGroup.getUserRole());
        
        startActivity(intent);
    }

    /**
     * 显示删除打卡群的二次确认对话框
     */
    private void showDeleteGroupConfirmDialog() {
        if (currentGroup == null) {
            Toast.makeText(this, "群组信息不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        // Deletion runs only from the positive button; the negative button has no listener and
        // just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("删除打卡群")
                .setMessage("确定要删除群组 \"" + currentGroup.getName() + "\" 吗？\n\n删除后群组内的所有任务和数据将无法恢复。")
                .setPositiveButton("删除", (dialog, which) -> {
                    deleteGroup();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 删除打卡群
     */
    private void deleteGroup() {
        // Checked again here because deleteGroup only needs the id, not currentGroup.
        if (groupId == -1) {
            Toast.makeText(this, "群组信息错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示加载状态
        binding.swipeRefreshLayout.setRefreshing(true);

        // The refresh indicator doubles as the busy sign here and is cleared on either outcome.
        // Success reports RESULT_OK to the caller and closes, since the group is gone. An error
        // keeps the screen open and shows why.
        groupManager.deleteGroup(groupId, new GroupManager.GroupCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                runOnUiThread(() -> {
                    if (binding == null) return;
                    binding.swipeRefreshLayout.setRefreshing(false);
                    // 设置结果并返回上一页
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    if (binding == null) return;
                    binding.swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(GroupDetailActivity.this, "删除失败：" + error, Toast.LENGTH_LONG).show();
                });
            }
        });
    }
    
    /**
     * 显示退出群组二次确认对话框
     */
    private void showLeaveGroupConfirmDialog() {
        // Unlike delete, this dialog doesn't require currentGroup; leaving uses only groupId.
        new AlertDialog.Builder(this)
                .setTitle("退出打卡群")
                .setMessage("确定要退出这个打卡群吗？退出后将无法查看群内打卡任务和打卡记录。")
                .setPositiveButton("确定", (dialog, which) -> {
                    leaveGroup();
                })
                .setNegativeButton("取消", null)
                .show();
    }
    
    /**
     * 退出群组
     */
    private void leaveGroup() {
        // groupManager is set in onCreate before any menu can open.
        if (groupManager == null) {
            Toast.makeText(this, "网络服务未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Success reports RESULT_OK to the caller and closes the screen, which the user may no
        // longer view, and failure only shows a toast. There is no indicator to stop, since
        // leaveGroup never starts one.
        groupManager.leaveGroup(groupId, new GroupManager.GroupCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                runOnUiThread(() -> {
                    Toast.makeText(GroupDetailActivity.this, "已退出群组", Toast.LENGTH_SHORT).show();
                    // 结束当前Activity，并通知群组列表刷新
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    Toast.makeText(GroupDetailActivity.this, "退出群组失败: " + error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
    
    /**
     * 复制邀请码
     */
    private void copyInviteCode() {
        // A null, empty or missing invite code all get the same "unavailable" toast, and nothing
        // is copied.
        if (currentGroup == null || currentGroup.getInviteCode() == null || currentGroup.getInviteCode().isEmpty()) {
            Toast.makeText(this, "邀请码不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The label passed with the clip is shown by the system; only the invite code itself is
        // copied.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("群组邀请码", currentGroup.getInviteCode());
        clipboard.setPrimaryClip(clip);
        
        Toast.makeText(this, "邀请码已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clearing binding after super.onDestroy is what the callbacks' null checks rely on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理binding引用，防止内存泄漏
        binding = null;
    }

    /**
     * Returning true without inflating leaves the action bar with no items; the options live in
     * the btnMore popup.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 隐藏ActionBar菜单，使用自定义按钮
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Reloading here also picks up changes made in AddTaskActivity, CreateGroupActivity or
     * MemberManagementActivity after the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 刷新数据，确保页面显示最新的群组信息
        refreshData();
    }
}
