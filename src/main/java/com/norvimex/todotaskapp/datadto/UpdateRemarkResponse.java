/*
 * Remark update reply: code and message plus a RemarkData echoing the remark. data is null when
 * absent, so read the remark only after checking getData.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 更新打卡备注响应体
public class UpdateRemarkResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private RemarkData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public RemarkData getData() {
        return data;
    }

    public static class RemarkData {
        @SerializedName("remark")
        private String remark;

        public String getRemark() {
            return remark;
        }
    }
}
