/*
 * Shows today's check-in tasks in a list and narrows them by a status tab, a set of group names
 * and a task-name keyword. Each list the view model publishes is copied into allCheckInList and
 * scanned for group names. Every filter change reruns applyAllFilters over that full copy to
 * refill the adapter and switch between the list and the empty state. Taps route by status:
 * waiting, completed and other items open the check-in activity. An overdue item offers late
 * authorization only when its group ID is among the managed group IDs read from shared
 * preferences, and a granted authorization reloads the list.
 */
package com.norvimex.todotaskapp.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvimex.todotaskapp.activity.CheckInActivity;
import com.norvimex.todotaskapp.adapter.CheckInAdapter;
import com.norvimex.todotaskapp.databinding.FragmentCheckInBinding;
import com.norvimex.todotaskapp.datadto.CheckInListItem;
import com.norvimex.todotaskapp.network.CheckInManager;
import com.norvimex.todotaskapp.utils.UmengAnalyticsUtil;
import com.norvimex.todotaskapp.viewmodel.CheckInViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * CheckInFragment - 签到页面Fragment（集成签到逻辑）
 * 功能：显示今日打卡任务列表，支持按状态、群组和关键字筛选
 */
public class CheckInFragment extends Fragment implements CheckInAdapter.OnCheckInClickListener {
    /**
     * Group IDs this user manages, reloaded from preferences before each list update;
     * onCheckInClick checks an overdue item's group ID against it.
     */
    private List<String> managedGroupIds = new ArrayList<>();

    /**
     * Preferences key under which the managed group IDs are stored as a JSON string array.
     */
    private static final String PREF_MANAGED_GROUPS = "managedGroupIds";
    private FragmentCheckInBinding binding;
    private CheckInViewModel checkInViewModel;
    private CheckInAdapter checkInAdapter;
    private CheckInManager checkInManager;
    private MaterialButton currentSelectedButton;
    /**
     * Unfiltered copy of the latest list from the view model; every filter pass starts from this,
     * so narrowing one filter and then widening it brings items back.
     */
    private List<CheckInListItem> allCheckInList = new ArrayList<>();
    /**
     * Starts as WAITING, and onResume paints that tab as selected before the first list arrives.
     */
    private FilterType currentFilter = FilterType.WAITING;
    /**
     * An empty set means no group filtering; otherwise an item passes only if its group name is in
     * the set.
     */
    private Set<String> selectedGroups = new HashSet<>();
    /**
     * Distinct non-blank group names from the latest list, in HashSet iteration order, offered as
     * choices in the group dialog.
     */
    private List<String> availableGroups = new ArrayList<>();
    /**
     * Trimmed search text; an empty string turns the keyword filter off.
     */
    private String searchKeyword = "";
    private boolean isSearchVisible = false;

    /**
     * Each status tab carries a Chinese label. ALL skips the status check, and every other
     * constant matches the CheckInStatus of the same name in filterCheckInList.
     */
    public enum FilterType {
        ALL("全部"),
        NOT_STARTED("未开始"),
        WAITING("进行中"),
        COMPLETED("已完成"),
        OVERDUE("已超时");

        private final String displayName;

