/*
 * Gson maps the group reply into GroupDetail. Its fields carry no SerializedName, so Gson matches
 * them by their snake_case names, which the getters keep, as in getInvite_code; renaming a field
 * would stop it from being filled while nothing reports an error.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 群组详情响应体（创建、获取、更新、删除群组共用）
public class GroupDetailResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private GroupDetail data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public GroupDetail getData() {
        return data;
    }

    // 群组详情，含邀请码和群内任务
    public static class GroupDetail {
        private int id;
        private String name;
        private String description;
        /**
         * avatar is the raw string from the reply; no base URL is joined to it here, unlike the
         * attachment URL helpers in CheckInDetailResponse.
         */
        private String avatar;
        private String invite_code;
        private String owner_username;
        private int member_count;
        // owner / admin / member
        private String user_role;
        /**
         * task_count is read from the reply on its own and is not derived from the size of tasks.
         */
        private int task_count;
        /**
         * Tasks reuse TaskListResponse.TaskListItem; the list is null when the reply leaves tasks
         * out.
         */
        private List<TaskListResponse.TaskListItem> tasks;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getOwner_username() {
            return owner_username;
        }

        public int getMember_count() {
            return member_count;
        }

        public String getUser_role() {
            return user_role;
        }

        public int getTask_count() {
            return task_count;
        }

        public List<TaskListResponse.TaskListItem> getTasks() {
            return tasks;
        }
    }
}
