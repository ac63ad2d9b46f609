/*
 * isSuccess is true only for code 200, so a reply without a code key parses as 0 and reports
 * failure.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 取消支付订单响应体
public class PaymentCancelResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
