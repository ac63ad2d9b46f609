package com.norvimex.todotaskapp.activity;

import android.app.Activity;
import android.widget.Toast;

import com.norvimex.todotaskapp.network.GroupManager;

/**
 * Result handler for leaveGroup. Success reports RESULT_OK to the caller and closes the screen,
 * which the user may no longer view, and failure only shows a toast. There is no indicator to stop,
 * since leaveGroup never starts one.
 */
class GroupDetailActivity$4 implements GroupManager.GroupCallback<Void> { final GroupDetailActivity this$0;

    public GroupDetailActivity$4(final GroupDetailActivity this$0) {
            this.this$0 = this$0;
        }

        @Override
            public void onSuccess(Void data) {
                this$0.runOnUiThread(() -> {
                    Toast.makeText(this.this$0, "已退出群组", Toast.LENGTH_SHORT).show();
                    // 结束当前Activity，并通知群组列表刷新
                    this$0.setResult(Activity.RESULT_OK);
                    this$0.finish();
                });
            }

            @Override
            public void onError(String error) {
                this$0.runOnUiThread(() -> {
                    Toast.makeText(this.this$0, "退出群组失败: " + error, Toast.LENGTH_SHORT).show();
                });
            }
        }
