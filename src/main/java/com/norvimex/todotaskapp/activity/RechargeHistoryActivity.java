/*
 * Lists the user's recharge records page by page. The first page of 12 loads on creation, and
 * scrolling down near the end requests the next page from BillRecorderManager, which reports back
 * through the two RechargeHistoryCallback methods this activity implements. currentPage, isLoading
 * and hasMoreData are the shared paging state: loadMoreData advances them, and the callbacks clear
 * isLoading, step the page back after a failed load-more, and stop paging when the response
 * carries no next link. Page 1 results replace the list, later pages are appended, and each server
 * record is converted into a RechargeRecord with a parsed timestamp.
 */
package com.norvimex.todotaskapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.adapter.RechargeHistoryAdapter;
import com.norvimex.todotaskapp.databinding.ActivityRechargeHistoryBinding;
import com.norvimex.todotaskapp.datadto.RechargeHistoryResponse;
import com.norvimex.todotaskapp.manager.BillRecorderManager;
import com.norvimex.todotaskapp.model.RechargeRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 充值记录页面Activity
 */
public class RechargeHistoryActivity extends AppCompatActivity implements BillRecorderManager.RechargeHistoryCallback {

    private ActivityRechargeHistoryBinding binding;
    private RechargeHistoryAdapter adapter;
    /**
     * This keeps the same records the adapter shows: it is replaced on page 1 and appended to on
     * later pages.
     */
    private List<RechargeRecord> rechargeList = new ArrayList<>();
    
