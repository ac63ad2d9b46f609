/*
 * Body asking the server to cancel the payment order identified by orderNo, with a free-text
 * reason; both values are fixed at construction.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 取消支付订单请求体
public class PaymentCancelRequest {
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("reason")
    private String reason;

    public PaymentCancelRequest(String orderNo, String reason) {
        this.orderNo = orderNo;
        this.reason = reason;
    }
}
