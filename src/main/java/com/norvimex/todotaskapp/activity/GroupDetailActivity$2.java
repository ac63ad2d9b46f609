package com.norvimex.todotaskapp.activity;

import android.widget.Toast;

import com.norvimex.todotaskapp.datadto.TaskListResponse;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.GroupManager;

import java.util.List;

/**
 * Result handler for loadGroupDetail. Both outcomes move to the UI thread and stop the refresh
 * indicator first, so it never keeps spinning after a load ends.
 */
class GroupDetailActivity$2 implements GroupManager.GroupDetailCallback { final GroupDetailActivity this$0;

    public GroupDetailActivity$2(final GroupDetailActivity this$0) {
            this.this$0 = this$0;
        }

        @Override
            public void onSuccess(Group group, List<TaskListResponse.TaskListItem> tasks) {
                this$0.runOnUiThread(() -> {
                    if (GroupDetailActivity.getBinding(this.this$0) == null) return;
                    GroupDetailActivity.getBinding(this.this$0).swipeRefreshLayout.setRefreshing(false);
                    GroupDetailActivity.callUpdateGroupWithTasks(this.this$0, group, tasks);
                });
            }

            @Override
            public void onError(String error) {
                this$0.runOnUiThread(() -> {
                    if (GroupDetailActivity.getBinding(this.this$0) == null) return;
                    GroupDetailActivity.getBinding(this.this$0).swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(this.this$0, "加载失败：" + error, Toast.LENGTH_LONG).show();
                });
            }
        }