    // 分页相关
    private int currentPage = 1;
    private int pageSize = 12;
    private boolean isLoading = false;
    private boolean hasMoreData = true;
    /**
     * This is used only to decide hasMoreData. Requests always go by page number, never by this
     * URL.
     */
    private String nextPageUrl = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = ActivityRechargeHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        initViews();
        setupRecyclerView();
        loadRechargeHistory();
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        // 设置Toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle("充值记录");
        }
        
        // 设置返回按钮点击事件
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
    
    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        adapter = new RechargeHistoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerViewRechargeHistory.setLayoutManager(layoutManager);
        binding.recyclerViewRechargeHistory.setAdapter(adapter);
        
        // 添加滚动监听器实现上拉加载更多
        binding.recyclerViewRechargeHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                
                // Only downward scrolls are considered. isLoading prevents a second request while
                // one is in flight, and hasMoreData stops requests after the last page.
                if (dy > 0 && !isLoading && hasMoreData) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    
                    // 当滚动到倒数第二个item时开始加载更多
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
                        // Loading starts when the visible range reaches within two items of the
                        // end. For example, with first visible 5, 6 visible and 12 total, 5 + 6 =
                        // 11 ≥ 12 − 2 = 10, so the next page is requested.
                        loadMoreData();
                    }
                }
            }
        });
    }
    
    /**
     * 加载充值记录数据
     */
    private void loadRechargeHistory() {
        showLoadingState(true);
        // The page is reset to 1 so that the success callback replaces the list instead of
        // appending to it.
        currentPage = 1;
        hasMoreData = true;
        
        // A new manager is created for each request, and this activity is passed as both context
        // and callback.
        BillRecorderManager manager = new BillRecorderManager(this);
        manager.getRechargeHistory(currentPage, pageSize, this);
    }
    
    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        if (isLoading || !hasMoreData) {
            return;
        }
        
        isLoading = true;
        // The page number is advanced before the request is sent. Both callbacks step it back on
        // failure, so the next scroll asks for the same page again.
        currentPage++;
        // This shows the adapter's loading footer, which every callback path hides again.
        adapter.setLoadingMore(true);
        BillRecorderManager manager = new BillRecorderManager(this);
        manager.getRechargeHistory(currentPage, pageSize, this);
    }
    
    /**
     * 显示加载状态
     */
    private void showLoadingState(boolean isLoading) {
        // The progress bar and the list are shown exclusively, so one is hidden whenever the other
        // is visible.
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.recyclerViewRechargeHistory.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }
    
    /**
     * 显示空状态
     */
    private void showEmptyState() {
        binding.progressBar.setVisibility(View.GONE);
        binding.layoutEmptyState.setVisibility(View.VISIBLE);
        binding.recyclerViewRechargeHistory.setVisibility(View.GONE);
    }
    
    /**
     * 显示内容状态
     */
    private void showContentState() {
        binding.progressBar.setVisibility(View.GONE);
        binding.layoutEmptyState.setVisibility(View.GONE);
        binding.recyclerViewRechargeHistory.setVisibility(View.VISIBLE);
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    
    // ==================== RechargeHistoryCallback 实现 ====================
    
    @Override
    public void onRechargeHistorySuccess(RechargeHistoryResponse response) {
        // Every outcome clears the loading flags and hides the footer first, so paging can resume
        // after any response.
        isLoading = false;
        showLoadingState(false);
        adapter.setLoadingMore(false);
        
        // A response counts as success only with code 200 and a data body. Anything else is
        // handled like a failure and shows the server's message when one is present.
        if (response != null && response.getCode() == 200 && response.getData() != null) {
            RechargeHistoryResponse.RechargeHistoryData data = response.getData();
            
            if (data.getResults() != null && !data.getResults().isEmpty()) {
                // 转换数据格式
                List<RechargeRecord> newRecords = new ArrayList<>();
                for (RechargeHistoryResponse.RechargeRecord record : data.getResults()) {
                    RechargeRecord rechargeRecord = new RechargeRecord();
                    rechargeRecord.setId(String.valueOf(record.getId())); // Convert int to String
                    rechargeRecord.setMethod(record.getTypeDisplay()); // 使用充值方式显示文本
                    rechargeRecord.setAmount(record.getAmount());
                    // A missing timestamp or any parse error falls back to the current time. The
                    // pattern requires a three-digit fraction and an offset, so a value without a
                    // fractional part also takes the fallback.
                    try {
                        String timeString = record.getCreatedAt();
                        if (timeString != null) {
                            // SimpleDateFormat reads every fraction digit as milliseconds: keep three
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
                            rechargeRecord.setRechargeTime(sdf.parse(timeString.replaceFirst("(\\.\\d{3})\\d+", "$1")));
                        } else {
                            rechargeRecord.setRechargeTime(new Date());
                        }
                    } catch (Exception e) {
                        // 解析时间失败时使用当前时间
                        rechargeRecord.setRechargeTime(new Date());
                    }
                    // Every converted record gets "成功" as its status; no status field from the
                    // response is read here.
                    rechargeRecord.setStatus("成功"); // 默认状态
                    rechargeRecord.setDescription(record.getDescription());
                    newRecords.add(rechargeRecord);
                }
                
                // Page 1 replaces the whole list, for example after the first load, while later
                // pages are appended through addRecords so only the new rows are inserted.
                if (currentPage == 1) {
                    // 第一页数据，替换列表
                    rechargeList.clear();
                    rechargeList.addAll(newRecords);
                    adapter.updateData(rechargeList);
                } else {
                    // 加载更多数据，追加到列表
                    rechargeList.addAll(newRecords);
                    adapter.addRecords(newRecords);
                }
                
                // 更新分页信息
                nextPageUrl = data.getNext();
                // Paging continues only while the response has a non-empty next link.
                hasMoreData = nextPageUrl != null && !nextPageUrl.isEmpty();
                
                showContentState();
            } else {
                // 没有数据
                if (currentPage == 1) {
                    // An empty first page shows the empty state. An empty later page keeps the
                    // existing list and turns paging off.
                    showEmptyState();
                } else {
                    // 加载更多时没有新数据
                    hasMoreData = false;
                }
            }
        } else {
            // When the response itself is null, a fixed message is shown instead of the server
            // message.
            String message = response != null ? response.getMessage() : "获取充值记录失败";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            
            // A failed first page shows the empty state. A failed later page steps currentPage
            // back so the same page is retried.
            if (currentPage == 1) {
                showEmptyState();
            } else {
                // 加载更多失败，回退页码
                currentPage--;
            }
        }
    }
    
    @Override
    public void onRechargeHistoryFailed(String error) {
        isLoading = false;
        showLoadingState(false);
        adapter.setLoadingMore(false);
        
        // 显示错误信息
        Toast.makeText(this, "获取充值记录失败：" + error, Toast.LENGTH_SHORT).show();
        
        // This mirrors the non-200 branch: a failed first page shows the empty state, and a failed
        // later page undoes the page increment from loadMoreData.
        if (currentPage == 1) {
            // 第一页加载失败，显示空状态
            showEmptyState();
        } else {
            // 加载更多失败，回退页码
            currentPage--;
        }
    }
}