        FilterType(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCheckInBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model and its LiveData survive view recreation.
        checkInViewModel = new ViewModelProvider(this).get(CheckInViewModel.class);
        checkInManager = new CheckInManager(requireContext());
        // Must run before the filter and observer setup, because their callbacks call
        // applyAllFilters, which writes to checkInAdapter.
        setupRecyclerView();
        setupFilterTags();
        setupSearchAndFilter();
        observeViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding once the view is gone; observers are bound to the view
        // lifecycle owner, so they also stop here.
        binding = null;
    }
    private void setupFilterTags() {
        binding.btnFilterAll.setOnClickListener(v -> onFilterButtonClick(binding.btnFilterAll, FilterType.ALL));
        binding.btnFilterNotStarted.setOnClickListener(v -> onFilterButtonClick(binding.btnFilterNotStarted, FilterType.NOT_STARTED));
        binding.btnFilterWaiting.setOnClickListener(v -> onFilterButtonClick(binding.btnFilterWaiting, FilterType.WAITING));
        binding.btnFilterCompleted.setOnClickListener(v -> onFilterButtonClick(binding.btnFilterCompleted, FilterType.COMPLETED));
        binding.btnFilterOverdue.setOnClickListener(v -> onFilterButtonClick(binding.btnFilterOverdue, FilterType.OVERDUE));

        // Records the WAITING tab as current to match the default filter; its look is applied
        // later by updateFilterButtonStates in onResume.
        currentSelectedButton = binding.btnFilterWaiting;
    }
    private void setupSearchAndFilter() {
        // 搜索按钮点击事件
        binding.btnSearch.setOnClickListener(v -> toggleSearchVisibility());

        // 群组筛选按钮点击事件
        binding.btnGroupFilter.setOnClickListener(v -> showGroupFilterDialog());

        // 搜索输入框监听
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and refilters at once; trimming means input of only
                // spaces counts as no search.
                searchKeyword = s.toString().trim();
                applyAllFilters();
                updateFilterInfo();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 清除筛选按钮点击事件
        binding.btnClearFilters.setOnClickListener(v -> clearAllFilters());
    }
    private void toggleSearchVisibility() {
        // Hiding the search area also clears the text and keyword, so a hidden search box never
        // keeps narrowing the list.
        isSearchVisible = !isSearchVisible;
        binding.llSearchArea.setVisibility(isSearchVisible ? View.VISIBLE : View.GONE);

        if (isSearchVisible) {
            binding.etSearch.requestFocus();
        } else {
            // setText also fires the TextWatcher, which resets the keyword and refilters; the
            // explicit lines below do the same again.
            binding.etSearch.setText("");
            searchKeyword = "";
            applyAllFilters();
            updateFilterInfo();
        }
    }
    private void showGroupFilterDialog() {
        // The group list is filled only once the view model has delivered items with non-blank
        // group names.
        if (availableGroups.isEmpty()) {
            Toast.makeText(requireContext(), "暂无可过滤的群组", Toast.LENGTH_SHORT).show();
            return;
        }

        String[] groupArray = availableGroups.toArray(new String[0]);
        // Pre-checks the groups that are already selected, so the dialog opens showing the current
        // group filter.
        boolean[] checkedItems = new boolean[groupArray.length];

        // 初始化选中状态
        for (int i = 0; i < groupArray.length; i++) {
            checkedItems[i] = selectedGroups.contains(groupArray[i]);
        }

        new AlertDialog.Builder(requireContext())
                .setTitle("选择群组")
                .setMultiChoiceItems(groupArray, checkedItems, (dialog, which, isChecked) -> {
                    // Only edits the local array; selectedGroups changes only when the confirm
                    // button is pressed, so Cancel discards the edits.
                    checkedItems[which] = isChecked;
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    // Rebuilds the selection from scratch. Unchecking every box leaves the set
                    // empty, which turns group filtering off instead of hiding all items.
                    selectedGroups.clear();
                    for (int i = 0; i < groupArray.length; i++) {
                        if (checkedItems[i]) {
                            selectedGroups.add(groupArray[i]);
                        }
                    }
                    applyAllFilters();
                    updateFilterInfo();
                })
                .setNegativeButton("取消", null)
                .setNeutralButton("全选", (dialog, which) -> {
                    // Select-all ignores any boxes toggled in the dialog and selects every
                    // available group at once.
                    selectedGroups.clear();
                    selectedGroups.addAll(availableGroups);
                    applyAllFilters();
                    updateFilterInfo();
                })
                .show();
    }
    /**
     * Single refresh path: filters the full list by status, groups and keyword, hands the result
     * to the adapter, and shows the empty state when nothing passes.
     */
    private void applyAllFilters() {
        List<CheckInListItem> filteredList = filterCheckInList(allCheckInList);
        checkInAdapter.setCheckInList(filteredList);
        updateEmptyState(filteredList.isEmpty());
    }

