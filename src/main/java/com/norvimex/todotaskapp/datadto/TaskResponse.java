/*
 * Holds a single-task reply: code, message and one TaskDetail with the task's full settings. Its
 * recurrence appears both as a recurrence string and as weekly, monthly and yearly day lists. As
 * in the list reply there are no mapping tags, so fields bind by their exact snake_case names, and
 * a key the reply omits leaves 0, false or null. TaskDetail adds fields the list item lacks, such
 * as creator_id, group_id, the user fields, updated_at, deleted and skip_holidays. YearlyDate
 * holds one month-and-day pair with a calendar label, and every accessor reads or writes just one
 * field without validation.
 */
package com.norvimex.todotaskapp.datadto;

public class TaskResponse {
    private int code;
    /**
     * Null when the reply has no data key; getData then returns null.
     */
    private TaskDetail data;
    private String message;

    public int getCode() {
        return code;
    }

    public TaskDetail getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(TaskDetail data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class TaskDetail {
        private String created_at;
        /**
         * Ids are plain ints, so a missing key reads as 0, and this class cannot tell that apart
         * from a real id of 0.
         */
        private int creator_id;
        private String creator_username;
        /**
         * Defaults to false when the key is absent, the same value a task that is not deleted
         * would carry.
         */
        private boolean deleted;
        private String description;
        /**
         * The array getters and setters pass the same array object in and out, not a copy, so
         * writing into the array from getMonthly_days changes this detail too. The array is null
         * when the key is absent, which is distinct from an empty array.
         */
        private int[] monthly_days;
        private String end_date;
        private String end_time;
        private int group_id;
        private String group_name;
        private boolean is_active;
        private boolean is_collaborative;
        private boolean is_group_task;
        private boolean is_continuous;
        /**
         * Stored next to retention_days, but nothing here links the two: a true value neither
         * clears nor overrides the day count.
         */
        private boolean is_permanent_storage;
        private boolean is_personal_task;
        private boolean is_pinned;
        private boolean require_location;
        private boolean require_realtime;
        private int id;
        private String name;
        /**
         * recurrence holds the raw string and recurrence_display a separate text. This class does
         * not keep them in sync or check either one against the day arrays.
         */
        private String recurrence;
        private String recurrence_display;
        private int retention_days;
        private String start_date;
        private String start_time;
        private boolean stopped;
        private String updated_at;
        private int user_id;
        private String user_username;
        private int[] weekly_days;
        /**
         * Each element becomes one YearlyDate. An element whose keys are missing gets day and
         * month 0 and a null calendar.
         */
        private YearlyDate[] yearly_dates;
        private int required_photos;
        private int required_videos;
        private boolean high_quality_required;
        /**
         * Stored as received with no range check, like the photo and video counts.
         */
        private int period;
        private boolean skip_holidays;
        private int order;

        public String getCreated_at() {
            return created_at;
        }

        public int getCreator_id() {
            return creator_id;
        }

        public String getCreator_username() {
            return creator_username;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public String getDescription() {
            return description;
        }

        public int[] getMonthly_days() {
            return monthly_days;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public boolean isIs_active() {
            return is_active;
        }

        public boolean isIs_collaborative() {
            return is_collaborative;
        }

        public boolean isIs_group_task() {
            return is_group_task;
        }

        public boolean isIs_permanent_storage() {
            return is_permanent_storage;
        }

        public boolean isIs_personal_task() {
            return is_personal_task;
        }

        public boolean isIs_pinned() {
            return is_pinned;
        }

        public boolean isRequire_location() {
            return require_location;
        }

        public boolean isRequire_realtime() {
            return require_realtime;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRecurrence() {
            return recurrence;
        }

        public String getRecurrence_display() {
            return recurrence_display;
        }

        public int getRetention_days() {
            return retention_days;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public boolean isStopped() {
            return stopped;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_username() {
            return user_username;
        }

        public int[] getWeekly_days() {
            return weekly_days;
        }

        public YearlyDate[] getYearly_dates() {
            return yearly_dates;
        }

        public int getRequired_photos() {
            return required_photos;
        }

        public int getRequired_videos() {
            return required_videos;
        }

        public boolean isHigh_quality_required() {
            return high_quality_required;
        }

        public int getPeriod() {
            return period;
        }

        public boolean isSkip_holidays() {
            return skip_holidays;
        }

        public int getOrder() {
            return order;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCreator_id(int creator_id) {
            this.creator_id = creator_id;
        }

        public void setCreator_username(String creator_username) {
            this.creator_username = creator_username;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setMonthly_days(int[] monthly_days) {
            this.monthly_days = monthly_days;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setIs_active(boolean is_active) {
            this.is_active = is_active;
        }

        public void setIs_collaborative(boolean is_collaborative) {
            this.is_collaborative = is_collaborative;
        }

        public void setIs_group_task(boolean is_group_task) {
            this.is_group_task = is_group_task;
        }

        public void setIs_permanent_storage(boolean is_permanent_storage) {
            this.is_permanent_storage = is_permanent_storage;
        }

        public void setIs_personal_task(boolean is_personal_task) {
            this.is_personal_task = is_personal_task;
        }

        public void setIs_pinned(boolean is_pinned) {
            this.is_pinned = is_pinned;
        }

        public void setRequire_location(boolean require_location) {
            this.require_location = require_location;
        }

        public void setRequire_realtime(boolean require_realtime) {
            this.require_realtime = require_realtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecurrence(String recurrence) {
            this.recurrence = recurrence;
        }

        public void setRecurrence_display(String recurrence_display) {
            this.recurrence_display = recurrence_display;
        }

        public void setRetention_days(int retention_days) {
            this.retention_days = retention_days;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_username(String user_username) {
            this.user_username = user_username;
        }

        public void setWeekly_days(int[] weekly_days) {
            this.weekly_days = weekly_days;
        }

        public void setYearly_dates(YearlyDate[] yearly_dates) {
            this.yearly_dates = yearly_dates;
        }

        public void setRequired_photos(int required_photos) {
            this.required_photos = required_photos;
        }

        public void setRequired_videos(int required_videos) {
            this.required_videos = required_videos;
        }

        public void setHigh_quality_required(boolean high_quality_required) {
            this.high_quality_required = high_quality_required;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setSkip_holidays(boolean skip_holidays) {
            this.skip_holidays = skip_holidays;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        /**
         * This getter and setter pair touches only is_continuous, like the other accessors, even
         * though it sits after the setters.
         */
        public boolean isIs_continuous() {
            return is_continuous;
        }

        public void setIs_continuous(boolean is_continuous) {
            this.is_continuous = is_continuous;
        }
    }

    /**
     * Has no explicit constructor, so Java supplies the default one, and Gson can build each array
     * element through it.
     */
    public static class YearlyDate {
        /**
         * A free string with no check against any fixed set of values.
         */
        private String calendar;
        /**
         * day and month are ints with no range check, so a pair such as day 31 with month 2 passes
         * through unchanged.
         */
        private int day;
        private int month;

        public String getCalendar() {
            return calendar;
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public void setCalendar(String calendar) {
            this.calendar = calendar;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }
}
