/*
 * Body for phone login: the phone number and the SMS code the user entered, sent under the phone
 * and code JSON keys.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 手机号登录请求体
public class LoginRequest {
    @SerializedName("phone")
    private String phone;
    @SerializedName("code")
    private String code;

    public LoginRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
