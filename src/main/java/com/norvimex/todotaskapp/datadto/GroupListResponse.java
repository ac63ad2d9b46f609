/*
 * Gson maps the user's groups as a list of summary rows. GroupListItem holds the same summary
 * fields as GroupDetailResponse.GroupDetail but no invite code or tasks, and like it has no
 * SerializedName, so the snake_case field names must match the JSON keys and the getters keep
 * those names.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 用户群组列表响应体
public class GroupListResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<GroupListItem> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GroupListItem> getData() {
        return data;
    }

    // 群组列表项
    public static class GroupListItem {
        private int id;
        private String name;
        private String description;
        private String avatar;
        private String owner_username;
        /**
         * member_count and task_count are taken as sent and default to 0 when the reply leaves
         * them out.
         */
        private int member_count;
        // owner / admin / member
        private String user_role;
        private int task_count;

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
    }
}
