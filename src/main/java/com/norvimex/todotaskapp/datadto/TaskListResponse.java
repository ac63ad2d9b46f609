/*
 * Holds a task list reply: code and message plus a list of TaskListItem entries, one per task,
 * with no logic beyond field access. No mapping tags are imported, so under Gson's default field
 * naming each JSON key binds to the field with the same spelling. That is why the fields keep
 * snake_case names such as creator_username, and renaming one changes the key it reads. Keys
 * missing from the reply leave ints at 0, booleans at false, and strings and the list at null.
 */
package com.norvimex.todotaskapp.datadto;

import java.util.List;

// 任务列表响应
public class TaskListResponse {
    private int code;
    private String message;
    /**
     * Null rather than empty when the reply has no data key. getData returns the list object
     * itself, so edits made through it change this response.
     */
    private List<TaskListItem> data;

    // Getters
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<TaskListItem> getData() {
        return data;
    }

    // Setters
    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<TaskListItem> data) {
        this.data = data;
    }

    // 任务列表项
    public static class TaskListItem {
        private int id;
        private String name;
        private String description;
        /**
         * The names match the reply's keys one to one; the accessors only add get or is in front,
         * giving forms such as getCreator_username.
         */
        private String creator_username;
        private String group_name;
        /**
         * Times and dates stay as the raw strings from the reply. Nothing here parses them or
         * checks their format, so a malformed value is only found by whatever code reads it.
         */
        private String start_time;
        private String end_time;
        private String start_date;
        private String end_date;
        /**
         * Only this text form of recurrence is held here; the weekly, monthly and yearly day
         * arrays in TaskResponse.TaskDetail have no counterpart in a list item.
         */
        private String recurrence_display;
        private boolean is_continuous;
        /**
         * Plain int with no range check; an absent key reads as 0.
         */
        private int period;
        private boolean high_quality_required;
        /**
         * The counts are stored as given; zero or negative values are not rejected here.
         */
        private int required_photos;
        private int required_videos;
        private boolean require_realtime;
        private boolean require_location;
        private int retention_days;
        private boolean is_collaborative;
        /**
         * A missing key reads as false, so an item without is_active looks the same as an inactive
         * one.
         */
        private boolean is_active;
        private boolean is_pinned;
        private String created_at;
        /**
         * Stored as the int that was sent; this class does no sorting by it.
         */
        private int order;
        private boolean stopped;

        // Getters
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getCreator_username() {
            return creator_username;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getRecurrence_display() {
            return recurrence_display;
        }

        /**
         * These accessor names add is in front of field names that already start with is_, so bean
         * introspection sees a property named is_continuous.
         */
        public boolean isIs_continuous() {
            return is_continuous;
        }

        public int getPeriod() {
            return period;
        }

        public boolean isHigh_quality_required() {
            return high_quality_required;
        }

        public int getRequired_photos() {
            return required_photos;
        }

        public int getRequired_videos() {
            return required_videos;
        }

        public boolean isRequire_realtime() {
            return require_realtime;
        }

        public boolean isRequire_location() {
            return require_location;
        }

        public int getRetention_days() {
            return retention_days;
        }

        public boolean isIs_collaborative() {
            return is_collaborative;
        }

        public boolean isIs_active() {
            return is_active;
        }

        public boolean isIs_pinned() {
            return is_pinned;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getOrder() {
            return order;
        }

        public boolean isStopped() {
            return stopped;
        }

        // Setters
        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCreator_username(String creator_username) {
            this.creator_username = creator_username;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setRecurrence_display(String recurrence_display) {
            this.recurrence_display = recurrence_display;
        }

        public void setIs_continuous(boolean is_continuous) {
            this.is_continuous = is_continuous;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setHigh_quality_required(boolean high_quality_required) {
            this.high_quality_required = high_quality_required;
        }

        public void setRequired_photos(int required_photos) {
            this.required_photos = required_photos;
        }

        public void setRequired_videos(int required_videos) {
            this.required_videos = required_videos;
        }

        public void setRequire_realtime(boolean require_realtime) {
            this.require_realtime = require_realtime;
        }

        public void setRequire_location(boolean require_location) {
            this.require_location = require_location;
        }

        public void setRetention_days(int retention_days) {
            this.retention_days = retention_days;
        }

        public void setIs_collaborative(boolean is_collaborative) {
            this.is_collaborative = is_collaborative;
        }

        public void setIs_active(boolean is_active) {
            this.is_active = is_active;
        }

        public void setIs_pinned(boolean is_pinned) {
            this.is_pinned = is_pinned;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }
    }
}
