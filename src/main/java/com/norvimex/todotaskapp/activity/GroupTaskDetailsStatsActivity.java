/*
 * Shows, for one group, each task's completion over the seven days ending today. start() launches
 * it with the group id and name, and onCreate closes the screen without a valid id. loadStats
 * computes the date range, shows a spinner and asks GroupManager for the stats. On success it
 * reveals the stats card and builds a header with the month and seven day numbers counted from the
 * response's start date, then gives the rows to the adapter. Tapping a task name opens
 * CheckInHistoryActivity for that task.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvimex.todotaskapp.adapter.GroupTaskDetailsStatsAdapter;
import com.norvimex.todotaskapp.databinding.ActivityGroupTaskDetailsStatsBinding;
import com.norvimex.todotaskapp.datadto.GroupTaskCompletionStatsResponse;
import com.norvimex.todotaskapp.network.GroupManager;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GroupTaskDetailsStatsActivity extends AppCompatActivity {

    /**
     * The keys are private, so launching through start() is the only way to set them.
     */
    private static final String EXTRA_GROUP_ID = "GROUP_ID";
    private static final String EXTRA_GROUP_NAME = "GROUP_NAME";

    private ActivityGroupTaskDetailsStatsBinding binding;
    private GroupManager groupManager;
    private GroupTaskDetailsStatsAdapter statsAdapter;

    private int groupId;

    private String groupName;

    public static void start(Context context, int groupId, String groupName) {
        Intent intent = new Intent(context, GroupTaskDetailsStatsActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        context.startActivity(intent);
    }

    /**
     * These static helpers let other code read the binding and run updateUiWithStats on a given
     * instance.
     */
    public static ActivityGroupTaskDetailsStatsBinding getBinding(GroupTaskDetailsStatsActivity activity) {
        return activity.binding;
    }

    public static void callUpdateUiWithStats(GroupTaskDetailsStatsActivity activity, GroupTaskCompletionStatsResponse response) {
        activity.updateUiWithStats(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupTaskDetailsStatsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, -1);

        groupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);

        setupToolbar();

        // Checked after setupToolbar, and the return stops onCreate before the manager, adapter or
        // load are set up.
        if (groupId == -1) {

            finish();
            return;
        }

        initManagerAndAdapter();
        setupRecyclerView();
        loadStats();
    }

    private void setupToolbar() {

        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle(groupName);
        }
    }

    private void initManagerAndAdapter() {
        groupManager = new GroupManager(this);
        statsAdapter = new GroupTaskDetailsStatsAdapter(this);
    }

    private void setupRecyclerView() {

        binding.recyclerViewStats.setLayoutManager(new LinearLayoutManager(this));

        binding.recyclerViewStats.setAdapter(statsAdapter);

        // 点击任务名称打开打卡记录
        statsAdapter.setOnTaskNameClickListener((taskId, taskName) -> {
            CheckInHistoryActivity.start(this, taskId, taskName);
        });
    }

    private void loadStats() {

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.statsCard.setVisibility(View.GONE);

        // Locale.US keeps the digits ASCII in the request. The end is today and the start is six
        // days earlier, so both ends count: if today is the 10th, the range runs from the 4th to
        // the 10th, seven days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();

        String endDate = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, -6);

        String startDate = sdf.format(calendar.getTime());

        groupManager.getGroupTaskCompletionStats(groupId, startDate, endDate, new GroupManager.GroupCallback<GroupTaskCompletionStatsResponse>() {
            @Override
            public void onSuccess(GroupTaskCompletionStatsResponse response) {
                binding.progressBar.setVisibility(View.GONE);

                binding.statsCard.setVisibility(View.VISIBLE);

                updateUiWithStats(response);
            }

            @Override
            public void onError(String error) {
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(GroupTaskDetailsStatsActivity.this, "加载失败: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateUiWithStats(GroupTaskCompletionStatsResponse response) {

        // A null response or null data returns early and leaves the card as it was.
        if (response == null || response.getData() == null) {
            return;
        }

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            // If the start date can't be parsed, the exception is caught below, a toast is shown,
            // and the adapter gets no data.
            Date startDate = sdf.parse(response.getStartDate());

            Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.DAY_OF_YEAR, -6);

            // The header follows the server's start date. When the range crosses a month, the
            // label shows the start date's month.
            calendar.setTime(startDate);

            binding.tvMonth.setText(String.format(Locale.getDefault(), "%d年%d月",

                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));

            binding.weekHeader.removeAllViews();
            // Seven columns, one per day from the start date; Calendar.add carries into the next
            // month, so a start on the 29th of a 30-day month gives 29, 30, 1, 2, 3, 4, 5.
            for (int i = 0; i < 7; i++) {

                String dayStr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                TextView tv = new TextView(this);

                tv.setText(dayStr);
                tv.setGravity(Gravity.CENTER);

                // Each day label is 24dp wide with a 4dp start margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(24), LinearLayout.LayoutParams.WRAP_CONTENT);

                params.setMarginStart(dpToPx(4));
                tv.setLayoutParams(params);
                binding.weekHeader.addView(tv);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Rows are set only after the header is built, so a date error leaves the list
            // unchanged.
            statsAdapter.setData(response.getData());

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "日期格式解析错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cast truncates: at density 2.75, 24dp is 66px and 4dp is 11px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow simply finishes, returning to whatever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
