/*
 * Only data is mapped from the reply. PaymentData gives the order string to hand to the payment
 * SDK and an order number of the kind PaymentCancelRequest sends as order_no.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 创建支付宝支付订单响应体
public class PaymentResponse {
    @SerializedName("data")
    private PaymentData data;

    public PaymentData getData() {
        return data;
    }

    public static class PaymentData {
        // 交给支付宝SDK的订单串
        @SerializedName("order_string")
        private String orderString;
        @SerializedName("order_no")
        private String orderNo;

        public String getOrderString() {
            return orderString;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
