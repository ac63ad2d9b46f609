/*
 * Account deactivation reply with code, message and an optional deletion time; isSuccess is true
 * only for code 200.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

/**
 * 用户账号注销响应
 */
public class UserDeactivateResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DeactivateData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * 获取注销时间，没有data时为null
     */
    public String getDeletedAt() {
        // The outer class can read the nested class's private field directly, which is why
        // DeactivateData needs no getter.
        return data != null ? data.deletedAt : null;
    }

    public static class DeactivateData {
        @SerializedName("deleted_at")
        private String deletedAt;
    }
}
