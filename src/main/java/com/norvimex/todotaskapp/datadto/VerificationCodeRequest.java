/*
 * Body carrying the phone number under the phone key to request an SMS code.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 发送短信验证码请求体
public class VerificationCodeRequest {
    @SerializedName("phone")
    private String phone;

    public VerificationCodeRequest(String phone) {
        this.phone = phone;
    }
}
