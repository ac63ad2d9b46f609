/*
 * Gson maps the group avatar upload reply; unlike AvatarUploadResponse it exposes the raw code
 * with no isSuccess helper, and the new URL sits in data, which is null when the reply omits it.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 群组头像上传响应体
public class GroupAvatarUploadResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private GroupAvatarUploadData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public GroupAvatarUploadData getData() {
        return data;
    }

    public static class GroupAvatarUploadData {
        @SerializedName("avatar_url")
        private String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
