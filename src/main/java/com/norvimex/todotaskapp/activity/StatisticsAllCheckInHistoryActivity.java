/*
 * Shows a paged list of check-in history records between a start and an end date taken from the
 * launching intent, with the period title as the toolbar title. onCreate reads the extras, builds
 * the toolbar, the CheckInManager and the list, then requests page one as a refresh.
 * Pull-to-refresh resets the paging state and refreshes again, and scrolling to the last row
 * requests the next page. currentPage, nextUrl, isLoading and loadGeneration are shared by the
 * scroll listener, the refresh listener and the request callbacks, and tapping a row opens that
 * record's check-in screen.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.adapter.StatisticsCheckInHistoryAdapter;
import com.norvimex.todotaskapp.databinding.ActivityStatisticsAllCheckInHistoryBinding;
import com.norvimex.todotaskapp.datadto.CheckInHistoryResponse;
import com.norvimex.todotaskapp.network.CheckInManager;

import androidx.annotation.NonNull;

public class StatisticsAllCheckInHistoryActivity extends AppCompatActivity {

    private static final String TAG = "StatisticsAllCheckInHistoryActivity";
    /**
     * Extra keys shared by start() and getIntentData(); if the two disagree, the values arrive as
     * null.
     */
    private static final String EXTRA_START_DATE = "start_date";
    private static final String EXTRA_END_DATE = "end_date";
    private static final String EXTRA_PERIOD_TITLE = "period_title";

    @NonNull
    private ActivityStatisticsAllCheckInHistoryBinding binding;
    private StatisticsCheckInHistoryAdapter historyAdapter;

    private CheckInManager checkInManager;
    private String startDate;
    private String endDate;
    private String periodTitle;
    private int taskId;
    private String taskName;

    /**
     * 1-based page number sent with the next request; it advances only after a successful page
     * whose response carries a next link, and pull-to-refresh resets it to 1.
     */
    private int currentPage = 1;
    private boolean isLoading = false;
    /**
     * Bumped by each request so that a response belonging to a superseded request is dropped.
     */
    private int loadGeneration = 0;

    /**
     * Next-page link from the last successful response; null means no request has succeeded yet or
     * the last page was reached, and in either case the scroll listener requests nothing.
     */
    private String nextUrl = null;

    /**
     * Page size sent with every request.
     */
    private int dataCountInOnePage = 10;

    /**
     * Starts this screen with the three values under the extra keys; the dates go to the request
     * unchanged.
     */
    public static void start(Context context,
                             String startDate, String endDate, String periodTitle) {
        Intent intent = new Intent(context, StatisticsAllCheckInHistoryActivity.class);
        intent.putExtra(EXTRA_START_DATE, startDate);
        intent.putExtra(EXTRA_END_DATE, endDate);
        intent.putExtra(EXTRA_PERIOD_TITLE, periodTitle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStatisticsAllCheckInHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getIntentData();

        if (taskId == -1) {
            Toast.makeText(this, "任务ID无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setupToolbar();
        initData();
        setupRecyclerView();
        loadCheckInHistory(true);
    }

    private void getIntentData() {
        Intent intent = getIntent();

        startDate = intent.getStringExtra(EXTRA_START_DATE);
        endDate = intent.getStringExtra(EXTRA_END_DATE);
        periodTitle = intent.getStringExtra(EXTRA_PERIOD_TITLE);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(periodTitle);
        }
    }

    private void initData() {
        checkInManager = new CheckInManager(this);
    }

    private void setupRecyclerView() {
        historyAdapter = new StatisticsCheckInHistoryAdapter();
        historyAdapter.setAttachmentShowCount(2);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(item -> {
            CheckInActivity.start(StatisticsAllCheckInHistoryActivity.this, item.getId());
        });

        // Paging is reset before the refresh so the new request fetches page 1, and the scroll
        // listener cannot load more until a response sets nextUrl again.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            nextUrl = null;
            loadCheckInHistory(true);
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();

                if (layoutManager != null) {
                    int lastVisibleItem = layoutManager
                        .findLastVisibleItemPosition();
                    // Positions are zero-based, so with 10 rows loaded a load starts when row 9
                    // becomes the last visible one.
                    int totalItemCount = historyAdapter.getItemCount();

                    // Load the next page once the last item is reached and more pages exist
                    if (lastVisibleItem == totalItemCount - 1 && !isLoading && nextUrl != null) {
                        loadCheckInHistory(false);
                    }
                }
            }
        });
    }

    /**
     * A refresh clears the rows and shows the progress bar, while a non-refresh call appends the
     * next page. Page calls made while a request is in flight are ignored; a refresh supersedes it.
     */
    private void loadCheckInHistory(boolean isRefresh) {
        if (isLoading && !isRefresh) return;

        isLoading = true;
        // Each call takes a new generation number, and the callbacks compare it with
        // loadGeneration so only the newest request touches the views and isLoading. For example,
        // a page request gets 2 and a refresh then gets 3; the page response arriving later sees 2
        // != 3 and returns.
        final int generation = ++loadGeneration;

        if (isRefresh) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            // Rows are cleared at once, before any response arrives, so a refresh that fails
            // leaves an empty list with the empty view shown.
            historyAdapter.clearData();
        }

        checkInManager.getCheckInHistory(currentPage, dataCountInOnePage, null, startDate, endDate,
            new CheckInManager.CheckInCallback<CheckInHistoryResponse.PaginatedData>() {

                @Override
                public void onSuccess(CheckInHistoryResponse.PaginatedData data) {
                    if (generation != loadGeneration) return;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    isLoading = false;

                    // A null response, null results or an empty page add no new data: nothing is
                    // appended, nextUrl and currentPage keep their values, and the empty view
                    // appears only if the list has no rows.
                    if (data != null && data.getResults() != null && !data.getResults().isEmpty()) {
                        historyAdapter.addData(data.getResults());
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.tvEmpty.setVisibility(View.GONE);

                        nextUrl = data.getNext();
                        // The page counter moves on only when a further page exists; after the
                        // last page nextUrl is null and paging stops.
                        if (nextUrl != null) {
                            currentPage++;
                        }
                    } else {
                        if (historyAdapter.getItemCount() == 0) {
                            binding.tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (generation != loadGeneration) return;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    isLoading = false;

                    // A failed page request keeps the rows already shown, and the empty view
                    // appears only when nothing is loaded.
                    if (historyAdapter.getItemCount() == 0) {
                        binding.tvEmpty.setVisibility(View.VISIBLE);
                    }

                    Toast.makeText(StatisticsAllCheckInHistoryActivity.this,
                        "加载失败: " + errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
