/*
 * Builds one form for creating or editing a task and turns it into a CreateTaskRequest sent
 * through TaskManager. onCreate reads the intent and runs the setup methods that wire the
 * recurrence chips, pickers, media counters, retention dropdown and yearly-date list. In edit mode
 * it then fetches the task and fills the form through fillTask. submitTask validates through
 * buildRequest, then chooses update, personal create or group create. isSubmitting and
 * setSubmittingState keep one request in flight, and success returns RESULT_OK and finishes. The
 * yearlyDates list is shared by the adapter, the add dialog, fillTask and buildRequest.
 */
package com.norvimex.todotaskapp.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.norvimex.todotaskapp.databinding.ActivityAddTaskBinding;
import com.norvimex.todotaskapp.databinding.DialogYearlyDateBinding;
import com.norvimex.todotaskapp.databinding.ItemYearlyDateBinding;
import com.norvimex.todotaskapp.databinding.MenuAddTaskPopupBinding;
import com.norvimex.todotaskapp.datadto.CreateTaskRequest;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.network.TaskManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 新建/编辑任务页面
 * 群组详情页的"添加任务"进入新建（group_id、group_name）；群主或管理员点击任务进入编辑（task_id、is_edit_mode）。
 * is_personal_task 为 true 时新建的是个人任务。保存、删除成功后以 RESULT_OK 返回，群组详情页随之刷新。
 */
public class AddTaskActivity extends AppCompatActivity {

    // Intent参数key
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_GROUP_NAME = "group_name";
    public static final String EXTRA_TASK_ID = "task_id";
    public static final String EXTRA_IS_EDIT_MODE = "is_edit_mode";
    public static final String EXTRA_IS_PERSONAL_TASK = "is_personal_task";

    // 照片与视频合计上限，与打卡页可添加的媒体数量上限一致
    private static final int MAX_MEDIA_COUNT = 9;

    // 附件保留天数选项，-1 为永久保存
    private static final String[] RETENTION_LABELS = {"7天", "1个月", "2个月", "3个月", "半年", "1年", "永久保存"};
    /**
     * Parallel to RETENTION_LABELS index by index. A dropdown position picks the day count, and
     * showRetentionDays maps a day count back to its label, so both arrays must keep the same
     * length and order.
     */
    private static final int[] RETENTION_DAYS = {7, 30, 60, 90, 180, 365, -1};

    // 公历每月最多天数；农历每月最多30天
    private static final int[] GREGORIAN_MONTH_DAYS = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Together with the Gregorian table above, this caps the day chosen in the yearly-date dialog.
     * February is listed with 29 so a leap day is accepted, and a lunar date may use day 30 in any
     * month.
     */
    private static final int LUNAR_MONTH_DAYS = 30;

    private ActivityAddTaskBinding binding;
    private TaskManager taskManager;

    private int groupId;
    private String groupName;
    /**
     * Reset to -1 by createCopy, so a submit after copying cannot update the original task.
     */
    private int taskId;
    private boolean isEditMode;
    private boolean isPersonalTask;

    // 防重复提交
    private boolean isSubmitting = false;

    /**
     * Starts at 30, shown as 1个月. -1 stands for permanent storage and is sent to the server
     * unchanged.
     */
    private int retentionDays = 30;
    /**
     * Owned by this activity and displayed by YearlyDateAdapter. buildRequest sends a new list
     * holding the same date objects.
     */
    private final List<TaskResponse.YearlyDate> yearlyDates = new ArrayList<>();
    private YearlyDateAdapter yearlyDateAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        taskManager = new TaskManager(this);

