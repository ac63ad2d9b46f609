/*
 * Gson maps the group's per-task daily completion reply into a code, a message, a start date and a
 * list of TaskStats. Callers read everything through getters, and nothing is written back.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 群组任务完成情况统计响应体（7天）
public class GroupTaskCompletionStatsResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    // 统计起始日期 yyyy-MM-dd
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("data")
    private List<TaskStats> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStartDate() {
        return startDate;
    }

    public List<TaskStats> getData() {
        return data;
    }

    // 单个任务每天的完成状态：1 已完成，-1 未完成，其他为无记录
    public static class TaskStats {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("status")
        private int[] status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the array Gson filled, with one entry per day, or null when the reply had no
         * status key, so check for null before indexing.
         */
        public int[] getStatus() {
            return status;
        }
    }
}