    /**
     * Resets the group and keyword filters but keeps the status tab; setText also triggers the
     * TextWatcher, which refilters too.
     */
    private void clearAllFilters() {
        selectedGroups.clear();
        searchKeyword = "";
        binding.etSearch.setText("");

        applyAllFilters();
        updateFilterInfo();
    }
    /**
     * Builds a summary such as "群组: A, B | 搜索: run"; group order follows HashSet iteration. With
     * no group or keyword filter the bar is hidden.
     */
    private void updateFilterInfo() {
        StringBuilder infoText = new StringBuilder();

        if (!selectedGroups.isEmpty()) {
            infoText.append("群组: ").append(String.join(", ", selectedGroups));
        }

        if (!searchKeyword.isEmpty()) {
            if (infoText.length() > 0) infoText.append(" | ");
            infoText.append("搜索: ").append(searchKeyword);
        }

        if (infoText.length() > 0) {
            binding.tvFilterInfo.setText(infoText.toString());
            binding.llFilterInfo.setVisibility(View.VISIBLE);
        } else {
            binding.llFilterInfo.setVisibility(View.GONE);
        }
    }
    private void onFilterButtonClick(MaterialButton clickedButton, FilterType filterType) {
        // Clicking the tab that is already active does nothing, so there is no repaint or
        // refilter.
        if (currentFilter != filterType) {
            updateButtonSelectedState(currentSelectedButton, false);
            updateButtonSelectedState(clickedButton, true);
            currentSelectedButton = clickedButton;
            currentFilter = filterType;
            applyFilter();
        }
    }

