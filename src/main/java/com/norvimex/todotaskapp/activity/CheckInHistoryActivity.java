/*
 * Shows the paged check-in history for one task, with a header of task info and statistics, and
 * lets the user open a check-in, preview its attachments or request an email export. onCreate
 * reads the task id from the launch intent and starts the first load. Scroll prefetch,
 * pull-to-refresh and a RESULT_OK from the detail screen all lead into loadCheckInHistory, either
 * directly or through refreshData. Those paths share the paging state (currentPage, hasMoreData,
 * isLoading) and the accumulated checkInList, and loadGeneration lets refreshData discard replies
 * from a request it has abandoned. Export is a separate Retrofit call that sends the stored access
 * token as a bearer header.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.adapter.CheckInHistoryWithHeaderAdapter;
import com.norvimex.todotaskapp.databinding.ActivityCheckInHistoryBinding;
import com.norvimex.todotaskapp.datadto.ExportCheckInsResponse;
import com.norvimex.todotaskapp.datadto.TaskCheckInsResponse;
import com.norvimex.todotaskapp.model.MediaItem;
import com.norvimex.todotaskapp.network.API;
import com.norvimex.todotaskapp.network.AuthManager;
import com.norvimex.todotaskapp.network.RetrofitManager;
import com.norvimex.todotaskapp.network.TaskManager;
import com.norvimex.todotaskapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInHistoryActivity extends AppCompatActivity {
    private static final String TAG = "CheckInHistoryActivity";
    /**
     * Intent extra keys that start writes and onCreate reads; launching through start keeps the
     * keys in step.
     */
    private static final String EXTRA_TASK_ID = "task_id";
    private static final String EXTRA_TASK_NAME = "task_name";
    /**
     * Request code given to startActivityForResult for the detail screen; onActivityResult
     * refreshes only for this code combined with RESULT_OK.
     */
    private static final int REQUEST_CHECKIN_DETAIL = 1001;

    private ActivityCheckInHistoryBinding binding;
    private CheckInHistoryWithHeaderAdapter adapter;
    /**
     * Check-ins from every page loaded so far, in arrival order; cleared on refresh and handed
     * whole to the adapter after each page.
     */
    private List<TaskCheckInsResponse.SimpleCheckIn> checkInList = new ArrayList<>();
    private int taskId;
    private String taskName;
    private TaskManager taskManager;

    // 分页参数
    private int currentPage = 1;
    private final int pageSize = 10;
    /**
     * Re-entry guard: true from the moment a request starts until its callback of the current
     * generation runs.
     */
    private boolean isLoading = false;
    /**
     * Set false once a page comes back without a next URL or without a check-in list, which stops
     * scroll prefetch until refreshData sets it true again.
     */
    private boolean hasMoreData = true;
    /**
     * Only refreshData increments this. Each request captures the value when it starts, and its
     * callback does nothing if the value has changed since, so a stale page cannot be appended
     * after a refresh has cleared the list.
     */
    private int loadGeneration = 0;

    /**
     * Static launcher that puts the task id and name under the keys onCreate reads back.
     */
    public static void start(Context context, int taskId, String taskName) {
        Intent intent = new Intent(context, CheckInHistoryActivity.class);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_TASK_NAME, taskName);
        context.startActivity(intent);
    }

    // 转换附件为MediaItem的方法
    private MediaItem convertToMediaItem(TaskCheckInsResponse.SimpleAttachment attachment) {
        // Returns null for a missing attachment or an empty resolved URL; openAttachmentPreview
        // drops those nulls rather than showing broken entries.
        if (attachment == null) {
            return null;
        }

        String url = Utils.getFullUrl(attachment.getFileUrl());
        if (url == null || url.isEmpty()) {
            return null;
        }

        // 根据附件类型创建MediaItem
        return new MediaItem(url, !attachment.isPhoto());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHECKIN_DETAIL) {
            // Only RESULT_OK reloads from page 1; RESULT_CANCELED and any other result keep the
            // current list and scroll position.
            if (resultCode == RESULT_OK) {
                // 从CheckInActivity返回，刷新数据
                Log.d(TAG, "从CheckInActivity返回，刷新数据");
                refreshData();
            } else if (resultCode == RESULT_CANCELED) {
                // 用户取消了操作，不需要刷新数据
                Log.d(TAG, "从CheckInActivity返回，用户取消操作");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckInHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 获取传入参数
        taskId = getIntent().getIntExtra(EXTRA_TASK_ID, -1);
        taskName = getIntent().getStringExtra(EXTRA_TASK_NAME);

        // -1 is the default passed to getIntExtra, so it means the extra was absent; the activity
        // closes before any manager or view is created.
        if (taskId == -1) {
            Toast.makeText(this, "任务ID无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 初始化管理器
        taskManager = new TaskManager(this);

        setupToolbar();
        setupRecyclerView();

        // 初始加载数据
        loadCheckInHistory(true);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("打卡历史");
        }
    }

    private void setupRecyclerView() {
        adapter = new CheckInHistoryWithHeaderAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        // 添加滚动监听器，实现预加载
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                // 如果正在加载或者没有更多数据，不触发新的加载
                if (isLoading || !hasMoreData) return;

                // The sum of the child count and the first visible position approximates the index
                // just past the last visible row. For example, 6 children starting at position 10
                // with 20 items gives 16 >= 15, so the next page is requested.
                int lastVisibleItem = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                // 预加载条件：距离底部还有5个item就开始加载
                // 这样用户还没滚到底部时，下一页数据就已经开始加载了
                if (lastVisibleItem + visibleItemCount >= totalItemCount - 5) {
                    loadCheckInHistory(false);
                }
            }
        });

        // 设置下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        // 设置点击监听器
        adapter.setOnItemClickListener(checkIn -> {
            // 跳转到打卡详情页面
            Intent intent = new Intent(CheckInHistoryActivity.this, CheckInActivity.class);
            // The check-in id travels under the "CHECKIN_ID" extra key.
            intent.putExtra("CHECKIN_ID", checkIn.getId());
            startActivityForResult(intent,REQUEST_CHECKIN_DETAIL);
        });

        // The attachment argument is not used; only the position is forwarded, and
        // openAttachmentPreview clamps it.
        adapter.setOnAttachmentClickListener((checkIn, position, attachment) -> {
            openAttachmentPreview(checkIn, position);
        });
    }

    private void openAttachmentPreview(TaskCheckInsResponse.SimpleCheckIn checkIn, int position) {
        List<TaskCheckInsResponse.SimpleAttachment> attachments = checkIn.getAttachments();
        if (attachments == null || attachments.isEmpty()) {
            return;
        }

        // 转换为 MediaItem 列表
        List<MediaItem> mediaItems = new ArrayList<>();
        for (TaskCheckInsResponse.SimpleAttachment attachment : attachments) {
            // Each attachment is converted in order, and entries that fail conversion are skipped.
            MediaItem item = convertToMediaItem(attachment);
            if (item != null) {
                mediaItems.add(item);
            }
        }

        if (mediaItems.isEmpty()) {
            return;
        }

        // 确保位置有效
        int safePosition = Math.max(0, Math.min(position, mediaItems.size() - 1));

        // Skipped attachments can shift indices, so the position is clamped to the converted list:
        // position 4 with 3 items gives 2, and -1 gives 0.
        MediaPreviewActivity.start(
                this,
                mediaItems,
                safePosition
        );
    }

    private void loadCheckInHistory(boolean refresh) {
        // Shared re-entry guard for scroll prefetch, pull-to-refresh and the detail-screen result.
        // Any call made while a request is in flight is ignored; refreshData first abandons it.
        if (isLoading) return;

        isLoading = true;
        // Captured so the callbacks can tell whether refreshData has abandoned this request in the
        // meantime.
        final int generation = loadGeneration;

        // The progress bar is shown only for a refresh when the swipe spinner is not already
        // visible; pages loaded by scrolling show neither.
        if (refresh && !binding.swipeRefreshLayout.isRefreshing()) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        Log.d(TAG, "加载打卡历史，任务ID: " + taskId + ", 页码: " + currentPage);

        // Requests page currentPage with pageSize rows; currentPage advances only after a
        // successful reply.
        taskManager.getTaskCheckIns(taskId, null, null, null,
                currentPage, pageSize, new TaskManager.TaskCallback<TaskCheckInsResponse.TaskCheckInData>() {
                    @Override
                    public void onSuccess(TaskCheckInsResponse.TaskCheckInData data) {
                        runOnUiThread(() -> {
                            // The generation is compared before isLoading is cleared, so a stale
                            // reply cannot release the guard that belongs to the newer request.
                            if (generation != loadGeneration) return;
                            isLoading = false;
                            binding.progressBar.setVisibility(View.GONE);
                            binding.swipeRefreshLayout.setRefreshing(false);

                            // The data is wrapped with code 200 so that handleLoadSuccess's code
                            // check passes; its null-data check still applies.
                            TaskCheckInsResponse response = new TaskCheckInsResponse(200, "success", data);
                            handleLoadSuccess(response, refresh);
                        });
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(TAG, "获取打卡历史失败: " + error);

                        runOnUiThread(() -> {
                            if (generation != loadGeneration) return;
                            isLoading = false;
                            binding.progressBar.setVisibility(View.GONE);
                            binding.swipeRefreshLayout.setRefreshing(false);
                            handleLoadError(error, refresh);
                        });
                    }
                });
    }

    private void handleLoadSuccess(TaskCheckInsResponse response, boolean refresh) {
        if (response.getCode() == 200 && response.getData() != null) {
            TaskCheckInsResponse.TaskCheckInData data = response.getData();

            // 如果是刷新，并且 taskInfo 和 statistics 不为空，更新 Header 显示
            if (refresh && data.getTaskInfo() != null && data.getStatistics() != null) {
                // The header is updated only on a refresh and only when both task info and
                // statistics are present; later pages leave it as it is.
                adapter.updateTaskInfo(data.getTaskInfo(), data.getStatistics());
            }

            List<TaskCheckInsResponse.SimpleCheckIn> newCheckIns = data.getCheckins();

            // A null check-in list leaves checkInList untouched and ends paging.
            if (newCheckIns != null) {
                // 刷新操作：清空数据
                if (refresh) {
                    checkInList.clear();
                }

                // 添加新数据
                checkInList.addAll(newCheckIns);

                // 更新适配器
                adapter.updateData(checkInList);

                // 更新分页状态：有 next URL 就加一页
                String next = data.getNext();
                // For example, after page 1 with a next URL, currentPage becomes 2 and the
                // following scroll load fetches page 2; an empty or null next URL keeps
                // currentPage and ends paging.
                if (next != null && !next.isEmpty()) {
                    currentPage++; // 有下一页，增加页码
                } else {
                    hasMoreData = false; // 没有下一页
                }

                Log.d(TAG, "加载成功，当前页: " + (currentPage - 1) +
                        ", 本次加载: " + newCheckIns.size() +
                        ", 总记录: " + checkInList.size() +
                        ", 还有更多: " + hasMoreData);
            } else {
                hasMoreData = false;
            }

            updateEmptyState();
        } else {
            String errorMsg = "数据格式错误: " + response.getMessage();
            // A non-200 code or null data is reported through the same path as a network error.
            handleLoadError(errorMsg, refresh);
        }
    }

    private void handleLoadError(String error, boolean refresh) {
        Log.e(TAG, "加载打卡历史失败: " + error);

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

        // 更新空状态
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Only the accumulated list decides this, so rows from earlier pages stay visible after a
        // failed page load.
        if (checkInList.isEmpty()) {
            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.tvEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshData() {
        // Order matters: paging is reset and the list emptied first, then the generation is bumped
        // to orphan any in-flight reply, and isLoading is cleared last. Otherwise the guard in
        // loadCheckInHistory would drop the refresh while an old request is still pending.
        currentPage = 1;
        hasMoreData = true;
        checkInList.clear();
        adapter.clearData();
        loadGeneration++;
        isLoading = false;
        loadCheckInHistory(true);
    }

    /**
     * 导出打卡记录
     */
    private void exportCheckInRecords() {
        // 获取API实例
        API api = RetrofitManager.getInstance().getAPI();
        AuthManager authManager = new AuthManager(CheckInHistoryActivity.this);
        // Without a stored access token, no dialog is shown and no request is sent.
        String token = authManager.getAccessToken();

        if (token == null || token.isEmpty()) {
            Toast.makeText(CheckInHistoryActivity.this, "用户未登录", Toast.LENGTH_SHORT).show();
            binding.progressBar.setVisibility(View.GONE);
            return;
        }

        // 显示导出请求已提交对话框
        new AlertDialog.Builder(CheckInHistoryActivity.this)
                .setTitle("导出请求已提交")
                .setMessage("打卡记录将发送到邮箱，附件内容包含所有照片和视频的链接，有效期30分钟，请及时查收。")
                .setPositiveButton("确定", null)
                .show();

        // 调用导出API
        Call<ExportCheckInsResponse> call = api.exportTaskCheckIns("Bearer " + token, taskId);

        // The request is enqueued after the "submitted" dialog is already shown, so the dialog
        // appears whatever the outcome; failures surface only as toasts.
        call.enqueue(new Callback<ExportCheckInsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ExportCheckInsResponse> call, @NonNull Response<ExportCheckInsResponse> response) {
                runOnUiThread(() -> {
                    binding.progressBar.setVisibility(View.GONE);

                    if (response.isSuccessful() && response.body() != null) {
                        ExportCheckInsResponse exportResponse = response.body();
                        // An HTTP success with a body shows a toast only when the body's code is
                        // not 200.
                        if (exportResponse.getCode() != 200) {
                            Toast.makeText(CheckInHistoryActivity.this,
                                    exportResponse.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // 处理错误响应
                        String errorMessage = "导出请求失败";
                        // Status codes 404, 400 and 500 get specific messages; any other failing
                        // code keeps the generic one.
                        if (response.code() == 404) {
                            errorMessage = "任务不存在或您没有访问权限";
                        } else if (response.code() == 400) {
                            errorMessage = "请求参数错误或邮箱未设置";
                        } else if (response.code() == 500) {
                            errorMessage = "服务器内部错误，请稍后重试";
                        }
                        Toast.makeText(CheckInHistoryActivity.this,
                                errorMessage,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<ExportCheckInsResponse> call, @NonNull Throwable t) {
                runOnUiThread(() -> {
                    binding.progressBar.setVisibility(View.GONE);
                    Log.e(TAG, "导出请求失败", t);
                    Toast.makeText(CheckInHistoryActivity.this,
                            "导出请求失败：" + t.getMessage(),
                            Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_check_in_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the activity directly, without returning a result.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_export) {
            // 处理导出按钮点击
            exportCheckInRecords();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
