/*
 * Shows task statistics for one day, one Monday-to-Sunday week or one month at a time, with a
 * summary ring, per-group rows and a few recent check-ins. Every change of period type or position
 * goes through loadStatistics. It refreshes the period and history titles, turns currentDate plus
 * currentStatsType into startDate and endDate strings, and asks the group manager for stats.
 * Check-in history for the same range is requested only from a successful stats reply, and each
 * callback drops its result once the view is gone. The last computed range and title stay in
 * fields for the view-all history screen.
 */
package com.norvimex.todotaskapp.fragment;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvimex.todotaskapp.activity.GroupTaskDetailsStatsActivity;
import com.norvimex.todotaskapp.activity.StatisticsAllCheckInHistoryActivity;
import com.norvimex.todotaskapp.adapter.GroupTaskStatsAdapter;
import com.norvimex.todotaskapp.adapter.StatisticsCheckInHistoryAdapter;
import com.norvimex.todotaskapp.databinding.FragmentStatisticsBinding;
import com.norvimex.todotaskapp.datadto.CheckInHistoryResponse;
import com.norvimex.todotaskapp.datadto.GroupTaskStatsResponse;
import com.norvimex.todotaskapp.network.CheckInManager;
import com.norvimex.todotaskapp.network.GroupManager;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计Fragment，按日、周、月展示分组任务统计和打卡记录
 */
public class StatisticsFragment extends Fragment {
    
    // 统计类型常量
    private static final int STATS_TYPE_DAY = 0;
    /**
     * Period types stored in currentStatsType; each switch in this class branches on these three
     * values.
     */
    private static final int STATS_TYPE_WEEK = 1;
    private static final int STATS_TYPE_MONTH = 2;
    
    /**
     * Set in onCreateView and nulled in onDestroyView; the async callbacks test it for null to
     * tell whether the view still exists.
     */
    private FragmentStatisticsBinding binding;
    private GroupTaskStatsAdapter groupStatsAdapter;
    private StatisticsCheckInHistoryAdapter historyAdapter;
    /**
     * Created with each view in onViewCreated and shut down in onDestroyView.
     */
    private ExecutorService executorService;

    private GroupManager groupManager;
    private CheckInManager checkInManager;
    
    /**
     * Dates go to both managers as yyyy-MM-dd strings, formatted with Latin digits.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The day the shown period is built around. Navigation moves it by one day, week or month, and
     * the today button replaces it with the current time. Its time of day plays no part in the
     * formatted range.
     */
    private Calendar currentDate;
    /**
     * Starts as the day view on each new fragment instance; nothing here saves it to the instance
     * state.
     */
    private int currentStatsType = STATS_TYPE_DAY;

    /**
     * Range of the last load, inclusive at both ends. Both are set to empty strings in
     * onViewCreated and overwritten in loadStatistics before any request goes out.
     */
    private String startDate;
    private String endDate;
    /**
     * Heading text of the current period, handed to the view-all history screen.
     */
    private String currentPeriodTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentStatisticsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers a view torn down before onViewCreated created the executor.
        if (executorService != null) {
            executorService.shutdown();
        }

        // Dropping the binding lets the callbacks' null checks discard replies that arrive after
        // the view is gone.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // A fresh executor is made per view, since the previous one was shut down with the old
        // view.
        executorService = Executors.newSingleThreadExecutor();
        groupManager = new GroupManager(requireContext());
        checkInManager = new CheckInManager(requireContext());
        
        // 初始化当前日期
        currentDate = Calendar.getInstance();
        // Placeholders only; loadStatistics below fills all three before any request starts.
        startDate = "";
        endDate = "";
        currentPeriodTitle = "";

