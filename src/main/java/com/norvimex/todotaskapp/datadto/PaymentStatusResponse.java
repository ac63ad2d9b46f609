/*
 * isSuccess only checks that code is 200. Whether the order is actually paid has to be read
 * separately from data.status, and data is null when the key is absent.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 查询支付订单状态响应体
public class PaymentStatusResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private PaymentStatusData data;

    public PaymentStatusData getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public static class PaymentStatusData {
        // paid / pending
        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
