/*
 * Gson fills code, message and data from the reply; any field the reply leaves out keeps its
 * default, 0 for code and null for the others.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 打卡临时授权响应体，data 为授权后的打卡项
public class AuthorizeCheckInResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private CheckInListItem data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public CheckInListItem getData() {
        return data;
    }
}