        // Adapters must exist before loadStatistics, because its callbacks write into them. The
        // tint update sets the day button as selected to match the initial type.
        setupRecyclerView();
        setupClickListeners();
        updateStatsTypeUI();
        loadStatistics();
    }



    private void setupRecyclerView() {
        // 设置统计适配器
        groupStatsAdapter = new GroupTaskStatsAdapter();
        binding.rvGroupStats.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvGroupStats.setAdapter(groupStatsAdapter);
        
        // 设置分组点击事件
        groupStatsAdapter.setOnGroupClickListener((groupId, groupName) -> {
            // The adapter reports the tapped group's id and name, which open that group's detail
            // statistics screen.
            GroupTaskDetailsStatsActivity.start(requireContext(), groupId, groupName);
        });
        
        // 设置历史记录适配器  
        historyAdapter = new StatisticsCheckInHistoryAdapter();
        historyAdapter.setAttachmentShowCount(1); // 每条记录只显示1个附件

        binding.rvCheckInHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvCheckInHistory.setAdapter(historyAdapter);
    }
    
    private void setupClickListeners() {
        // 统计类型切换按钮
        binding.btnDayStats.setOnClickListener(v -> {
            // Tapping the already selected type does nothing, so it does not send a repeat
            // request.
            if (currentStatsType != STATS_TYPE_DAY) {
                currentStatsType = STATS_TYPE_DAY;
                updateStatsTypeUI();
                loadStatistics();
            }
        });
        
        binding.btnWeekStats.setOnClickListener(v -> {
            if (currentStatsType != STATS_TYPE_WEEK) {
                currentStatsType = STATS_TYPE_WEEK;
                updateStatsTypeUI();
                loadStatistics();
            }
        });
        
        binding.btnMonthStats.setOnClickListener(v -> {
            if (currentStatsType != STATS_TYPE_MONTH) {
                currentStatsType = STATS_TYPE_MONTH;
                updateStatsTypeUI();
                loadStatistics();
            }
        });
        
        // 时间导航按钮
        binding.btnPrevious.setOnClickListener(v -> {
            // Steps currentDate back one unit of the current type. Calendar.add keeps the day
            // valid, so the 31st moved one month into a 30-day month becomes the 30th.
            switch (currentStatsType) {
                case STATS_TYPE_DAY:
                    currentDate.add(Calendar.DAY_OF_MONTH, -1);
                    break;
                case STATS_TYPE_WEEK:
                    currentDate.add(Calendar.WEEK_OF_YEAR, -1);
                    break;
                case STATS_TYPE_MONTH:
                    currentDate.add(Calendar.MONTH, -1);
                    break;
            }
            loadStatistics();
        });
        
        binding.btnNext.setOnClickListener(v -> {
            // Mirror of the previous button; the period type is kept and only the anchor date
            // moves.
            switch (currentStatsType) {
                case STATS_TYPE_DAY:
                    currentDate.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case STATS_TYPE_WEEK:
                    currentDate.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
                case STATS_TYPE_MONTH:
                    currentDate.add(Calendar.MONTH, 1);
                    break;
            }
            loadStatistics();
        });
        
        binding.btnToday.setOnClickListener(v -> {
            // Resets only the date, so the selected day, week or month type stays.
            currentDate = Calendar.getInstance();
            loadStatistics();
        });
        
        // 查看全部历史记录
        binding.tvViewAllHistory.setOnClickListener(v -> {
            // Hands over the range and title of the most recent load.
            StatisticsAllCheckInHistoryActivity.start(getActivity(), startDate, endDate, currentPeriodTitle);
        });
    }
    
    private void updateStatsTypeUI() {
        // 更新按钮状态
        int selectedBgColor;
        // Masks uiMode down to its night bits, which equal UI_MODE_NIGHT_YES only while the dark
        // theme is active.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            // 暗色模式
            selectedBgColor = android.R.color.black;
        } else {
            // 亮色模式
            selectedBgColor = android.R.color.white;
        }

        // All three buttons are cleared first, so after a type change only the selected one
        // carries the highlight.
        binding.btnDayStats.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor(android.R.color.transparent)));
        binding.btnWeekStats.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor(android.R.color.transparent)));
        binding.btnMonthStats.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor(android.R.color.transparent)));
        
        // selectedBgColor holds a color resource id, which is resolved to a color value here.
        switch (currentStatsType) {
            case STATS_TYPE_DAY:
                binding.btnDayStats.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(selectedBgColor)));
                break;
            case STATS_TYPE_WEEK:
                binding.btnWeekStats.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(selectedBgColor)));
                break;
            case STATS_TYPE_MONTH:
                binding.btnMonthStats.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(selectedBgColor)));
                break;
        }
    }
    
    private void updatePeriodDisplay() {
        String displayText = "";
        
        switch (currentStatsType) {
            case STATS_TYPE_DAY:
                int day = currentDate.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, so 1 is added to show months 1 to 12.
                int month = currentDate.get(Calendar.MONTH) + 1;
                int year = currentDate.get(Calendar.YEAR);
                displayText = year + "年" + month + "月" + day + "日";
                currentPeriodTitle = displayText;
                binding.tvCurrentPeriod.setText(displayText);
                break;
                
            case STATS_TYPE_WEEK:
                // The week number comes from currentDate with Monday as the first day of week,
                // matching the loaded Monday-to-Sunday range.
                Calendar weekCal = (Calendar) currentDate.clone();
                weekCal.setFirstDayOfWeek(Calendar.MONDAY);
                // Only the first day of week is changed; the minimal days in the first week still
                // follow the default locale, which affects the week number near New Year.
                int weekOfYear = weekCal.get(Calendar.WEEK_OF_YEAR);
                // getWeekYear is used rather than YEAR so that a week spanning a year boundary
                // shows the year its number belongs to; late-December days counted as week 1 show
                // the following year.
                int yearForWeek = weekCal.getWeekYear();
                displayText = yearForWeek + "年第" + weekOfYear + "周";
                currentPeriodTitle = displayText;
                binding.tvCurrentPeriod.setText(displayText);
                break;
                
            case STATS_TYPE_MONTH:
                int monthNum = currentDate.get(Calendar.MONTH) + 1;
                int yearNum = currentDate.get(Calendar.YEAR);
                displayText = yearNum + "年" + monthNum + "月";
                currentPeriodTitle = displayText;
                binding.tvCurrentPeriod.setText(displayText);
                break;
        }
        
        // Keeps the history heading in step with the period heading on every load.
        updateCheckInHistoryTitle();
    }
    
    private void loadStatistics() {
        // 更新显示期间
        updatePeriodDisplay();
        
        // 显示加载状态
        binding.progressBar.setVisibility(View.VISIBLE);
        
        // 计算日期范围
        switch (currentStatsType) {
            // A day range starts and ends on the same date string.
            case STATS_TYPE_DAY:
                startDate = dateFormat.format(currentDate.getTime());
                endDate = dateFormat.format(currentDate.getTime());
                break;
            case STATS_TYPE_WEEK:
            // Any type other than day or month falls into this week branch, since default shares
            // it.
            default:
                // 获取周的开始（周一）和结束（周日）
                Calendar weekStart = (Calendar) currentDate.clone();
                // With Monday as the first day, setting DAY_OF_WEEK to MONDAY moves to the Monday
                // of currentDate's week. A Sunday therefore goes back six days rather than forward
                // one, and adding 6 afterwards gives that same week's Sunday.
                weekStart.setFirstDayOfWeek(Calendar.MONDAY);
                weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                startDate = dateFormat.format(weekStart.getTime());
                
                weekStart.add(Calendar.DAY_OF_MONTH, 6);
                endDate = dateFormat.format(weekStart.getTime());
                break;
            case STATS_TYPE_MONTH:
                // 获取月的开始和结束
                Calendar monthStart = (Calendar) currentDate.clone();
                // Working on a clone leaves currentDate untouched; day 1 is the month's start.
                monthStart.set(Calendar.DAY_OF_MONTH, 1);
                startDate = dateFormat.format(monthStart.getTime());
                
                // getActualMaximum gives the month's real length, so the end falls on the 28th,
                // 29th, 30th or 31st as the month requires.
                monthStart.set(Calendar.DAY_OF_MONTH, monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
                endDate = dateFormat.format(monthStart.getTime());
                break;
        }
        
        // 加载统计数据
        groupManager.getGroupTaskStats(startDate, endDate, new GroupManager.GroupCallback<GroupTaskStatsResponse.StatsData>() {
            @Override
            public void onSuccess(GroupTaskStatsResponse.StatsData result) {
                // 安全检查Fragment是否仍然有效
                if (binding == null || !isAdded() || getActivity() == null) {
                    return;
                }
                
                // The spinner is hidden on both the success and the error path.
                binding.progressBar.setVisibility(View.GONE);
                
                // A null result only shows a toast; history for the range is still requested
                // below.
                if (result != null) {
                    updateStatsUI(result);
                } else {
                    Toast.makeText(requireContext(), "数据为空", Toast.LENGTH_SHORT).show();
                }
                
                // 加载打卡记录
                loadCheckInHistory(startDate, endDate);
            }
            
            @Override
            public void onError(String error) {
                // 安全检查Fragment是否仍然有效
                if (binding == null || !isAdded() || getActivity() == null) {
                    return;
                }
                
                binding.progressBar.setVisibility(View.GONE);
                // A failed stats load leaves the history list as it was, because history is loaded
                // only from onSuccess.
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Each part is applied only when present, so a missing summary or group list leaves the
     * previous values on screen.
     */
    private void updateStatsUI(GroupTaskStatsResponse.StatsData data) {
        // 设置总体数据
        if (data.getSummary() != null) {
            GroupTaskStatsResponse.Summary summary = data.getSummary();
            
            // 设置完成率
            int completionRate = (int) summary.getCompletionRate();
            // The cast drops any fraction, so a rate of 66.7 shows as 66% and sets the ring to 66.
            binding.tvCompletionRate.setText(completionRate + "%");
            binding.circularProgress.setProgress(completionRate);
            
            // 设置完成和总数统计
            binding.tvCompletedTasks.setText(String.valueOf(summary.getCompletedTasks()));
            binding.tvTotalTasks.setText(String.valueOf(summary.getTasksCount()));
        }
        
        // 设置分组数据
        if (data.getGroups() != null) {
            groupStatsAdapter.updateData(data.getGroups());
        }
    }
    
    private void updateCheckInHistoryTitle() {
        String title = "";
        
        switch (currentStatsType) {
            case STATS_TYPE_DAY:
                // The day heading uses the same yyyy-MM-dd string that is sent as the range.
                String selectedDate = dateFormat.format(currentDate.getTime());
                title = selectedDate + "日打卡记录";
                binding.tvCheckInHistoryTitle.setText(title);
                break;
                
            case STATS_TYPE_WEEK:
                Calendar weekCal = (Calendar) currentDate.clone();
                // Same Monday-first week number as the period heading, but without the year.
                weekCal.setFirstDayOfWeek(Calendar.MONDAY);
                int weekOfYear = weekCal.get(Calendar.WEEK_OF_YEAR);
                title = "第" + weekOfYear + "周打卡记录";
                binding.tvCheckInHistoryTitle.setText(title);
                break;
                
            case STATS_TYPE_MONTH:
                // Zero-based month, shifted to 1 to 12 for display.
                int month = currentDate.get(Calendar.MONTH) + 1;
                title = month + "月打卡记录";
                binding.tvCheckInHistoryTitle.setText(title);
                break;
        }
    }
    
    private void loadCheckInHistory(String startDate, String endDate) {
        // 固定请求3条打卡记录
        checkInManager.getCheckInHistory(1, 3, null, startDate, endDate,
                new CheckInManager.CheckInCallback<CheckInHistoryResponse.PaginatedData>() {
            // Asks for the first page only; the full list for the range is reached through the
            // view-all link.
            @Override
            public void onSuccess(CheckInHistoryResponse.PaginatedData result) {
                // 安全检查Fragment是否仍然有效
                if (binding == null || !isAdded() || getActivity() == null) {
                    return;
                }

                // A null reply or null list is handled like an empty one: the rows are cleared and
                // the empty layout is shown.
                if (result != null && result.getResults() != null) {
                    historyAdapter.updateData(result.getResults());

                    // 根据是否有数据显示或隐藏空状态
                    if (result.getResults().isEmpty()) {
                        binding.layoutEmptyHistory.setVisibility(View.VISIBLE);
                        binding.rvCheckInHistory.setVisibility(View.GONE);
                    } else {
                        binding.layoutEmptyHistory.setVisibility(View.GONE);
                        binding.rvCheckInHistory.setVisibility(View.VISIBLE);
                    }
                } else {
                    historyAdapter.clearData();
                    binding.layoutEmptyHistory.setVisibility(View.VISIBLE);
                    binding.rvCheckInHistory.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // 安全检查Fragment是否仍然有效
                if (binding == null || !isAdded() || getActivity() == null) {
                    return;
                }

                // Errors show the empty state instead of keeping the previous period's rows.
                historyAdapter.clearData();
                binding.layoutEmptyHistory.setVisibility(View.VISIBLE);
                binding.rvCheckInHistory.setVisibility(View.GONE);
            }
        });
    }
}
