/*
 * One check-in row as Gson reads it, shared by the today, history and authorization replies.
 * Beyond plain getters it derives display values: a Chinese label for the task type and the
 * recurrence, an HH:mm range, and a status computed against the device clock from the completion
 * flag, the start and end instants and the temporary authorization flag. getStatusIconRes maps
 * that status to a drawable, so both can change from one call to the next without any new data.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;
import com.norvimex.todotaskapp.AppResources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 打卡项（今日打卡、历史打卡、授权打卡共用）。
 * 打卡时段为 dateStart timeStart 至 dateEnd timeEnd（本地时间）；没有结束日期时与开始日期同一天，
 * 没有时间时从当天 00:00:00 开始、到当天 23:59:59 结束。
 */
public class CheckInListItem {
    @SerializedName("id")
    private int id;
    @SerializedName("task_name")
    private String taskName;
    // 群组ID，个人任务为null
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("is_personal_task")
    private boolean isPersonalTask;
    // once / daily / weekly / monthly / yearly / custom / unscheduled
    @SerializedName("recurrence")
    private String recurrence;
    // 自定义周期的天数
    @SerializedName("period")
    private int period;
    // 打卡时段开始日期 yyyy-MM-dd
    @SerializedName("date_start")
    private String dateStart;
    // 打卡时段结束日期 yyyy-MM-dd
    @SerializedName("date_end")
    private String dateEnd;
    // HH:mm:ss
    @SerializedName("time_start")
    private String timeStart;
    // HH:mm:ss
    @SerializedName("time_end")
    private String timeEnd;
    @SerializedName("is_completed")
    private boolean isCompleted;
    // 管理员已允许超时后延时完成
    @SerializedName("is_temp_authorized")
    private boolean isTempAuthorized;
    // 上传者，多人时以逗号分隔
    @SerializedName("loaders")
    private String loaders;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("attachments")
    private List<MediaAttachment> attachments;

    // 打卡状态
    public enum CheckInStatus {
        NOT_STARTED,
        WAITING,
        COMPLETED,
        OVERDUE
    }

    public int getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getLoaders() {
        return loaders;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public List<MediaAttachment> getAttachments() {
        return attachments;
    }

    public boolean isTempAuthorized() {
        return isTempAuthorized;
    }

    public boolean isPersonalTask() {
        return isPersonalTask;
    }

    /**
     * Derived by negating isPersonalTask, so a reply without is_personal_task counts as a group
     * task.
     */
    public boolean isGroupTask() {
        return !isPersonalTask;
    }

    /**
     * Null and empty both count as having none, here and in hasLoaders.
     */
    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    public boolean hasLoaders() {
        return loaders != null && !loaders.isEmpty();
    }

    public String getTaskTypeText() {
        return isPersonalTask ? "个人任务" : "群组任务";
    }

    public String getRecurrenceText() {
        // Null and any value not listed below both give an empty string, so an unknown recurrence
        // shows no label instead of failing.
        if (recurrence == null) {
            return "";
        }
        switch (recurrence) {
            case "once":
                return "单次";
            case "daily":
                return "每天";
            case "weekly":
                return "每周";
            case "monthly":
                return "每月";
            case "yearly":
                return "每年";
            case "custom":
                // The custom label is built from period, e.g. period 3 gives 每3天.
                return "每" + period + "天";
            case "unscheduled":
                return "不定期";
            default:
                return "";
        }
    }

    /**
     * 时间段文本，如 "09:00 - 18:00"；没有开始或结束时间时为空串
     */
    public String getTimeRange() {
        if (timeStart == null || timeStart.isEmpty() || timeEnd == null || timeEnd.isEmpty()) {
            return "";
        }
        // toMinutes drops the seconds, so 09:00:00 and 18:30:00 give 09:00 - 18:30.
        return toMinutes(timeStart) + " - " + toMinutes(timeEnd);
    }

    /**
     * 状态由完成情况和打卡时段得出：已完成为 COMPLETED；未到开始时刻为 NOT_STARTED；
     * 已过结束时刻且未获延时授权为 OVERDUE；其余为 WAITING
     */
    public CheckInStatus getCheckInStatus() {
        // Completion is checked first, so a finished item is never reported as not started or
        // overdue.
        if (isCompleted) {
            return CheckInStatus.COMPLETED;
        }
        // The result depends on the moment of the call, so one item can move from NOT_STARTED to
        // WAITING to OVERDUE as time passes.
        long now = System.currentTimeMillis();
        Date start = parseDateTime(dateStart, timeStart, "00:00:00");
        // A missing or unparseable start leaves start null, and the NOT_STARTED check is then
        // skipped.
        if (start != null && now < start.getTime()) {
            return CheckInStatus.NOT_STARTED;
        }
        // Without date_end the window closes on the start day, e.g. with time_end 18:00 it ends at
        // 18:00:00 on date_start.
        String endDate = dateEnd != null && !dateEnd.isEmpty() ? dateEnd : dateStart;
        Date end = parseDateTime(endDate, timeEnd, "23:59:59");
        // The test is strictly after the end instant, which has whole-second precision; a
        // temporary authorization keeps a past-due item WAITING instead of OVERDUE, and an
        // unparseable end also gives WAITING.
        if (end != null && now > end.getTime() && !isTempAuthorized) {
            return CheckInStatus.OVERDUE;
        }
        return CheckInStatus.WAITING;
    }

    public int getStatusIconRes() {
        switch (getCheckInStatus()) {
            case NOT_STARTED:
                return AppResources.drawable.ic_status_not_started;
            case COMPLETED:
                return AppResources.drawable.ic_status_completed;
            case OVERDUE:
                return AppResources.drawable.ic_status_overdue;
            // WAITING falls through to this default branch.
            default:
                return AppResources.drawable.ic_status_waiting;
        }
    }

    /**
     * Keeps the first five characters, the HH:mm of an HH:mm:ss value; shorter strings pass
     * through unchanged.
     */
    private static String toMinutes(String time) {
        return time.length() >= 5 ? time.substring(0, 5) : time;
    }

    /**
     * Returns null for a missing date or text that SimpleDateFormat cannot parse, and
     * getCheckInStatus treats null as no bound.
     */
    private static Date parseDateTime(String date, String time, String defaultTime) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        // A missing time falls back to defaultTime, which getCheckInStatus passes as the first or
        // last second of the day.
        String t = time != null && !time.isEmpty() ? time : defaultTime;
        // Five characters are taken as HH:mm and padded with :00, so 09:30 parses as 09:30:00.
        if (t.length() == 5) {
            t = t + ":00";
        }
        try {
            // No zone is set, so the text is read in the device's default time zone; a fresh
            // format is made on each call, so no SimpleDateFormat instance is shared between
            // threads.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date + " " + t);
        } catch (ParseException e) {
            return null;
        }
    }
}
