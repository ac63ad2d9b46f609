/*
 * Gson maps the day's check-in list together with the date it covers and a count; both come from
 * the reply as sent, and data is null when the reply leaves it out.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 今日打卡列表响应体
public class CheckInListResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("date")
    private String date;
    @SerializedName("count")
    private int count;
    @SerializedName("data")
    private List<CheckInListItem> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public List<CheckInListItem> getData() {
        return data;
    }
}
