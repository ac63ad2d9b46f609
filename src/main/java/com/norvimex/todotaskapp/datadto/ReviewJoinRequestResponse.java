/*
 * Review reply with the raw code and message only; there is no isSuccess helper, so callers
 * compare code themselves.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 审核入群申请响应体
public class ReviewJoinRequestResponse {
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
