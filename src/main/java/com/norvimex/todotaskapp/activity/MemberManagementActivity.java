/*
 * Shows a group's members and, for owners and admins, its pending join requests, and lets the user
 * change roles, remove members and approve or reject requests. The group id, name and role come
 * from the launching Intent, and onCreate stops early if the id is missing. Two RecyclerView
 * adapters forward row actions back to this activity, which calls GroupManager and, on success,
 * reloads the affected list. Every GroupManager result is posted through runOnUiThread, and the
 * list loaders skip view updates once onDestroy has nulled the binding.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvimex.todotaskapp.adapter.GroupMemberAdapter;
import com.norvimex.todotaskapp.adapter.JoinRequestAdapter;
import com.norvimex.todotaskapp.databinding.ActivityMemberManagementBinding;
import com.norvimex.todotaskapp.datadto.GroupJoinRequestResponse;
import com.norvimex.todotaskapp.datadto.GroupMemberResponse;
import com.norvimex.todotaskapp.network.GroupManager;

import java.util.List;

public class MemberManagementActivity extends AppCompatActivity {

    // 常量定义
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_GROUP_NAME = "group_name";
    /**
     * Role strings compared in this class are "owner" and "admin"; any other value, including a
     * missing extra, is treated as an ordinary member.
     */
    public static final String EXTRA_USER_ROLE = "user_role";

    // View Binding
    private ActivityMemberManagementBinding binding;

    // 数据相关
    private int groupId;
    private String groupName;
    /**
     * May be null when the extra is absent; it is passed to both adapters and checked in
     * loadMembers.
     */
    private String userRole; // owner, admin, member

    // Adapter
    private GroupMemberAdapter memberAdapter;
    private JoinRequestAdapter requestAdapter;

    // Manager
    private GroupManager groupManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化View Binding
        binding = ActivityMemberManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 获取传入的数据
        getIntentData();
        // getIntentData has already called finish(), but finish() does not end onCreate, so this
        // return keeps GroupManager from being created and the lists from being loaded with the
        // sentinel id -1.
        if (groupId == -1) {
            return;
        }

        // 初始化管理器
        groupManager = new GroupManager(this);

        // 设置UI组件
        setupViews();
        setupClickListeners();

        // 加载成员数据
        loadMembers();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        // -1 is the sentinel for an absent group id; onCreate checks for the same value.
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, -1);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
        userRole = intent.getStringExtra(EXTRA_USER_ROLE);

        if (groupId == -1) {
            Toast.makeText(this, "群组信息错误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setupViews() {
        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle("成员管理");
        }

        // 设置RecyclerView
        binding.recyclerViewMembers.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new GroupMemberAdapter(this, userRole);
        memberAdapter.setOnMemberActionListener(new GroupMemberAdapter.OnMemberActionListener() {
            @Override
            public void onPromoteToAdmin(GroupMemberResponse.GroupMember member) {
                // The second argument is the role string sent to the server and the third is the
                // toast label, so success shows "设置为管理员成功".
                updateMemberRole(member, "admin", "设置为管理员");
            }

            @Override
            public void onDemoteToMember(GroupMemberResponse.GroupMember member) {
                updateMemberRole(member, "member", "设置为普通成员");
            }

            @Override
            public void onRemoveMember(GroupMemberResponse.GroupMember member) {
                removeMember(member);
            }
        });
        binding.recyclerViewMembers.setAdapter(memberAdapter);

        // 设置申请列表RecyclerView
        binding.recyclerViewJoinRequests.setLayoutManager(new LinearLayoutManager(this));
        requestAdapter = new JoinRequestAdapter(this, userRole);
        requestAdapter.setOnRequestActionListener(new JoinRequestAdapter.OnRequestActionListener() {
            @Override
            public void onApproveRequest(GroupJoinRequestResponse.JoinRequestItem request) {
                reviewJoinRequest(request, "approve", "通过");
            }

            @Override
            public void onRejectRequest(GroupJoinRequestResponse.JoinRequestItem request) {
                reviewJoinRequest(request, "reject", "拒绝");
            }
        });
        binding.recyclerViewJoinRequests.setAdapter(requestAdapter);

        // 根据角色控制UI显示
        updateUIBasedOnRole();
    }

    private void updateUIBasedOnRole() {
    }

    private void setupClickListeners() {
        // 返回按钮
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void loadMembers() {
        // 加载群组成员列表
        loadGroupMembers();

        // 如果是管理员或群主，加载申请列表
        if ("owner".equals(userRole) || "admin".equals(userRole)) {
            loadJoinRequests();
        }
    }

    private void loadGroupMembers() {
        groupManager.getGroupMembers(groupId, new GroupManager.GroupCallback<List<GroupMemberResponse.GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMemberResponse.GroupMember> members) {
                runOnUiThread(() -> {
                    // The request can finish after onDestroy has cleared binding; returning here
                    // avoids touching views of a destroyed activity.
                    if (binding == null) return;
                    // A null or empty list swaps in the empty view without calling updateMembers,
                    // so the adapter keeps its previous rows behind the hidden list.
                    if (members != null && !members.isEmpty()) {
                        memberAdapter.updateMembers(members);
                        binding.emptyView.setVisibility(View.GONE);
                        binding.recyclerViewMembers.setVisibility(View.VISIBLE);
                    } else {
                        binding.emptyView.setVisibility(View.VISIBLE);
                        binding.recyclerViewMembers.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    if (binding == null) return;
                    Toast.makeText(MemberManagementActivity.this,
                            "获取成员列表失败: " + error, Toast.LENGTH_LONG).show();
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.recyclerViewMembers.setVisibility(View.GONE);
                });
            }
        });
    }

    private void loadJoinRequests() {
        groupManager.getGroupJoinRequests(groupId, new GroupManager.GroupCallback<List<GroupJoinRequestResponse.JoinRequestItem>>() {
            @Override
            public void onSuccess(List<GroupJoinRequestResponse.JoinRequestItem> requests) {
                runOnUiThread(() -> {
                    if (binding == null) return;
                    // As with members, an empty result hides the whole section but leaves the
                    // adapter's old items in place.
                    if (requests != null && !requests.isEmpty()) {
                        requestAdapter.updateRequests(requests);
                        binding.layoutJoinRequests.setVisibility(View.VISIBLE);
                    } else {
                        binding.layoutJoinRequests.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(String error) {
                // 加载申请列表失败时隐藏申请区域
                runOnUiThread(() -> {
                    if (binding == null) return;
                    // A failure only hides the section with no toast, unlike the member list,
                    // which reports its error.
                    binding.layoutJoinRequests.setVisibility(View.GONE);
                });
            }
        });
    }

    private void updateMemberRole(GroupMemberResponse.GroupMember member, String newRole, String actionText) {
        // On success the whole member list is fetched again instead of patching the changed row,
        // so the display matches the server.
        groupManager.updateMemberRole(groupId, member.getId(), newRole, new GroupManager.GroupCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                runOnUiThread(() -> {
                    Toast.makeText(MemberManagementActivity.this,
                            actionText + "成功", Toast.LENGTH_SHORT).show();
                    loadGroupMembers();
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    Toast.makeText(MemberManagementActivity.this,
                            actionText + "失败: " + error, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    private void removeMember(GroupMemberResponse.GroupMember member) {
        // Nothing is sent until the positive button is pressed; the null negative listener just
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("确认操作")
                .setMessage("确定要将 " + member.getUsername() + " 移出群组吗？此操作不可撤销。")
                .setPositiveButton("确定", (dialog, which) -> {
                    groupManager.removeMember(groupId, member.getId(), new GroupManager.GroupCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            runOnUiThread(() -> {
                                Toast.makeText(MemberManagementActivity.this,
                                        "已移除成员", Toast.LENGTH_SHORT).show();
                                loadGroupMembers();
                            });
                        }

                        @Override
                        public void onError(String error) {
                            runOnUiThread(() -> {
                                Toast.makeText(MemberManagementActivity.this,
                                        "移除成员失败: " + error, Toast.LENGTH_LONG).show();
                            });
                        }
                    });
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void reviewJoinRequest(GroupJoinRequestResponse.JoinRequestItem request, String action, String actionText) {
        // action is the server value "approve" or "reject", and actionText the label used in both
        // toasts, such as "通过申请成功".
        groupManager.reviewJoinRequest(groupId, request.getId(), action, new GroupManager.GroupCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                runOnUiThread(() -> {
                    Toast.makeText(MemberManagementActivity.this,
                            actionText + "申请成功", Toast.LENGTH_SHORT).show();
                    // The request list is refetched so the handled request disappears; members are
                    // refetched only on approval because a rejection does not change membership.
                    loadJoinRequests();
                    // 如果是通过申请，也要刷新成员列表
                    if ("approve".equals(action)) {
                        loadGroupMembers();
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    Toast.makeText(MemberManagementActivity.this,
                            actionText + "申请失败: " + error, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing binding is the signal that in-flight list callbacks check before touching
        // views.
        binding = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
