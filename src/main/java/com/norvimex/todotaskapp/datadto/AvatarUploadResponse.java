/*
 * Gson maps the upload reply into a code, a message and a nested object holding the new avatar
 * URL; code has no getter, so callers test isSuccess instead.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 用户头像上传响应体
public class AvatarUploadResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private AvatarData data;

    public String getMessage() {
        return message;
    }

    public AvatarData getData() {
        return data;
    }

    /**
     * Only 200 counts as success, so a reply without code leaves it 0 and reads as a failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public static class AvatarData {
        @SerializedName("avatar_url")
        private String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
