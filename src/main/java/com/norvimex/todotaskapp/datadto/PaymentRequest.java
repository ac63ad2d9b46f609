/*
 * Order-creation body built with setters. A field left unset stays null, and by default Gson omits
 * null fields, so the body would then lack that key.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 创建支付宝支付订单请求体
public class PaymentRequest {
    // 金额（元），两位小数的字符串，如 "10.00"
    @SerializedName("amount")
    private String amount;
    @SerializedName("subject")
    private String subject;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