    /**
     * Selected tabs get a white tint and black text; the others get a transparent tint and gray
     * text. The stroke is always removed.
     */
    private void updateButtonSelectedState(MaterialButton button, boolean isSelected) {
        if (isSelected) {
            button.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), android.R.color.white));
            button.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black));
        } else {
            button.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), android.R.color.transparent));
            button.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.darker_gray));
        }
        button.setStrokeWidth(0);
    }

    private void applyFilter() {
        applyAllFilters();
    }

    private List<CheckInListItem> filterCheckInList(List<CheckInListItem> list, FilterType filterType) {
        // Delegates to the one-argument overload, which reads the currentFilter field.
        return filterCheckInList(list);
    }

    /**
     * An item is kept only if it passes all three checks in turn. Example: with WAITING, groups
     * {"A"} and keyword "run", a WAITING item in group "A" named "Morning Run" passes, because
     * "morning run" contains "run".
     */
    private List<CheckInListItem> filterCheckInList(List<CheckInListItem> list) {
        List<CheckInListItem> filteredList = new ArrayList<>();

        for (CheckInListItem item : list) {
            boolean shouldInclude = true;

            // 按状态筛选
            if (currentFilter != FilterType.ALL) {
                switch (currentFilter) {
                    case NOT_STARTED:
                        shouldInclude = (item.getCheckInStatus() == CheckInListItem.CheckInStatus.NOT_STARTED);
                        break;
                    case WAITING:
                        shouldInclude = (item.getCheckInStatus() == CheckInListItem.CheckInStatus.WAITING);
                        break;
                    case COMPLETED:
                        shouldInclude = (item.getCheckInStatus() == CheckInListItem.CheckInStatus.COMPLETED);
                        break;
                    case OVERDUE:
                        shouldInclude = (item.getCheckInStatus() == CheckInListItem.CheckInStatus.OVERDUE);
                        break;
                }
            }

            // 按群组筛选
            if (shouldInclude && !selectedGroups.isEmpty()) {
                String groupName = item.getGroupName();
                // Items with no group name are dropped whenever any group is selected.
                shouldInclude = groupName != null && selectedGroups.contains(groupName);
            }

            // 按任务名称搜索
            if (shouldInclude && !searchKeyword.isEmpty()) {
                String taskName = item.getTaskName();
                // The match is a case-insensitive substring test. An item with a null task name
                // never matches a non-empty keyword.
                shouldInclude = taskName != null &&
                        taskName.toLowerCase().contains(searchKeyword.toLowerCase());
            }

            if (shouldInclude) {
                filteredList.add(item);
            }
        }

        return filteredList;
    }
    private void extractAvailableGroups(List<CheckInListItem> checkInList) {
        // A HashSet removes duplicate names, and blank or null names are skipped so they never
        // show up as dialog choices.
        Set<String> groups = new HashSet<>();
        for (CheckInListItem item : checkInList) {
            String groupName = item.getGroupName();
            if (groupName != null && !groupName.trim().isEmpty()) {
                groups.add(groupName);
            }
        }
        availableGroups.clear();
        availableGroups.addAll(groups);

        // 清除已选择的不存在的群组
        selectedGroups.retainAll(availableGroups);
    }
    private void setupRecyclerView() {
        checkInAdapter = new CheckInAdapter(requireContext());
        checkInAdapter.setOnCheckInClickListener(this);
        binding.recyclerViewCheckIns.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewCheckIns.setAdapter(checkInAdapter);
    }

    private void observeViewModel() {
        // 观察签到列表变化
        checkInViewModel.getTodayCheckInsLiveData().observe(getViewLifecycleOwner(), checkInList -> {
            if (checkInList != null) {
                // 重新加载管理的群组ID，确保数据同步
                loadManagedGroupIds();

                // 更新全量数据
                allCheckInList.clear();
                // Copies the elements instead of keeping the LiveData list, so later clears here
                // do not touch the view model's list.
                allCheckInList.addAll(checkInList);

                // 提取可用群组列表
                extractAvailableGroups(checkInList);

                // 设置默认选中的筛选按钮
                if (currentSelectedButton == null && binding.llFilterTags.getChildCount() > 2) {
                    View thirdChild = binding.llFilterTags.getChildAt(2);
                    if (thirdChild instanceof MaterialButton) {
                        currentSelectedButton = (MaterialButton) thirdChild;
                        currentFilter = FilterType.WAITING;
                        updateButtonSelectedState(currentSelectedButton, true);
                    }
                }

                // Refilters the new data with the current status, group and keyword filters, so a
                // reload keeps the user's filter choices.
                applyFilter();
            }
        });

        // 观察加载状态
        checkInViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), isLoading -> {

        });

        // 观察错误信息
        checkInViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), error -> {
            // Each error is shown once and then cleared in the view model, so the toast is not
            // repeated when the observer fires again.
            if (error != null && !error.isEmpty()) {
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
                checkInViewModel.clearError();
            }
        });

        // 观察成功消息
        checkInViewModel.getSuccessMessageLiveData().observe(getViewLifecycleOwner(), message -> {
            // Success messages follow the same show-then-clear pattern as errors.
            if (message != null && !message.isEmpty()) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                checkInViewModel.clearSuccessMessage();
            }
        });
    }



    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            binding.layoutEmptyState.setVisibility(View.VISIBLE);
            binding.recyclerViewCheckIns.setVisibility(View.GONE);
        } else {
            binding.layoutEmptyState.setVisibility(View.GONE);
            binding.recyclerViewCheckIns.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckInClick(CheckInListItem checkIn) {
        // Each tap is logged as an analytics event before the item is routed by its status.
        UmengAnalyticsUtil.onEvent(requireContext(), "checkin_view");

        // 根据状态执行不同的操作
        switch (checkIn.getCheckInStatus()) {
            case NOT_STARTED:
                // 未开始 -> 不响应
                break;

            case WAITING:
                // 等待签到 -> 启动签到Activity
                startCheckInActivity(checkIn);
                break;

            case OVERDUE:
                // 检查当前用户是否为该群组的管理员
                if (managedGroupIds != null && managedGroupIds.contains(checkIn.getGroupId())) {
                    new AlertDialog.Builder(requireContext())
                            .setTitle("管理员权限")
                            .setMessage("该任务已超时，作为管理员，您是否允许此任务延时完成？")
                            .setPositiveButton("允许", (dialog, which) -> {
                                // On success the today list is reloaded, and the list observer
                                // then refilters it with the updated status.
                                checkInManager.authorizeCheckIn(checkIn.getId(), new CheckInManager.CheckInCallback<CheckInListItem>() {
                                    @Override
                                    public void onSuccess(CheckInListItem data) {
                                        // 授权成功后，重新加载今日打卡列表
                                        checkInViewModel.loadTodayCheckIns();
                                    }
                                    @Override
                                    public void onError(String error) {
                                        // getContext is used instead of requireContext because the
                                        // callback may arrive after the fragment has been
                                        // detached, and then the toast is skipped.
                                        Context context = getContext();
                                        if (context != null) {
                                            Toast.makeText(context, "授权失败: " + error, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
            case COMPLETED:
                // 已经签到 -> 启动打卡Activity
                startCheckInActivity(checkIn);
                break;
            default:
                // 其他状态 -> 也启动签到Activity
                startCheckInActivity(checkIn);
                break;
        }
    }

    /**
     * 启动打卡Activity
     */
    private void startCheckInActivity(CheckInListItem checkIn) {
        // The activity gets only the check-in ID.
        CheckInActivity.start(requireContext(), checkIn.getId());
    }

    /**
     * 显示状态提示对话框的通用方法
     */
    private void showStatusMessage(String title, String message) {
        // A simple dialog with a title, a message and one confirm button that just closes it.
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 使用友盟统计页面停留时长
        UmengAnalyticsUtil.onPageStart(requireContext(), "CheckInFragment");
        // Reloads on every resume, so changes made in the check-in activity show up when the user
        // comes back.
        checkInViewModel.loadTodayCheckIns();

        // 更新筛选标签状态
        updateFilterButtonStates();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 使用友盟统计页面结束
        UmengAnalyticsUtil.onPageEnd(requireContext(), "CheckInFragment");
    }
    private void updateFilterButtonStates() {
        // Clears all five tabs first, so only the one that matches currentFilter stays
        // highlighted.
        updateButtonSelectedState(binding.btnFilterAll, false);
        updateButtonSelectedState(binding.btnFilterNotStarted, false);
        updateButtonSelectedState(binding.btnFilterWaiting, false);
        updateButtonSelectedState(binding.btnFilterCompleted, false);
        updateButtonSelectedState(binding.btnFilterOverdue, false);

        MaterialButton targetButton = null;
        switch (currentFilter) {
            case ALL:
                targetButton = binding.btnFilterAll;
                break;
            case NOT_STARTED:
                targetButton = binding.btnFilterNotStarted;
                break;
            case WAITING:
                targetButton = binding.btnFilterWaiting;
                break;
            case COMPLETED:
                targetButton = binding.btnFilterCompleted;
                break;
            case OVERDUE:
                targetButton = binding.btnFilterOverdue;
                break;
        }

        if (targetButton != null) {
            updateButtonSelectedState(targetButton, true);
            // Keeps the recorded button in step with the highlighted one, so the next tab click
            // un-highlights the right button.
            currentSelectedButton = targetButton;
        }
    }
    private void loadManagedGroupIds() {
        SharedPreferences prefs = requireContext().getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE);
        // The value is expected to be a JSON array of ID strings.
        String json = prefs.getString(PREF_MANAGED_GROUPS, null);
        // An absent key, a JSON null or a parse failure all leave the managed list empty, so no
        // overdue item offers authorization.
        if (json != null) {
            try {
                Type type = new TypeToken<List<String>>(){}.getType();
                List<String> groupIds = new Gson().fromJson(json, type);
                if (groupIds != null) {
                    managedGroupIds.clear();
                    managedGroupIds.addAll(groupIds);
                } else {
                    managedGroupIds.clear();
                }
            } catch (Exception e) {
                managedGroupIds.clear();
            }
        } else {
            managedGroupIds.clear();
        }
    }
    /**
     * Builds a prompt with the task's start date and start time, each on its own line, and falls
     * back to a "not started yet" notice when both are missing.
     */
    private String getTaskStartInfo(CheckInListItem checkIn) {
        StringBuilder info = new StringBuilder();

        // 显示任务开始日期
        String dateStart = checkIn.getDateStart();
        if (dateStart != null && !dateStart.isEmpty()) {
            info.append("任务开始日期：").append(dateStart).append("\n");
        }

        // 显示任务开始时间（精确到分钟）
        String timeStart = checkIn.getTimeStart();
        if (timeStart != null && !timeStart.isEmpty()) {
            // 只取前5个字符（时:分）
            String minuteTime = timeStart.length() >= 5 ? timeStart.substring(0, 5) : timeStart;
            info.append("任务开始时间：").append(minuteTime);
        }

        // 如果都没有数据，提供默认信息
        if (info.length() == 0) {
            info.append("当前任务还未到开始时间，请稍后再试");
        }

        return info.toString();
    }
}
