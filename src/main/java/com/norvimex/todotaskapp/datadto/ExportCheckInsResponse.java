/*
 * Carries only code and message; no data field is declared, so Gson ignores any payload the reply
 * carries.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 导出任务打卡明细响应体
public class ExportCheckInsResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
