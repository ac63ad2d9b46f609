/*
 * Gson maps a group's members into GroupMember rows; no field carries SerializedName, so each
 * snake_case field name must match its JSON key exactly.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 群成员列表响应体
public class GroupMemberResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<GroupMember> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GroupMember> getData() {
        return data;
    }

    // 群成员
    public static class GroupMember {
        private int id;
        private String username;
        private String phone;
        // owner / admin / member
        private String role;
        /**
         * role_display is read as sent, separately from role; nothing here derives one from the
         * other.
         */
        private String role_display;
        /**
         * joined_at and avatar are kept as raw strings, with no date parsing or URL joining.
         */
        private String joined_at;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getRole() {
            return role;
        }

        public String getRole_display() {
            return role_display;
        }

        public String getJoined_at() {
            return joined_at;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
