/*
 * Gson reads the cross-group statistics reply into three layers: the outer code and message, a
 * StatsData holding one Summary over all groups, and one GroupStats per group. Summary and
 * GroupStats share the completion_rate, completed_tasks and tasks_count keys, so the same names
 * appear at both levels. Every class is read-only after parsing.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 跨群任务统计响应体
public class GroupTaskStatsResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private StatsData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public StatsData getData() {
        return data;
    }

    /**
     * Payload of the reply; either member is null when its JSON key is absent.
     */
    public static class StatsData {
        @SerializedName("summary")
        private Summary summary;
        @SerializedName("groups")
        private List<GroupStats> groups;

        public Summary getSummary() {
            return summary;
        }

        public List<GroupStats> getGroups() {
            return groups;
        }
    }

    // 总体统计
    public static class Summary {
        // 完成率（百分比）
        @SerializedName("completion_rate")
        private double completionRate;
        @SerializedName("completed_tasks")
        private int completedTasks;
        /**
         * A missing numeric key leaves Gson's default, so an absent tasks_count reads as 0 rather
         * than failing the parse.
         */
        @SerializedName("tasks_count")
        private int tasksCount;

        /**
         * Returns the percentage as the server sent it, for example 75.0 for 75 percent; it is not
         * recomputed here from completedTasks and tasksCount.
         */
        public double getCompletionRate() {
            return completionRate;
        }

        public int getCompletedTasks() {
            return completedTasks;
        }

        public int getTasksCount() {
            return tasksCount;
        }
    }

    // 单个群组的统计
    public static class GroupStats {
        /**
         * groupId is a primitive int, so a missing group_id yields 0 instead of null.
         */
        @SerializedName("group_id")
        private int groupId;
        @SerializedName("group_name")
        private String groupName;
        @SerializedName("owner_name")
        private String ownerName;
        @SerializedName("member_count")
        private int memberCount;
        // 完成率（百分比）
        @SerializedName("completion_rate")
        private double completionRate;
        @SerializedName("completed_tasks")
        private int completedTasks;
        @SerializedName("tasks_count")
        private int tasksCount;
        /**
         * The avatar string is passed through exactly as received; this class does not check it.
         */
        @SerializedName("group_avatar")
        private String groupAvatar;

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public double getCompletionRate() {
            return completionRate;
        }

        public int getCompletedTasks() {
            return completedTasks;
        }

        public int getTasksCount() {
            return tasksCount;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }
    }
}
