package com.norvimex.todotaskapp.activity;

import android.app.Activity;
import android.widget.Toast;

import com.norvimex.todotaskapp.network.GroupManager;

/**
 * Result handler for deleteGroup. Success reports RESULT_OK to the caller and closes, since the
 * group is gone. An error keeps the screen open and shows why.
 */
class GroupDetailActivity$3 implements GroupManager.GroupCallback<Void> { final GroupDetailActivity this$0;

    public GroupDetailActivity$3(final GroupDetailActivity this$0) {
            this.this$0 = this$0;
        }

        @Override
            public void onSuccess(Void data) {
                this$0.runOnUiThread(() -> {
                    if (GroupDetailActivity.getBinding(this.this$0) == null) return;
                    GroupDetailActivity.getBinding(this.this$0).swipeRefreshLayout.setRefreshing(false);
                    // 设置结果并返回上一页
                    this$0.setResult(Activity.RESULT_OK);
                    this$0.finish();
                });
            }

            @Override
            public void onError(String error) {
                this$0.runOnUiThread(() -> {
                    if (GroupDetailActivity.getBinding(this.this$0) == null) return;
                    GroupDetailActivity.getBinding(this.this$0).swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(this.this$0, "删除失败：" + error, Toast.LENGTH_LONG).show();
                });
            }
        }
