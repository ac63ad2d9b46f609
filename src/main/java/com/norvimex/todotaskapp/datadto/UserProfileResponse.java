/*
 * Wraps code, message and a UserDataJson payload; getData returns null when the reply has no data
 * key.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 用户信息响应体（获取、更新、绑定共用）
public class UserProfileResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UserDataJson data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserDataJson getData() {
        return data;
    }
}
