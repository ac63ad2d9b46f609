/*
 * Shows the user's spend records in a paged list fetched through BillRecorderManager, with the
 * activity itself as the callback. onCreate sets up the toolbar and list and loads page 1.
 * Scrolling near the end calls loadMoreData, which advances currentPage before requesting. The
 * callbacks then replace or append records, or step the page back on failure. The scroll listener,
 * the loaders and the callbacks share isLoading, hasMoreData and currentPage.
 */
package com.norvimex.todotaskapp.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.adapter.ConsumptionHistoryAdapter;
import com.norvimex.todotaskapp.databinding.ActivityConsumptionHistoryBinding;
import com.norvimex.todotaskapp.datadto.SpendHistoryResponse;
import com.norvimex.todotaskapp.manager.BillRecorderManager;
import com.norvimex.todotaskapp.utils.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionHistoryActivity extends AppCompatActivity implements BillRecorderManager.SpendHistoryCallback{

    private static final String TAG = "ConsumptionHistoryActivity";

    private ActivityConsumptionHistoryBinding binding;
    private ConsumptionHistoryAdapter adapter;
    /**
     * The adapter is built with this same list and also receives updateRecords and addRecords
     * calls with its contents.
     */
    private List<SpendHistoryResponse.SpendRecord> consumptionList = new ArrayList<>();

    // 账单记录管理器
    private BillRecorderManager billRecorderManager;

    // 分页参数
    private int currentPage = 1;
    private final int pageSize = 12;
    private boolean isLoading = false;
    private boolean hasMoreData = true;
    private String currentMonth;
    /**
     * Holds the server's next-page URL; only whether it is non-empty matters, through hasMoreData,
     * and it is never requested directly.
     */
    private String nextPageUrl = null; // 保存下一页URL

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConsumptionHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("消费记录");
        }

        // 初始化管理器
        billRecorderManager = new BillRecorderManager(this);

        initViews();
        loadConsumptionHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics is notified on pause and resume.
        UmengAnalyticsUtil.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onResume(this);
    }

    private void initViews() {
        // 设置消费记录列表
        adapter = new ConsumptionHistoryAdapter(consumptionList);
        binding.recyclerViewConsumption.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewConsumption.setAdapter(adapter);

        // 设置滚动监听器，用于加载更多
        binding.recyclerViewConsumption.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager == null) return;

                        if (isLoading || !hasMoreData) return;

                        // For example, 8 children starting at position 4 with 14 items gives 12 >=
                        // 12, so loadMoreData runs.
                        int lastVisibleItem = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();

                        // 当滚动到倒数第2个项目时开始加载更多
                        if (lastVisibleItem + layoutManager.findFirstVisibleItemPosition() >= totalItemCount - 2) {
                            loadMoreData();
                        }
                    }
                });
    }

    private void loadConsumptionHistory() {
        // Drops any call made while a request is pending, including the first load.
        if (isLoading) return;

        isLoading = true;
        showLoadingState(true);

        // 调用账单记录管理器获取消费历史
        billRecorderManager.getSpendHistory(currentPage, pageSize, null, null, null, this);
    }

    private void loadMoreData() {
        // currentPage is incremented before the request, so the callbacks see the page just asked
        // for; the failure paths decrement it so the next scroll retries the same page.
        if (isLoading || !hasMoreData) return;

        // 设置加载更多状态
        adapter.setLoadingMore(true);
        currentPage++;
        loadConsumptionHistory();
    }

    @Override
    public void onSpendHistorySuccess(SpendHistoryResponse response) {
        // binding is nulled in onDestroy, so a callback arriving after destruction returns before
        // touching any view.
        if (binding == null) return;
        isLoading = false;
        showLoadingState(false);
        adapter.setLoadingMore(false);

        if (response != null && response.isSuccess()) {
            SpendHistoryResponse.SpendHistoryData data = response.getData();
            List<SpendHistoryResponse.SpendRecord> newRecords = data.getResults();

            if (newRecords != null && !newRecords.isEmpty()) {
                // Page 1 replaces the whole list; later pages are appended both to consumptionList
                // and to the adapter through addRecords.
                if (currentPage == 1) {
                    // 第一页数据，直接替换
                    consumptionList.clear();
                    consumptionList.addAll(newRecords);
                    adapter.updateRecords(consumptionList);
                } else {
                    // 加载更多，添加到现有数据末尾
                    consumptionList.addAll(newRecords);
                    adapter.addRecords(newRecords);
                }

                // 更新分页状态
                nextPageUrl = data.getNext();
                // A missing or empty next URL ends paging; the scroll listener then stops calling
                // loadMoreData.
                hasMoreData = (nextPageUrl != null && !nextPageUrl.isEmpty());

                showContentState();
            } else {
                // 没有数据
                if (currentPage == 1) {
                    // 第一页就没有数据，显示空状态
                    showEmptyState();
                } else {
                    // 没有更多数据
                    hasMoreData = false;
                }
            }
        } else {
            // 响应失败
            String errorMsg = response != null ? response.getMessage() : "获取消费记录失败";
            Toast.makeText(ConsumptionHistoryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

            // A failed first page shows the empty state; a failed later page steps currentPage
            // back so the same page is requested again.
            if (currentPage == 1) {
                showEmptyState();
            } else {
                currentPage--; // 重置页码
            }
        }
    }

    @Override
    public void onSpendHistoryFailed(String error) {
        if (binding == null) return;
        isLoading = false;
        showLoadingState(false);
        adapter.setLoadingMore(false);

        // 显示错误信息
        Toast.makeText(ConsumptionHistoryActivity.this,
                "网络错误: " + error, Toast.LENGTH_SHORT).show();

        // Same page-retry rule as the unsuccessful-response branch in onSpendHistorySuccess.
        if (currentPage == 1) {
            // 第一页失败，显示空状态
            showEmptyState();
        } else {
            // 不是第一页，重置页码
            currentPage--;
        }
    }

    /**
     * The parameter shadows the field and only drives visibility; the isLoading field is set by
     * the loaders and callbacks.
     */
    private void showLoadingState(boolean isLoading) {
        if (isLoading) {
            // On page 1 the list is revealed and the empty state hidden before results arrive;
            // later pages show the load-more footer instead.
            if (currentPage == 1) {
                // 第一页加载，隐藏空状态并显示列表
                binding.layoutEmptyState.setVisibility(View.GONE);
                binding.recyclerViewConsumption.setVisibility(View.VISIBLE);
            } else {
                // 加载更多，显示加载更多提示
                binding.layoutLoadMore.setVisibility(View.VISIBLE);
            }
        } else {
            binding.layoutLoadMore.setVisibility(View.GONE);
        }
    }

    private void showEmptyState() {
        binding.recyclerViewConsumption.setVisibility(View.GONE);
        binding.layoutEmptyState.setVisibility(View.VISIBLE);
        binding.layoutLoadMore.setVisibility(View.GONE);
    }

    private void showContentState() {
        binding.recyclerViewConsumption.setVisibility(View.VISIBLE);
        binding.layoutEmptyState.setVisibility(View.GONE);
        binding.layoutLoadMore.setVisibility(View.GONE);
    }

    private void updateTabSelection(boolean isConsumptionDetails) {

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理资源
        if (binding != null) {
            // Clearing binding is what the callbacks check, so responses that arrive after
            // destruction are ignored.
            binding = null;
        }
    }
}
