/*
 * Gson maps a list of join requests; each item carries the applicant's details and a raw status
 * string, and nothing here turns that status into a label or an enum.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 入群申请列表响应体
public class GroupJoinRequestResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    /**
     * data is null when the reply leaves it out, so it has to be checked before iterating.
     */
    @SerializedName("data")
    private List<JoinRequestItem> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<JoinRequestItem> getData() {
        return data;
    }

    // 入群申请
    public static class JoinRequestItem {
        @SerializedName("id")
        private int id;
        @SerializedName("username")
        private String username;
        @SerializedName("phone")
        private String phone;
        /**
         * createdAt stays the raw string from the reply; nothing here parses it.
         */
        @SerializedName("created_at")
        private String createdAt;
        /**
         * avatar is read as sent, with no base URL joined to it.
         */
        @SerializedName("avatar")
        private String avatar;
        // pending / approved / rejected
        @SerializedName("status")
        private String status;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStatus() {
            return status;
        }
    }
}