        Intent intent = getIntent();
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, -1);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
        taskId = intent.getIntExtra(EXTRA_TASK_ID, -1);
        // Edit mode needs both the flag and a real task id. The flag without task_id opens the
        // form as a new task.
        isEditMode = intent.getBooleanExtra(EXTRA_IS_EDIT_MODE, false) && taskId != -1;
        isPersonalTask = intent.getBooleanExtra(EXTRA_IS_PERSONAL_TASK, false);

        // 新建群组任务必须有群组
        if (!isEditMode && !isPersonalTask && groupId == -1) {
            // Personal tasks and edits skip this check, because neither sends groupId.
            Toast.makeText(this, "群组信息错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Order matters here. The chip and switch listeners are registered before loadTaskDetail
        // fills the form, so filled values also show the matching sections. updateModeViews runs
        // after setupToolbar because it writes the action bar title.
        setupToolbar();
        setupRecurrence();
        setupDateTimePickers();
        setupMediaCounters();
        setupRetentionDays();
        setupYearlyDates();
        setupClickListeners();
        updateModeViews();

        if (isEditMode) {
            loadTaskDetail();
        }
    }

    /**
     * 设置工具栏
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Leaving this way sets no result, so the caller receives RESULT_CANCELED and does not
        // refresh.
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * 根据新建/编辑模式更新标题、按钮文字和"更多"按钮
     */
    private void updateModeViews() {
        // Example: edit mode with groupName "A" gives "编辑任务 - A". A null or empty name leaves only
        // the mode word.
        String title = isEditMode ? "编辑任务" : "新建任务";
        if (groupName != null && !groupName.isEmpty()) {
            title = title + " - " + groupName;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        binding.btnSubmit.setText(isEditMode ? "保存" : "创建");
        // 复制和删除只对已有任务有效
        binding.btnMore.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置重复方式：单选，切换时显示对应的选项区域
     */
    private void setupRecurrence() {
        // With single selection, checking one chip unchecks the others, which
        // getSelectedRecurrence relies on.
        binding.chipGroupRecurrenceType.setSingleSelection(true);

        // 每月的日期 1-31
        for (int day = 1; day <= 31; day++) {
            // The tag holds the day as an Integer. fillTask and buildRequest read it back instead
            // of parsing the chip text.
            Chip chip = new Chip(this);
            chip.setText(String.valueOf(day));
            chip.setCheckable(true);
            chip.setTag(day);
            binding.chipGroupMonthDays.addView(chip);
        }

        for (Chip chip : recurrenceChips()) {
            // Every check or uncheck recomputes visibility from the whole group, so the pair of
            // events from switching chips ends in the right state.
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> updateRecurrenceOptions());
        }
        // Daily is the default for a new task. The explicit update covers the case where no change
        // event fires, such as when the chip was already checked.
        binding.chipDaily.setChecked(true);
        updateRecurrenceOptions();
    }

    private Chip[] recurrenceChips() {
        return new Chip[]{binding.chipOnce, binding.chipDaily, binding.chipWeekly, binding.chipMonthly,
                binding.chipYearly, binding.chipCustom, binding.chipUnscheduled};
    }

    // 周一到周日，下标+1 即发送给服务器的星期值（1=周一 … 7=周日）
    private Chip[] weekDayChips() {
        return new Chip[]{binding.chipMonday, binding.chipTuesday, binding.chipWednesday, binding.chipThursday,
                binding.chipFriday, binding.chipSaturday, binding.chipSunday};
    }

    /**
     * 当前选中的重复方式；未选中时按每天处理
     */
    private String getSelectedRecurrence() {
        // The first checked chip in this order wins. With nothing checked the result is daily,
        // which matches the daily fallback in recurrenceChip.
        if (binding.chipOnce.isChecked()) return "once";
        if (binding.chipWeekly.isChecked()) return "weekly";
        if (binding.chipMonthly.isChecked()) return "monthly";
        if (binding.chipYearly.isChecked()) return "yearly";
        if (binding.chipCustom.isChecked()) return "custom";
        if (binding.chipUnscheduled.isChecked()) return "unscheduled";
        return "daily";
    }

    /**
     * Inverse of getSelectedRecurrence. A null or unrecognised server value selects daily, so such
     * a task is saved back as daily if it is resubmitted.
     */
    private Chip recurrenceChip(String recurrence) {
        if (recurrence == null) return binding.chipDaily;
        switch (recurrence) {
            case "once":
                return binding.chipOnce;
            case "weekly":
                return binding.chipWeekly;
            case "monthly":
                return binding.chipMonthly;
            case "yearly":
                return binding.chipYearly;
            case "custom":
                return binding.chipCustom;
            case "unscheduled":
                return binding.chipUnscheduled;
            default:
                return binding.chipDaily;
        }
    }

    private void updateRecurrenceOptions() {
        String recurrence = getSelectedRecurrence();
        // At most one options block is visible. Once, daily and unscheduled show none.
        binding.layoutWeeklyOptions.setVisibility("weekly".equals(recurrence) ? View.VISIBLE : View.GONE);
        binding.layoutMonthlyOptions.setVisibility("monthly".equals(recurrence) ? View.VISIBLE : View.GONE);
        binding.layoutYearlyOptions.setVisibility("yearly".equals(recurrence) ? View.VISIBLE : View.GONE);
        binding.layoutCustomOptions.setVisibility("custom".equals(recurrence) ? View.VISIBLE : View.GONE);
    }

    /**
     * 日期、时间输入框只能通过选择器填写
     */
    private void setupDateTimePickers() {
        for (TextInputEditText field : new TextInputEditText[]{binding.etStartDate, binding.etEndDate}) {
            // Without focus the soft keyboard stays closed, and a tap goes straight to the click
            // listener.
            field.setFocusable(false);
            field.setOnClickListener(v -> showDatePicker(field));
        }
        for (TextInputEditText field : new TextInputEditText[]{binding.etStartTime, binding.etEndTime}) {
            field.setFocusable(false);
            field.setOnClickListener(v -> showTimePicker(field));
        }

        // 限定时间段：打开后才填写开始/结束时间
        binding.switchTimeRange.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.layoutTimeRange.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        // Applied once here, because the listener only fires on later changes.
        binding.layoutTimeRange.setVisibility(binding.switchTimeRange.isChecked() ? View.VISIBLE : View.GONE);

        // 持续任务没有结束日期
        binding.switchContinuous.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.tilEndDate.setVisibility(isChecked ? View.GONE : View.VISIBLE));
        // Only the end date box is hidden. buildRequest also ignores any end date already entered
        // while continuous is on.
        binding.tilEndDate.setVisibility(binding.switchContinuous.isChecked() ? View.GONE : View.VISIBLE);
    }

    private void showDatePicker(TextInputEditText target) {
        Calendar calendar = Calendar.getInstance();
        String current = textOf(target);
        // The first ten characters are read as yyyy-MM-dd. The month is lowered by one because
        // Calendar months start at 0. Shorter or non-numeric text keeps today's date.
        if (current.length() >= 10) {
            try {
                calendar.set(Integer.parseInt(current.substring(0, 4)),
                        Integer.parseInt(current.substring(5, 7)) - 1,
                        Integer.parseInt(current.substring(8, 10)));
            } catch (NumberFormatException ignored) {
                // 无法解析时从今天开始选择
            }
        }
        // The picker reports a 0-based month, so +1 restores it. Locale.US keeps ASCII digits and
        // zero padding, so buildRequest can compare dates as strings.
        new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showTimePicker(TextInputEditText target) {
        // 09:00 is the starting point when the field is empty or cannot be parsed.
        int hour = 9;
        int minute = 0;
        String current = textOf(target);
        // Reads HH:mm from the first five characters, which is the shape the picker writes and
        // minutePart produces.
        if (current.length() >= 5) {
            try {
                hour = Integer.parseInt(current.substring(0, 2));
                minute = Integer.parseInt(current.substring(3, 5));
            } catch (NumberFormatException ignored) {
                // 无法解析时使用默认时间
            }
        }
        // true selects 24-hour mode, matching the zero-padded HH:mm that buildRequest compares as
        // text.
        new TimePickerDialog(this, (view, hourOfDay, minuteOfHour) ->
                target.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minuteOfHour)),
                hour, minute, true).show();
    }

    /**
     * 照片、视频数量的加减按钮
     */
    private void setupMediaCounters() {
        // Both counts start at 0. fillTask overwrites them in edit mode.
        binding.etPhotosCount.setText("0");
        binding.etVideosCount.setText("0");
        binding.btnIncreasePhotos.setOnClickListener(v -> changeCount(binding.etPhotosCount, 1));
        binding.btnDecreasePhotos.setOnClickListener(v -> changeCount(binding.etPhotosCount, -1));
        binding.btnIncreaseVideos.setOnClickListener(v -> changeCount(binding.etVideosCount, 1));
        binding.btnDecreaseVideos.setOnClickListener(v -> changeCount(binding.etVideosCount, -1));
    }

    private void changeCount(EditText field, int delta) {
        // The limit applies to photos plus videos together. With 5 photos and 4 videos, any
        // increase is refused, while decreasing still works.
        if (delta > 0 && parseCount(binding.etPhotosCount) + parseCount(binding.etVideosCount) >= MAX_MEDIA_COUNT) {
            Toast.makeText(this, "照片和视频合计不能超过" + MAX_MEDIA_COUNT + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        // The value is also clamped to 0..MAX_MEDIA_COUNT, so decreasing from 0 stays at 0.
        int value = Math.max(0, Math.min(MAX_MEDIA_COUNT, parseCount(field) + delta));
        field.setText(String.valueOf(value));
    }

    /**
     * Empty or non-numeric text reads as 0, and negative numbers are raised to 0. This is the
     * value the request sends.
     */
    private int parseCount(EditText field) {
        try {
            return Math.max(0, Integer.parseInt(field.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 附件保留天数下拉选项
     */
    private void setupRetentionDays() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, RETENTION_LABELS);
        binding.actvRetentionDays.setAdapter(adapter);
        binding.actvRetentionDays.setOnItemClickListener((parent, view, position, id) ->
                retentionDays = RETENTION_DAYS[position]);
        showRetentionDays(retentionDays);
    }

    private void showRetentionDays(int days) {
        // A day count not in RETENTION_DAYS, such as 45 from the server, is kept and shown as 45天.
        retentionDays = days;
        String label = days + "天";
        for (int i = 0; i < RETENTION_DAYS.length; i++) {
            if (RETENTION_DAYS[i] == days) {
                label = RETENTION_LABELS[i];
                break;
            }
        }
        // false：只显示文字，不弹出过滤后的下拉列表
        binding.actvRetentionDays.setText(label, false);
    }

    /**
     * 每年重复的日期列表
     */
    private void setupYearlyDates() {
        yearlyDateAdapter = new YearlyDateAdapter();
        binding.includelayoutYearly.lvYearlyDates.setAdapter(yearlyDateAdapter);
        binding.includelayoutYearly.btnAddYearlyDate.setOnClickListener(v -> showYearlyDateDialog());
        refreshYearlyDates();
    }

    /**
     * Runs after every add, delete or load, so the count text, the empty hint and the list height
     * follow yearlyDates.
     */
    private void refreshYearlyDates() {
        yearlyDateAdapter.notifyDataSetChanged();
        boolean isEmpty = yearlyDates.isEmpty();
        binding.includelayoutYearly.tvEmptyYearlyDates.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.includelayoutYearly.lvYearlyDates.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.includelayoutYearly.tvYearlyDateCount.setText("已选择 " + yearlyDates.size() + " 个日期");
        fitListViewHeight(binding.includelayoutYearly.lvYearlyDates);
    }

    /**
     * 列表放在滚动页面中，按条目总高度设置列表高度，使所有日期都能显示
     */
    private void fitListViewHeight(ListView listView) {
        // Each row is built and measured with UNSPECIFIED so it reports its natural height. The
        // sum plus one divider between each pair becomes the fixed height. Example: 3 rows of 48px
        // with 1px dividers give 146px.
        int totalHeight = 0;
        for (int i = 0; i < yearlyDateAdapter.getCount(); i++) {
            View item = yearlyDateAdapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params != null) {
            params.height = totalHeight + listView.getDividerHeight() * Math.max(0, yearlyDateAdapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }

    /**
     * 添加每年日期的对话框：选择公历/农历、月、日
     */
    private void showYearlyDateDialog() {
        DialogYearlyDateBinding dialogBinding = DialogYearlyDateBinding.inflate(getLayoutInflater());

        // The day spinner always lists 31 entries. Month length is checked only when the add
        // button is pressed.
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month + "月");
        }
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            days.add(day + "日");
        }
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, days);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dialogBinding.spinnerMonth.setAdapter(monthAdapter);
        dialogBinding.spinnerDay.setAdapter(dayAdapter);
        dialogBinding.rbGregorian.setChecked(true);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogBinding.getRoot())
                .create();

        dialogBinding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.btnAdd.setOnClickListener(v -> {
            // Spinner positions are 0-based, so +1 gives the month and the day.
            int month = dialogBinding.spinnerMonth.getSelectedItemPosition() + 1;
            int day = dialogBinding.spinnerDay.getSelectedItemPosition() + 1;
            boolean isLunar = dialogBinding.rbLunar.isChecked();
            // Example: Gregorian month 2 allows up to 29, so day 30 is refused there. A lunar
            // month 2 accepts day 30.
            int maxDay = isLunar ? LUNAR_MONTH_DAYS : GREGORIAN_MONTH_DAYS[month - 1];
            if (day > maxDay) {
                Toast.makeText(this, month + "月没有" + day + "日", Toast.LENGTH_SHORT).show();
                return;
            }
            String calendar = isLunar ? "lunar" : "gregorian";
            // A duplicate means the same month, day and calendar kind. The same day can therefore
            // appear once as Gregorian and once as lunar.
            for (TaskResponse.YearlyDate date : yearlyDates) {
                if (date.getMonth() == month && date.getDay() == day && calendar.equals(date.getCalendar())) {
                    Toast.makeText(this, "该日期已添加", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            TaskResponse.YearlyDate date = new TaskResponse.YearlyDate();
            date.setCalendar(calendar);
            date.setMonth(month);
            date.setDay(day);
            // The dialog stays open after each refused entry and closes only after a successful
            // add.
            yearlyDates.add(date);
            refreshYearlyDates();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 每年日期列表适配器（item_yearly_date）
     */
    private class YearlyDateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return yearlyDates.size();
        }

        @Override
        public Object getItem(int position) {
            return yearlyDates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rebinds a recycled row or inflates a new one. fitListViewHeight also calls this with a
         * null convertView, only to measure the row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemYearlyDateBinding itemBinding = convertView != null
                    ? ItemYearlyDateBinding.bind(convertView)
                    : ItemYearlyDateBinding.inflate(getLayoutInflater(), parent, false);
            TaskResponse.YearlyDate date = yearlyDates.get(position);
            itemBinding.tvDateType.setText("lunar".equals(date.getCalendar()) ? "农历" : "公历");
            itemBinding.tvDateContent.setText(date.getMonth() + "月" + date.getDay() + "日");
            // Removes the captured date object rather than a position, so the tap still targets
            // this row's entry after other rows have changed.
            itemBinding.ivDeleteDate.setOnClickListener(v -> {
                yearlyDates.remove(date);
                refreshYearlyDates();
            });
            return itemBinding.getRoot();
        }
    }

    private void setupClickListeners() {
        binding.btnSubmit.setOnClickListener(v -> submitTask());
        binding.btnMore.setOnClickListener(this::showMoreMenu);
    }

    /**
     * 更多菜单：创建副本、删除任务（仅编辑模式）
     */
    private void showMoreMenu(View anchor) {
        MenuAddTaskPopupBinding popupBinding = MenuAddTaskPopupBinding.inflate(getLayoutInflater());
        // A focusable popup closes on a tap outside it or on back, before the activity handles
        // those events.
        final PopupWindow popupWindow = new PopupWindow(popupBinding.getRoot(),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(8);

        popupBinding.menuCreateCopy.setOnClickListener(v -> {
            popupWindow.dismiss();
            createCopy();
        });
        popupBinding.menuDeleteTask.setOnClickListener(v -> {
            popupWindow.dismiss();
            showDeleteTaskConfirmDialog();
        });

        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 创建副本：保留当前填写的内容，切换为新建模式，点击"创建"后生成新任务
     */
    private void createCopy() {
        // Clearing these turns the next submit into a create. isPersonalTask and groupId keep the
        // values read from the intent.
        isEditMode = false;
        taskId = -1;
        // Appends （副本） to the current name, so copying twice adds the suffix twice.
        binding.etTaskName.setText(textOf(binding.etTaskName) + "（副本）");
        updateModeViews();
        Toast.makeText(this, "已复制任务内容，确认后点击创建", Toast.LENGTH_SHORT).show();
    }

    private void showDeleteTaskConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle("删除任务")
                .setMessage("确定要删除任务 \"" + textOf(binding.etTaskName) + "\" 吗？\n\n删除后该任务的打卡记录将无法恢复。")
                .setPositiveButton("删除", (dialog, which) -> deleteTask())
                .setNegativeButton("取消", null)
                .show();
    }

    private void deleteTask() {
        // Shares isSubmitting with submitTask, so a delete cannot start while a save is in flight.
        if (isSubmitting) return;
        setSubmittingState(true);
        taskManager.deleteTask(taskId, new TaskManager.TaskCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                setSubmittingState(false);
                Toast.makeText(AddTaskActivity.this, "任务已删除", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String message) {
                setSubmittingState(false);
                Toast.makeText(AddTaskActivity.this, "删除失败：" + message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 编辑模式：加载任务详情并填入表单
     */
    private void loadTaskDetail() {
        // Kept disabled until the detail arrives, so an empty form cannot be submitted over the
        // task.
        binding.btnSubmit.setEnabled(false);
        taskManager.getTaskDetail(taskId, new TaskManager.TaskCallback<TaskResponse.TaskDetail>() {
            @Override
            public void onSuccess(TaskResponse.TaskDetail task) {
                // binding is cleared in onDestroy, so a reply that arrives after the screen closes
                // does nothing.
                if (binding == null) return;
                binding.btnSubmit.setEnabled(true);
                // A null detail closes the screen without setting a result.
                if (task == null) {
                    Toast.makeText(AddTaskActivity.this, "任务不存在", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                fillTask(task);
            }

            @Override
            public void onError(String message) {
                if (binding == null) return;
                binding.btnSubmit.setEnabled(true);
                Toast.makeText(AddTaskActivity.this, "加载任务失败：" + message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void fillTask(TaskResponse.TaskDetail task) {
        binding.etTaskName.setText(task.getName());
        binding.etTaskDescription.setText(task.getDescription());
        // A title opened without a group name picks one up from the loaded task.
        if ((groupName == null || groupName.isEmpty()) && task.getGroup_name() != null) {
            groupName = task.getGroup_name();
            updateModeViews();
        }

        // Checking the chip fires the recurrence listener, which shows the matching options block.
        recurrenceChip(task.getRecurrence()).setChecked(true);
        Chip[] weekDays = weekDayChips();
        for (int i = 0; i < weekDays.length; i++) {
            // Server weekdays 1–7 map to chip indexes 0–6, so the value 3 checks Wednesday.
            weekDays[i].setChecked(contains(task.getWeekly_days(), i + 1));
        }
        for (int i = 0; i < binding.chipGroupMonthDays.getChildCount(); i++) {
            Chip chip = (Chip) binding.chipGroupMonthDays.getChildAt(i);
            // Day chips are matched by their Integer tag, which every child added in
            // setupRecurrence carries.
            chip.setChecked(contains(task.getMonthly_days(), (Integer) chip.getTag()));
        }
        // Cleared first so a reload does not duplicate entries. The server's date objects are kept
        // and may be sent back unchanged.
        yearlyDates.clear();
        if (task.getYearly_dates() != null) {
            for (TaskResponse.YearlyDate date : task.getYearly_dates()) {
                yearlyDates.add(date);
            }
        }
        refreshYearlyDates();
        // A period of 0 or less leaves the field blank.
        if (task.getPeriod() > 0) {
            binding.etCustomPeriod.setText(String.valueOf(task.getPeriod()));
        }

        binding.etStartDate.setText(datePart(task.getStart_date()));
        binding.etEndDate.setText(datePart(task.getEnd_date()));
        binding.switchContinuous.setChecked(task.isIs_continuous());
        // Either time being present turns the time range on, and the switch listener then shows
        // the fields.
        boolean hasTimeRange = !isEmpty(task.getStart_time()) || !isEmpty(task.getEnd_time());
        binding.switchTimeRange.setChecked(hasTimeRange);
        binding.etStartTime.setText(minutePart(task.getStart_time()));
        binding.etEndTime.setText(minutePart(task.getEnd_time()));

        binding.etPhotosCount.setText(String.valueOf(task.getRequired_photos()));
        binding.etVideosCount.setText(String.valueOf(task.getRequired_videos()));
        binding.switchHighQuality.setChecked(task.isHigh_quality_required());
        binding.switchRequireRealtime.setChecked(task.isRequire_realtime());
        binding.switchIsPinned.setChecked(task.isIs_pinned());
        binding.switchCollaborative.setChecked(task.isIs_collaborative());
        // Permanent storage takes precedence over whatever retention_days the server sent.
        showRetentionDays(task.isIs_permanent_storage() ? -1 : task.getRetention_days());
    }

    /**
     * 提交：编辑模式更新任务，否则新建群组任务或个人任务
     */
    private void submitTask() {
        if (isSubmitting) return;

        CreateTaskRequest request = buildRequest();
        if (request == null) {
            return;
        }

        setSubmittingState(true);
        // Records the mode at send time. The branch below and both messages use this record.
        final boolean updating = isEditMode;
        TaskManager.TaskCallback<TaskResponse.TaskDetail> callback = new TaskManager.TaskCallback<TaskResponse.TaskDetail>() {
            @Override
            public void onSuccess(TaskResponse.TaskDetail task) {
                setSubmittingState(false);
                Toast.makeText(AddTaskActivity.this, updating ? "任务已保存" : "任务创建成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String message) {
                setSubmittingState(false);
                Toast.makeText(AddTaskActivity.this, (updating ? "保存失败：" : "创建失败：") + message, Toast.LENGTH_LONG).show();
            }
        };

        // Edit mode is checked first, so isPersonalTask only matters for new tasks.
        if (updating) {
            taskManager.updateTask(taskId, request, callback);
        } else if (isPersonalTask) {
            taskManager.createPersonalTask(request, callback);
        } else {
            taskManager.createTaskInGroup(groupId, request, callback);
        }
    }

    /**
     * 校验表单并生成请求；校验不通过时在对应输入框显示错误并返回null
     */
    private CreateTaskRequest buildRequest() {
        // Old errors are cleared first, so only the field that fails this attempt shows a message.
        binding.tilTaskName.setError(null);
        binding.tilCustomPeriod.setError(null);
        binding.tilEndDate.setError(null);
        binding.tilStartTime.setError(null);
        binding.tilEndTime.setError(null);

        String name = textOf(binding.etTaskName);
        if (name.isEmpty()) {
            binding.tilTaskName.setError("请输入任务名称");
            binding.etTaskName.requestFocus();
            return null;
        }
        // Length counts UTF-16 units of the trimmed text, where one Chinese character counts as 1.
        // Names of 2 to 100 characters pass.
        if (name.length() < 2) {
            binding.tilTaskName.setError("任务名称至少2个字符");
            binding.etTaskName.requestFocus();
            return null;
        }
        if (name.length() > 100) {
            binding.tilTaskName.setError("任务名称不能超过100个字符");
            binding.etTaskName.requestFocus();
            return null;
        }

        String recurrence = getSelectedRecurrence();
        List<Integer> weeklyDays = new ArrayList<>();
        Chip[] weekDays = weekDayChips();
        for (int i = 0; i < weekDays.length; i++) {
            if (weekDays[i].isChecked()) {
                weeklyDays.add(i + 1);
            }
        }
        List<Integer> monthlyDays = new ArrayList<>();
        for (int i = 0; i < binding.chipGroupMonthDays.getChildCount(); i++) {
            Chip chip = (Chip) binding.chipGroupMonthDays.getChildAt(i);
            if (chip.isChecked()) {
                monthlyDays.add((Integer) chip.getTag());
            }
        }
        // Weekly, monthly and yearly each need at least one choice. The other recurrence types
        // skip these checks.
        if ("weekly".equals(recurrence) && weeklyDays.isEmpty()) {
            Toast.makeText(this, "请至少选择一个星期", Toast.LENGTH_SHORT).show();
            return null;
        }
        if ("monthly".equals(recurrence) && monthlyDays.isEmpty()) {
            Toast.makeText(this, "请至少选择一个日期", Toast.LENGTH_SHORT).show();
            return null;
        }
        if ("yearly".equals(recurrence) && yearlyDates.isEmpty()) {
            Toast.makeText(this, "请至少添加一个日期", Toast.LENGTH_SHORT).show();
            return null;
        }
        int period = 0;
        // Empty or non-numeric input becomes 0 and is rejected like any value below 1.
        if ("custom".equals(recurrence)) {
            try {
                period = Integer.parseInt(textOf(binding.etCustomPeriod));
            } catch (NumberFormatException e) {
                period = 0;
            }
            if (period < 1) {
                binding.tilCustomPeriod.setError("请输入大于0的天数");
                return null;
            }
        }

        boolean continuous = binding.switchContinuous.isChecked();
        String startDate = textOf(binding.etStartDate);
        // With continuous on, any entered end date is dropped and sent as null.
        String endDate = continuous ? "" : textOf(binding.etEndDate);
        // yyyy-MM-dd 按字符串比较即按日期先后
        if (!startDate.isEmpty() && !endDate.isEmpty() && endDate.compareTo(startDate) < 0) {
            binding.tilEndDate.setError("结束日期不能早于开始日期");
            return null;
        }

        String startTime = "";
        String endTime = "";
        if (binding.switchTimeRange.isChecked()) {
            startTime = textOf(binding.etStartTime);
            endTime = textOf(binding.etEndTime);
            if (startTime.isEmpty()) {
                binding.tilStartTime.setError("请选择开始时间");
                return null;
            }
            if (endTime.isEmpty()) {
                binding.tilEndTime.setError("请选择结束时间");
                return null;
            }
            // Example: 09:00 to 08:30 fails, equal times fail, and 09:00 to 09:30 passes.
            // Zero-padded HH:mm makes string order match time order, so a range crossing midnight
            // is refused.
            if (endTime.compareTo(startTime) <= 0) {
                binding.tilEndTime.setError("结束时间必须晚于开始时间");
                return null;
            }
        }

        CreateTaskRequest request = new CreateTaskRequest();
        request.setName(name);
        request.setDescription(textOf(binding.etTaskDescription));
        request.setRecurrence(recurrence);
        // Day selections are collected for every recurrence but sent only with their own type.
        // Hidden chips left checked do not reach the request.
        if ("weekly".equals(recurrence)) {
            request.setWeekly_days(weeklyDays);
        }
        if ("monthly".equals(recurrence)) {
            request.setMonthly_days(monthlyDays);
        }
        if ("yearly".equals(recurrence)) {
            request.setYearly_dates(new ArrayList<>(yearlyDates));
        }
        // Stays 0 unless the recurrence is custom.
        request.setPeriod(period);
        request.setIs_continuous(continuous);
        // Empty fields are sent as null rather than as empty strings.
        request.setStart_date(startDate.isEmpty() ? null : startDate);
        request.setEnd_date(endDate.isEmpty() ? null : endDate);
        // The picker's HH:mm gains seconds, so 09:30 is sent as 09:30:00. minutePart strips them
        // again when a task is loaded.
        request.setStart_time(startTime.isEmpty() ? null : startTime + ":00");
        request.setEnd_time(endTime.isEmpty() ? null : endTime + ":00");
        request.setRequired_photos(parseCount(binding.etPhotosCount));
        request.setRequired_videos(parseCount(binding.etVideosCount));
        request.setHigh_quality_required(binding.switchHighQuality.isChecked());
        request.setRequire_realtime(binding.switchRequireRealtime.isChecked());
        request.setIs_pinned(binding.switchIsPinned.isChecked());
        request.setIs_collaborative(binding.switchCollaborative.isChecked());
        // Sends -1 when permanent storage was chosen.
        request.setRetention_days(retentionDays);
        return request;
    }

    /**
     * 提交中禁用按钮，防止重复提交
     */
    private void setSubmittingState(boolean submitting) {
        isSubmitting = submitting;
        // A callback may land after onDestroy, when binding is null. The flag is still reset
        // before the early return.
        if (binding == null) return;
        binding.btnSubmit.setEnabled(!submitting);
        binding.btnSubmit.setText(submitting ? (isEditMode ? "保存中..." : "创建中...") : (isEditMode ? "保存" : "创建"));
        binding.btnMore.setEnabled(!submitting);
    }

    private static String textOf(EditText field) {
        // Trims the text, so whitespace-only input counts as empty.
        return field.getText() != null ? field.getText().toString().trim() : "";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static boolean contains(int[] values, int value) {
        if (values == null) return false;
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    // "2024-01-01T00:00:00" 或 "2024-01-01" 取日期部分
    private static String datePart(String date) {
        if (isEmpty(date)) return "";
        // Anything longer than 10 characters is cut to its yyyy-MM-dd prefix. Shorter strings pass
        // through unchanged.
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    // "09:00:00" 取到分钟
    private static String minutePart(String time) {
        if (isEmpty(time)) return "";
        // Keeps the HH:mm prefix of a longer time string and passes shorter strings through
        // unchanged.
        return time.length() > 5 ? time.substring(0, 5) : time;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null so pending TaskManager callbacks see a closed screen through their null
        // checks.
        binding = null;
    }
}
